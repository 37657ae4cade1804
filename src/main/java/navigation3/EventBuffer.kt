package navigation3

import app.flow.EventFlow
import cast.internal.f0_2
import navigation2.NavigationEvent
import navigation2.NavigationEventSource
import app.flow.a1_2

class EventBuffer : NavigationEventSource {

    val state: a1_2<List<NavigationEvent>> = f0_2.b(emptyList())

    // Drops the given events from the pending list.
    override fun emit(events: List<NavigationEvent>) {
        // Empty input leaves state untouched. Otherwise a new list replaces the old one instead of
        // the old one being mutated in place.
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
