/*
 * Login status: NotLogged with optional error text and code, or Logged with user info.
 */
package app.user.state

import no.tv2.android.lib.sdk.session.entities.UserInfo

sealed class LoginState {
    data class NotLogged(val error: String = "", val errorCode: String = "") : LoginState()
    data class Logged(val userInfo: UserInfo) : LoginState()
}
