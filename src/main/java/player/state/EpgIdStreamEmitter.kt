/*
 * Source of epg id events exposed as a StateFlow holding empty, idle, or an id with an optional
 * title; events come in through handleEvent.
 */
package player.state

import kotlinx.coroutines.flow.StateFlow

interface EpgIdStreamEmitter {
    sealed class EpgIdEvent {
        object Empty : EpgIdEvent()
        object Idle : EpgIdEvent()
        data class Data(val epgId: String, val title: String? = null) : EpgIdEvent()
    }

    val isActive: Boolean
    fun stream(): StateFlow<EpgIdEvent>
    fun handleEvent(event: EpgIdEvent): Unit
    fun activate()
}
