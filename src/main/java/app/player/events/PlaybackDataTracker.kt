/*
 * Keeps the current playback data event in a state flow and follows the player's media item
 * transitions to keep its active entry current. updateData clears the track-selection and player
 * event caches, records Idle as the player state and publishes the data, listening to the player
 * only when the list holds more than one entry. A transition not caused by a playlist change looks
 * up the entry equal to the item's tag and, when it differs from the active one, passes a copy
 * back through updateData.
 */
package app.player.events

import app.auth.PinScreen
import app.playback.PlayerEventCache as EventCache
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import media.playback.events.PlaybackDataEvent
import media.playback.events.PlayerEvent
import playback2.PlaybackData
import player.tracks.TrackSelectionHolder

/**
 * Follows media item transitions of the player and keeps track of the currently active playback data.
 *
 * @property player the player this listener is attached to
 */
class PlaybackDataTracker(
    private val player: ExoPlayer,
    private val eventCache: EventCache,
    private val analytics: PinScreen?,
    private val playerScope: CoroutineScope,
    private val bandwidthMetricParser: TrackSelectionHolder,
) : Player.Listener {

    val state = MutableStateFlow(PlaybackDataEvent(emptyList()))

    /**
     * Update internal state of data being played.
     *
     * @param newData the new playback data
     */
    fun updateData(newData: PlaybackDataEvent) {
        bandwidthMetricParser.cache.clear()

        // Removing first means repeated calls never register this listener twice.
        player.removeListener(this)

        if (newData.playbackDataList.size > 1) {
            player.addListener(this)
        }

        analytics?.also { n ->
            val currentlyActive: PlaybackData? = newData.currentActive

            currentlyActive?.asset?.id

            n.isPinRequired()
        }

        synchronized(eventCache) {
            eventCache.cache.clear()
            eventCache.put(PlayerEvent.PlayerState, PlayerEvent.PlayerState.Idle)
        }

        state.value = newData
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        when (reason) {
            Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED -> {
                return
            }
            else -> {}
        }

        val playbackDataEvent = state.value

        val currentActive = playbackDataEvent.playbackDataList
            .firstOrNull { it == mediaItem?.localConfiguration?.tag }

        // A null match equal to a null active entry returns here; any other null match is skipped
        // below.
        if (currentActive == playbackDataEvent.currentActive) return

        if (currentActive != null) {
            updateData(playbackDataEvent.copy(currentActive = currentActive))
        }
    }
}
