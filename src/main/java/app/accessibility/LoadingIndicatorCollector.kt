/*
 * Passes each loading flag from the state flow to the callback on the main thread, but only while
 * the lifecycle owner is at least started.
 */
package app.accessibility

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

class LoadingIndicatorCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val stateFlow: StateFlow<Boolean>,
    private val onLoadingChanged: (Boolean) -> Unit,
) {
    suspend operator fun invoke() {
        // This suspends until the lifecycle is destroyed. Collection is cancelled on stop and
        // restarted on start, so the current value is delivered again after each restart.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            stateFlow.onEach { isLoading ->
                withContext(Dispatchers.Main) { onLoadingChanged(isLoading) }
            }.launchIn(this)
        }
    }
}
