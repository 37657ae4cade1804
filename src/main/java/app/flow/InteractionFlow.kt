package app.flow

import kotlinx.coroutines.flow.Flow
import media.playback.events.PlayerEvent

/**
 * Read-only view of one kind of player events (video, audio, subtitles): collectors see the
 * source's events but cannot send any.
 */
class InteractionFlow(private val source: Flow<PlayerEvent>) : Flow<PlayerEvent> by source
