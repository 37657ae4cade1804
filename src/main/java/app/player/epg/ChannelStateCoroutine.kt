package app.player.epg

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.playback.events.PlayerEvent

/** Stores the event's start time in [PlayerEpgCreator.currentChannelId] on the Main dispatcher. */
internal suspend fun PlayerEpgCreator.updateChannelState(event: PlayerEvent.VideoTimelineChanged) =
    withContext(Dispatchers.Main) { currentChannelId = event.windowStartTimeMs }
