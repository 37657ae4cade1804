/*
 * Plays a list of playback items as one ExoPlayer playlist. startPlayback stores the list and
 * index, publishes them, then prepareMediaSource parses every item, attaches the results and seeks
 * to the stored index. handleError lets the DRM gate recover or moves the current item to its next
 * fallback, then rebuilds the playlist the same way. Seek requests all funnel into seek, which
 * reports SeekStart and moves the player.
 */
package app.playback2

import app.coroutines.AppCoroutineDispatchers
import app.playback.PlaybackEventSource
import app.player.exo.PlaybackGate
import app.player.exo.PlaybackInfoParser
import com.google.android.exoplayer2.C
import kotlin.properties.Delegates
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import media.playback.events.PlaybackDataEvent
import media.playback.events.PlayerEvent
import player.state.PlaybackPosition
import playback2.PlaybackData
import com.google.android.exoplayer2.ExoPlayer

class MultiAssetSource(
    private val playbackInfoParser: PlaybackInfoParser,
    private val events: PlaybackEventSource,
    override val player: ExoPlayer,
    private val drmConfiguration: PlaybackGate,
    private val coroutineDispatchers: AppCoroutineDispatchers,
    private val dynamicAdHandler: PlaybackOptionsHandler,
    private val playerScope: CoroutineScope,
) : AdPlaybackController {

    /**
     * Set only by startPlayback; any earlier read throws because it is lateinit.
     */
    private lateinit var playbackDataList: List<PlaybackData>

    /**
     * prepareMediaSource seeks to this index, and handleError refreshes it from the player's
     * current window.
     */
    var currentIndex: Int by Delegates.notNull()
        private set

    override val scope: Unit
        get() = Unit

    override fun selectIndex() {
        seek(C.TIME_UNSET, null)
    }

    /**
     * The argument is an offset from the current position: 10 with the player at 5000 ms asks
     * clampSeekPosition for 15000.
     */
    override fun setRepeatMode(seconds: Int) {
        seek(
            clampSeekPosition(seconds.seconds.inWholeMilliseconds + player.getCurrentPosition()),
            null
        )
    }

    override fun seekToMilliseconds(milliseconds: Long) {
        seek(milliseconds, null)
    }

    override fun seekTo(seconds: Int, index: Int?) {
        seek(
            clampSeekPosition(seconds.seconds.inWholeMilliseconds),
            index
        )
    }

    /**
     * Returns true when the playlist was rebuilt and false when the current item has no further
     * fallback.
     */
    override suspend fun handleError(error: Throwable): Boolean {
        release()
        currentIndex = withContext(coroutineDispatchers.mainDispatcher) { player.currentWindowIndex }
        if (drmConfiguration.handleError(error)) {
            prepareMediaSource(playbackDataList, null)
            return true
        }
        // A null result ends recovery with false; otherwise the whole list is rebuilt and the new
        // URL, if any, is reported.
        val next = playbackDataList[currentIndex].switchToNextFallback()
        return if (next == null) {
            false
        } else {
            prepareMediaSource(playbackDataList, null)
            next.url?.let {
                events.engine.reportEvent(PlayerEvent.PlaybackUrlChanged(it))
            }
            true
        }
    }

    /**
     * The index and list are stored first because the data event and prepareMediaSource both read
     * playbackDataList[currentIndex].
     */
    override suspend fun startPlayback(dataList: List<PlaybackData>, index: Int, seconds: Int?): AdPlaybackController {
        currentIndex = index
        playbackDataList = dataList
        val playbackDataEvents = events.playbackDataEvents
        playbackDataEvents.updateData(PlaybackDataEvent(dataList, playbackDataList[currentIndex]))
        // Suspends once so other coroutines can run after the data event before the player is
        // rebuilt.
        yield()
        prepareMediaSource(this.playbackDataList, seconds)
        return this
    }

    override fun release() {
        dynamicAdHandler.incrementJob?.cancel(null)
    }

    /**
     * The argument is seconds, so 90 becomes 90000 ms; with null it uses the first
     * PlaybackPosition extra if it is a Vod start, else 0.
     */
    private fun positionForVod(position: Int?): Long {
        return position?.let { it.seconds.inWholeMilliseconds } ?: (playbackDataList[currentIndex].extra.filterIsInstance<PlaybackPosition>()
            .firstOrNull() as? PlaybackPosition.Vod)?.startPosition
            ?: 0L
    }

    /**
     * Delta is target minus current position, so seeking to 30000 from 10000 reports 20000.
     */
    private fun reportSeekEvent(position: Long) {
        events.engine.reportEvent(
            PlayerEvent.SeekStart(
                seekTarget = position,
                delta = position - player.getCurrentPosition()
            )
        )
    }

    /**
     * startIndex reaches positionForVod as a position in seconds; null means the item's stored
     * start or 0.
     */
    private suspend fun prepareMediaSource(dataList: List<PlaybackData>, startIndex: Int?) {
        release()
        withContext(coroutineDispatchers.mainDispatcher) {
            player.clearMediaItems()
            // Items are parsed concurrently within the main-dispatcher context; items that parse
            // to null are dropped before attaching.
            dataList.map { playbackData -> async { playbackInfoParser.parsePlaybackItem(playbackData) } }
                .awaitAll()
                .filterNotNull()
                .also { playerActions ->
                    playerActions.forEach { it.attach(player) }
                    // With no usable item the player is neither prepared nor seeked, and the error
                    // goes to the engine's unhandled handler instead of being thrown.
                    if (playerActions.isEmpty()) {
                        events.engine.unhandled(IllegalArgumentException("No valid sources on any of the assets."))
                    } else {
                        player.prepare()
                        player.seekTo(currentIndex, positionForVod(startIndex))
                    }
                }
        }
    }

    /**
     * Launched on playerScope, so callers return before the seek runs.
     */
    private fun seek(position: Long, index: Int?) {
        playerScope.launch(coroutineDispatchers.mainDispatcher) {
            // An absent or out-of-range index seeks within the current window; a valid one jumps
            // to that window.
            if (index == null || index >= player.currentTimeline.windowCount) {
                reportSeekEvent(position)
                player.seekTo(position)
            } else {
                reportSeekEvent(position)
                player.seekTo(index, position)
            }
        }
    }
}
