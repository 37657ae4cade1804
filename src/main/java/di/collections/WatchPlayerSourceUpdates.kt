/*
 * Collects the registry's source flow in a new coroutine, which also serves as the scope that each
 * update launches in.
 */
package di.collections

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun PlayerEventsCoordinator.watchPlayerSourceUpdates(
    scope: CoroutineScope,
) {
    scope.launch {
        playerEventRegistry.flow.collect(SourceCollector(this@watchPlayerSourceUpdates, this))
    }
}
