package playbacksave

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import media.playback.events.PlayerEvent

/**
 * The player events that move the saved playback position: its position updates.
 */
@Suppress("FunctionName")
fun PlaybackSaveEventsFlow(playerEvents: Flow<*>): Flow<PlayerEvent.Position> =
    playerEvents.filterIsInstance()
