/*
 * Forwards login state changes to the main activity's view model, reacting only to empty and
 * finished logins and ignoring every other state.
 */
package app.tv.main

import app.login.state.LoginState
import no.tv2.android.tv.ui.main.TvMainActivity

class MainActivityStateHandler(private val activity: TvMainActivity) : (LoginState) -> Unit {
    override fun invoke(state: LoginState) {
        when (state) {
            is LoginState.Empty -> activity.mainViewModel.onLoginStateEmpty()
            is LoginState.LoginFinish -> activity.mainViewModel.onLoginFinished()
            else -> {}
        }
    }
}
