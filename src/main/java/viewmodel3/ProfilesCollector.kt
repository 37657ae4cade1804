/*
 * Maps each session state that ProfilesViewModel.start feeds in to updates on the view model's
 * state holders. A logged-in state passes the user's email to _errorMessage. A logged profile
 * state with profile data turns every profile into a UserProfile.Profile, in list order. That
 * list, possibly led by the new-profile entry, is passed to _profilesLive.
 */
package viewmodel3

import app.session.state.ProfileState
import app.session.state.SessionState
import no.tv2.android.lib.sdk.session.entities.ProfileColor
import profile3.UserProfile
import app.flow.g_2

class ProfilesCollector(private val viewModel: ProfilesViewModel) : g_2<SessionState> {
    override suspend fun a(value: SessionState) {
        if (value is SessionState.LoggedIn) {
            viewModel._errorMessage.k(value.userInfo.email)
        }
        val profileState = value.profileState
        if (profileState is ProfileState.Logged) {
            profileState.profileData?.let {
                viewModel._profilesLive.k(it.profiles
                    .mapIndexed { index, p ->
                        UserProfile.Profile(
                            id = p.id,
                            name = p.name,
                            profileColor = p.avatar
                                ?.let {
                                    ProfileColor("",
                                        it.size,
                                        it.label)
                                } ?: p.color,
                            avatarUrl = p.avatar?.url,
                            selected = it.activeProfile?.id == p.id,
                            deletable = !p.isDefault,
                            kidsProfile = p.isKids,
                            profilePosition = index + 1,
                            profileTotalCount = it.profiles.size
                        )
                    }
                    .let { list ->
                        // Offer the new-profile entry while below the profile limit
                        if (list.isEmpty() || list.size >= it.config.maxProfiles) {
                            // An empty list stays empty, so no new-profile entry is added when
                            // there are no profiles.
                            list
                        } else {
                            listOf(UserProfile.NewProfile) + list
                        }
                    })
            }
        }
    }
}
