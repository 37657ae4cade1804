/*
 * Describes the serializable body of a create-profile request, in which only the name is required.
 */
package no.tv2.android.lib.data.sumo.profiles.model

import kotlinx.serialization.Serializable

/**
 * The color, kidsProfile and avatarId fields default to null when not supplied.
 */
@Serializable
data class CreateProfileRequest(
    val name: String,
    val color: String? = null,
    val kidsProfile: Boolean? = null,
    val avatarId: String? = null,
)
