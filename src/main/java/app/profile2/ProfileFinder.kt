/*
 * Finds the profile with the given id in a logged-in session. It throws if the state isn't Logged
 * or if no profile matches.
 */
package app.profile2

import app.session.state.ProfileState
import app.session.state.SessionState
import profile2.Profile

class ProfileFinder (private val profileId: String) : (SessionState) -> Profile {
    override fun invoke(sessionState: SessionState): Profile
            = (sessionState.profileState as ProfileState.Logged).profileData.profiles.find { it.id ==
            profileId}!!
}
