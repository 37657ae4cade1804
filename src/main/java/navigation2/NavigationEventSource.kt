/*
 * Publishes batches of navigation events and exposes them as a Flow of lists.
 */
package navigation2

interface NavigationEventSource {

    fun getEvents(): kotlinx.coroutines.flow.Flow<List<NavigationEvent>>

    fun emit(events: List<NavigationEvent>)
}
