/*
 * Session status: Logged with user info, or the LoggedOut singleton.
 */
package app.user.state

import no.tv2.android.lib.sdk.session.entities.UserInfo

sealed class SessionState {
    data class Logged(val userInfo: UserInfo) : SessionState()
    object LoggedOut : SessionState()
}
