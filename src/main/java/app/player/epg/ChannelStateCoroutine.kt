package app.player.epg

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import player.PlayerEvent

/** Stores the event's start time in [PlayerEpgCreator.currentChannelId] on the Main dispatcher. */
internal suspend fun PlayerEpgCreator.updateChannelState(event: PlayerEvent.TimelineChanged) =
    withContext(Dispatchers.Main) { currentChannelId = event.startTime }
