/*
 * Describes a serializable profile as read from the API, with a nested color object and avatar.
 */
package no.tv2.android.lib.data.sumo.profiles.model

import kotlinx.serialization.Serializable

/**
 * kidsProfile becomes false when absent, but id, name and default must be present to decode.
 */
@Serializable
data class ProfileApi(
    val id: String,
    val name: String,
    val kidsProfile: Boolean = false,
    val default: Boolean,
    val color: ProfileColorApi? = null,
    val avatar: AvatarApi? = null,
)
