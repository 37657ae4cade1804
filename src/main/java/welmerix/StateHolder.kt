/*
 * Holds EPG id events in a state flow whose first value depends on whether activation came before
 * the first stream access.
 */
package welmerix

import kotlinx.coroutines.flow.MutableStateFlow
import player.state.EpgIdStreamEmitter
import player.state.EpgIdStreamEmitter.EpgIdEvent

/**
 * enabled only ever goes from false to true, through activate or handleEvent.
 */
class StateHolder : EpgIdStreamEmitter {

    private var enabled = false

    /**
     * Created on first access: Empty if already enabled, otherwise Idle; handleEvent enables
     * before touching it, so its event then replaces Empty.
     */
    private val stateLazy: MutableStateFlow<EpgIdEvent> by lazy {
        MutableStateFlow(
            if (enabled)
                EpgIdEvent.Empty
            else
                EpgIdEvent.Idle
        )
    }

    override val isActive: Boolean
        get() = enabled

    override fun activate() {
        enabled = true
    }

    override fun stream(): MutableStateFlow<EpgIdEvent> = stateLazy

    override fun handleEvent(event: EpgIdEvent) {
        if (!enabled) {
            enabled = true
        }

        stateLazy.value = event
    }
}
