/*
 * Holds pending navigation events in a state flow that getEvents exposes, and emit takes events
 * out of that list.
 */
package navigation3

import app.flow.EventFlow
import kotlinx.coroutines.flow.MutableStateFlow
import navigation2.NavigationEvent
import navigation2.NavigationEventSource

class EventBuffer : NavigationEventSource {

    val state: MutableStateFlow<List<NavigationEvent>> = MutableStateFlow(emptyList())

    // Drops the given events from the pending list.
    override fun emit(events: List<NavigationEvent>) {
        // An empty input skips the write, so collectors see no new value.
        if (events.isNotEmpty()) {
            val list = state.value.toMutableList()
            list.removeAll(events)
            state.value = list
        }
    }

    override fun getEvents(): EventFlow<List<NavigationEvent>> {
        return EventFlow(state)
    }
}
