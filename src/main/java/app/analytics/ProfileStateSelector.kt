/*
 * Lambda that reads a session state's profile state, which may be null.
 */
package app.analytics

import app.session.state.ProfileState
import app.session.state.SessionState

val ProfileStateSelector: (SessionState) -> ProfileState? = { it.profileState }
