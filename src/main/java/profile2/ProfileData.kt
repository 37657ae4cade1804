/*
 * activeProfile scans profiles on each read, giving the first id match or null.
 */
package profile2

import no.tv2.android.lib.sdk.session.entities.ProfileConfig

data class ProfileData(
    val activeProfileId: String,
    val config: ProfileConfig,
    val profiles: List<Profile>
) {
    val activeProfile: Profile? get() = profiles.find { it.id == activeProfileId }
}
