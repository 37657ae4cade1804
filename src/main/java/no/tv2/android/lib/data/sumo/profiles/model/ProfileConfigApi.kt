/*
 * Serializable profile settings: avatars may be missing and then default to null, but colors and
 * maxProfiles are required.
 */
package no.tv2.android.lib.data.sumo.profiles.model

import kotlinx.serialization.Serializable

@Serializable
public data class ProfileConfigApi(
    val avatars: List<AvatarApi>? = null,
    val colors: List<ProfileColorApi>,
    val maxProfiles: Int
)
