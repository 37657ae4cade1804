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
    private val state: MutableStateFlow<PlayerEventsSource> =
        MutableStateFlow(PlayerEventsSource.EmptySource)

    /**
     * This is a read-only view, so only this class can change the current source.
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
