/*
 * Serializable profile setup: the lists of avatars and colors on offer, plus the maxProfiles
 * limit.
 */
package no.tv2.android.lib.sdk.session.entities

import kotlinx.serialization.Serializable
import no.tv2.android.lib.internal.auth.domain.entities.profiles.AvatarModel

@Serializable
data class ProfileConfig(
    val avatars: List<AvatarModel>,
    val colors: List<ProfileColor>,
    val maxProfiles: Int
) {
    companion object
}
