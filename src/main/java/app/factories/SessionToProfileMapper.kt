/*
 * Turns a session state into the profile state that the profile streams publish.
 */
package app.factories

import app.content5.UserProfileState
import app.session.state.ProfileState
import app.session.state.SessionState

/**
 * Maps a session state to the user profile state.
 */
object SessionToProfileMapper : (SessionState) -> UserProfileState {
    override operator fun invoke(sessionState: SessionState): UserProfileState {
        val token = sessionState.profileState
        // Both smart casts are needed to read userInfo and profileData, so an Idle session falls
        // through to LoggedOut.
        return if (sessionState is SessionState.LoggedIn && token is ProfileState.Logged) {
            UserProfileState.Logged(sessionState.userInfo, sessionState.subscriptionInfo, token.profileData)
        } else {
            UserProfileState.LoggedOut
        }
    }
}
