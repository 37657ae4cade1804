/*
 * Models the states of a login screen as a closed set, so a when over it can cover each case
 * without an else.
 */
package app.login.state

import androidx.annotation.StringRes
import auth.login.RemoteLoginData

sealed class LoginState {
    data class Loading(@StringRes val message: Int): LoginState()
    data class ShowLogin(val clearErrors: Boolean = false,
                         val newLogin: Boolean = false): LoginState()
    data class ShowRemoteLogin(val loginData: RemoteLoginData): LoginState()
    data class LoginFinish(@StringRes val message: Int) : LoginState()
    /**
     * Empty carries no data, so one shared object serves every use.
     */
    object Empty : LoginState()
}
