package no.tv2.android.lib.sdk.session.entities

import kotlinx.serialization.Serializable
import profile2.AvatarImage

/**
 * The empty companion object allows extension functions to be declared on ProfileConfig.Companion.
 */
@Serializable
data class ProfileConfig(
    val avatars: List<AvatarImage>,
    val colors: List<ProfileColor>,
    val maxProfiles: Int
) {
    companion object
}
