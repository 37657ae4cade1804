/*
 * Turns a session profile state into the main screen's ProfileState, reading featureToggles.setup
 * from MainProfileProvider.
 */
package app.factory2

import app.content5.UserProfileState
import app.ui.state.ProfileState as MainProfileState

class ProfileStateMapper(
    private val mainProfileProvider: MainProfileProvider
) : (UserProfileState) -> MainProfileState {
    override fun invoke(userState: UserProfileState): MainProfileState {
        return mainProfileProvider.run {
            when (userState) {
                is UserProfileState.Logged -> when {
                    // When isDirektesport is true, every logged-in user maps to ProfileFailed
                    // before the profile info is looked at.
                    featureToggles.setup.isDirektesport() -> MainProfileState.ProfileFailed
                    else -> {
                        // With no profileInfo the result is DEFAULT_MAIN_PROFILE; otherwise name,
                        // color, isKids and the subscription name are copied, and a null avatar
                        // stays null.
                        userState.profileInfo?.let { selected ->
                            with(selected) {
                                MainProfileState.Logged(
                                    name,
                                    color.color,
                                    avatar?.run { MainProfileState.MainProfileAvatar(url, size) },
                                    isKids,
                                    userState.subscriptionInfo.subscriptionName
                                )
                            }
                        } ?: MainProfileProvider.DEFAULT_MAIN_PROFILE
                    }
                }
                is UserProfileState.LoggedOut -> MainProfileState.ProfileLoading
            }
        }
    }
}
