package di.collections

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PlayerEventsCoordinator2(
    private val playerCoreLibraryConfig: Set<Any>
) {
    /**
     * This starts as EmptySource, so a new collector of flow first receives an empty source.
     */
    val state: MutableStateFlow<PlayerEventsSource> =
        MutableStateFlow(PlayerEventsSource.EmptySource)

    /**
     * A read-only view for collectors; the player engines change state under a lock on this
     * registry.
     */
    val flow: StateFlow<PlayerEventsSource> =
        state.asStateFlow()

    fun createCoordinator(playerEventsReceiver: PlayerEventsReceiver): PlayerEventsCoordinator =
        PlayerEventsCoordinator(
            this,
            playerEventsReceiver,
            playerCoreLibraryConfig
        )
}
