/*
 * Maps a user profile state to a list of profile items. Any state other than Logged gives an empty
 * list.
 */
package app.profile2

import app.content5.UserProfileState
import no.tv2.android.lib.sdk.session.entities.ProfileColor
import profile2.Profile
import profile3.UserProfile

object ProfileItemsMapper : (UserProfileState) -> Any {

    override fun invoke(profileState: UserProfileState): Any = when (profileState) {
        is UserProfileState.Logged -> profileState.mapProfiles()
        else -> emptyList<Any>()
    }

    private fun UserProfileState.Logged.mapProfiles() = ArrayList<Any>().also { profiles ->
        val prof: List<Profile> = profileData.profiles
        // With no profileInfo, no profile is marked selected.
        val profileId: String? = profileInfo?.id
        // Positions are 1-based. For example, the third of four profiles gets position 3 with
        // total count 4.
        prof.forEachIndexed { index, it ->
            profiles.add(UserProfile.Profile(it.id, it.name,
                (it.avatar)?.run {ProfileColor("", this.size, label) }?:
            it.color, it.avatar?.url,
                selected =
                profileId == it.id,
                kidsProfile = it.isKids, deletable = !it.isDefault,
                profilePosition = index + 1, profileTotalCount = prof.size))
        }
        // The new-profile entry is added only when there is at least one profile and the count is
        // below the configured maximum. For example, 3 profiles with a maximum of 5 adds it.
        if (profiles.isNotEmpty() && profiles.size < profileData.config.maxProfiles)
            profiles.add(UserProfile.NewProfile)
    }
}
