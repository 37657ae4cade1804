/*
 * Keeps the toolbar's user menu in step with sign-in state: while the activity is at least
 * STARTED, it collects a gated auth-state flow from the view model and writes each state into the
 * menu's name label and click action. Leaving STARTED cancels collection, and returning reruns the
 * block, which reads the source and gate again.
 */
package app.main

import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.factory2.GatedFlow
import app.flow.collectIn
import app.ui.state.AuthState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.onEach
import no.amedia.direktesport.R
import no.tv2.android.phone.ui.main.MainActivity

class AdditionalToolbarObserver(private val activity: MainActivity) {
    suspend fun observe() = activity
        .lifecycle
        .repeatOnLifecycle(Lifecycle.State.STARTED) {
            val source = activity.viewModel.additionalToolbarUseCase

            // A disabled gate gives an empty flow, so collection ends at once and the menu keeps
            // its last text until the next restart.
            val highestPriority = if (source.gate.isEnabled()) {
                GatedFlow(source.flowSource.flow(), source)
            } else emptyFlow<AuthState>()

            highestPriority.onEach { updateToolbarUserName(it) }.collect()
        }

    private fun updateToolbarUserName(authState: AuthState) {
        activity.binding.userMenu.root?.run {
            val userName = findViewById<TextView>(R.id.toolbar_user_name)
            when (authState) {
                is AuthState.Logged -> {
                    userName.text = authState.username
                    setOnClickListener { activity.onUserMenuClicked() }
                }
                is AuthState.NotLogged -> {
                    userName.text = authState.text

                    setOnClickListener { activity.onLoginClicked() }
                }
            }
        }
    }
}
