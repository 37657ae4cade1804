package player.state

import kotlinx.coroutines.flow.StateFlow as r0_2
import kotlin.Unit as a0_2

interface EpgIdStreamEmitter {
    sealed class EpgIdEvent {
        object Empty : EpgIdEvent()
        object Idle : EpgIdEvent()
        /**
         * Only Data carries an EPG id; its title may be null.
         */
        data class Data(val epgId: String, val title: String? = null) : EpgIdEvent()
    }

    val isActive: Boolean
    fun stream(): r0_2<EpgIdEvent>
    fun handleEvent(event: EpgIdEvent): a0_2
    fun activate()
}
