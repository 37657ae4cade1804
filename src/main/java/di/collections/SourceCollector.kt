/*
 * Flow collector that passes each emitted PlayerEventsSource to the coordinator's
 * updateTrackedPlayers, together with the scope it was built with.
 */
package di.collections

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class SourceCollector(
    private val coordinator: PlayerEventsCoordinator,
    private val scope: CoroutineScope
) : FlowCollector<PlayerEventsSource> {

    override suspend fun emit(value: PlayerEventsSource) {
        coordinator.updateTrackedPlayers(scope, value)
    }
}
