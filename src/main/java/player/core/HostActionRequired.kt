package player.core

import androidx.activity.m_2
import app.player.replay.PlayerViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import player.action.HostAction

// ─────────────────────────────────────────────────────────────────────────────
// HostActionRequired
//    Holds the action the host is required to perform.
// ─────────────────────────────────────────────────────────────────────────────

class HostActionRequired(
    private val viewModel: PlayerViewModel,
) {
    private val actionRequired = MutableStateFlow<HostAction>(HostAction.None)
    var collectJob: Job? = null

    /**
     * Passes every action other than [HostAction.None] to [onResponse]
     * and resets the state to [HostAction.None] afterwards.
     */
    fun registerActionResponse(onResponse: (HostAction) -> Unit) {
        collectJob =
            ActionRequiredFlow(actionRequired)
                .onEach { onResponse(it); actionRequired.value = HostAction.None }
                .launchIn(m_2.m(viewModel))
    }

    /**
     * Sets the [HostAction] the host is required to perform.
     */
    fun performAction(action: HostAction) {
        actionRequired.value = action
    }

    fun dismiss() {
        // Dismissed is not None, so it passes the filter and reaches onResponse like any other
        // action.
        actionRequired.value = HostAction.Dismissed
    }

    // Filters out None emissions
    private class ActionRequiredFlow(
        private val upstream: Flow<HostAction>,
    ) : Flow<HostAction> {
        override suspend fun collect(collector: FlowCollector<HostAction>) {
            upstream.collect(ActionFilterCollector(collector))
        }

        private class ActionFilterCollector(
            private val downstream: FlowCollector<HostAction>,
        ) : FlowCollector<HostAction> {
            override suspend fun emit(value: HostAction) {
                // None is the idle state, both initially and after each handled action, so it
                // never reaches onResponse.
                if (value !is HostAction.None) downstream.emit(value)
            }
        }
    }
}
