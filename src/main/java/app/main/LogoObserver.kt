/*
 * While the activity is at least STARTED, collects the view model's toolbar-logo states, storing
 * each on the activity before asking it to update the logo; collection stops on leaving STARTED
 * and restarts on return.
 */
package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.flow.collectIn
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import no.tv2.android.phone.ui.main.MainActivity

class LogoObserver(private val activity: MainActivity) {
    suspend fun observe() = activity
        .lifecycle
        .repeatOnLifecycle(Lifecycle.State.STARTED) {
            val iconStateFlow = activity.viewModel.toolbarLogo()

            iconStateFlow.onEach { iconState ->
                activity.toolbarIconState = iconState
                activity.updateLogo()
            }.collect()
        }
}
