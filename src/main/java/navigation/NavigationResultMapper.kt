/*
 * Maps a value according to the mode given at construction. Mode 0 treats the input as a
 * Throwable, logs it and returns an empty navigation event. Any other mode converts a SessionState
 * into a user profile state.
 */
package navigation

import logging.Logger2
import app.session.state.SessionState
import app.user.state.UserProfileState
import navigation2.NavigationEvent
import app.session.state.ProfileState

class NavigationResultMapper(private val mode: Int) : bg.f<Any?, Any> {

    override fun apply(obj: Any?): Any {
        when (mode) {
            0 -> {
                Logger2.tag("ShortenedUrlProcessor")
                // A non-Throwable input fails here with ClassCastException.
                Logger2.e(obj as Throwable)
                return NavigationEvent.EMPTY
            }
            else -> {
                val state = obj as SessionState
                // Both checks must pass, so a logged-in session without a logged profile still
                // maps to LoggedOut.
                return if (state is SessionState.LoggedIn && state.profileState is ProfileState.Logged) {
                    UserProfileState.Logged(
                        state.userInfo,
                        state.subscriptionInfo,
                        state.profileState.profileData
                    )
                } else {
                    UserProfileState.LoggedOut
                }
            }
        }
    }
}
