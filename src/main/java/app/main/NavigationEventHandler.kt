/*
 * Maps login states to view-model calls: Empty reports credentials not retrieved, LoginFinish
 * reports content ready, and every other state is ignored.
 */
package app.main

import app.login.state.LoginState
import no.tv2.android.phone.ui.main.MainActivity

class NavigationEventHandler(
    private val activity: MainActivity
) : (LoginState) -> Unit {
    override fun invoke(state: LoginState) {
        when (state) {
            is LoginState.Empty -> activity.viewModel.onCredentialsNotRetrieved()
            is LoginState.LoginFinish -> activity.viewModel.onContentReady()

            else -> {}
        }
    }
}
