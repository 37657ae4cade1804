/*
 * Plays one ExoPlayer asset. startPlayback stores the first PlaybackData, publishes it and
 * prepares the player from the parsed sources. Every seek entry point goes through one seek
 * routine that runs on the main dispatcher and reports SeekStart events. An error is first offered
 * to the DRM gate; otherwise the next fallback URL is tried until the playbackStatus mark has
 * passed. The start position comes from the caller, else from a Vod or Live PlaybackPosition
 * marker, and a Live marker waits for a listener callback that supplies the window start.
 */
package app.playback2

import ads.session.DaiAssetSession
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import app.context2.ElapsedTimeKt
import app.coroutines.AppCoroutineDispatchers
import logging.Logger2
import app.player.exo.ExoAssetSession
import app.player.exo.PlaybackGate
import app.player.exo.PlaybackInfoParser
import app.playback.PlaybackEventSource
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.playback.events.PlaybackDataEvent
import media.playback.events.PlaybackFallbackLifetimeOffset
import media.playback.events.PlayerEvent
import player.config.AdVisibilityOption
import player.config.PlaybackOption
import player.settings.ViewBinder
import player.state.PlaybackPosition
import playback2.PlaybackData
import kotlin.math.abs
import kotlin.time.Duration.Companion.seconds
import kotlin.time.TimeMark

class SingleAssetSource(
    private val playbackInfoParser: PlaybackInfoParser,
    val events: PlaybackEventSource,
    override val player: ExoPlayer,
    val playbackOptions: List<PlaybackOption>,
    private val drmConfiguration: PlaybackGate,
    private val playerScope: CoroutineScope,
    private val coroutineDispatchers: AppCoroutineDispatchers,
    libraryConfig: Set<Any>,
    internal val timeMarkProvider: ElapsedTimeKt,
    private val liveWindowListenerProvider: Provider<PositionChangeListener>,
    private val exoAssetSession: ExoAssetSession,
) : AdPlaybackController {
    /**
     * Set by startPlayback. handleError, prepareMediaSource and the ad-session lookup all read it,
     * so calling them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var dataItem: PlaybackData
    /**
     * Live-window listener waiting to apply a Live start marker. It is detached and its callback
     * cleared before each prepare and on release, so a stale callback cannot seek the new source.
     */
    private var positionListener: PositionChangeListener? = null
    /**
     * Once this mark has passed, handleError stops trying fallback sources and returns false.
     * While it is null, fallbacks are tried.
     */
    internal var playbackStatus: TimeMark? = null

    /**
     * Duration of the first PlaybackFallbackLifetimeOffset in the library config, or null when
     * there is none.
     */
    internal val fallbackDuration: Long? =
        libraryConfig.filterIsInstance<PlaybackFallbackLifetimeOffset>().firstOrNull()?.duration

    // DAI session of the exo asset session, only if it belongs to the current asset.
    private val lazyAdBreak: Lazy<DaiAssetSession?> = lazy {
        // Evaluated once, on first read, so later changes to dataItem or to the shared session are
        // not seen.
        val id = dataItem.asset.id
        val assetSession =
            exoAssetSession.session.takeIf { id == it?.playbackData?.asset?.id }
        assetSession?.daiAssetSession
    }

    override val scope: Unit
        get() = Unit

    override fun setRepeatMode(offsetSeconds: Int) {
        val currentPos = player.currentPosition
        // Relative jump: at 30000 ms with an offset of -10, the target is 20000 ms before
        // clamping.
        val seekToPos = clampSeekPosition(currentPos + offsetSeconds.seconds.inWholeMilliseconds)
        seek(seekToPos)
    }

    override fun seekToMilliseconds(positionMillis: Long) = seek(positionMillis)

    /**
     * C.TIME_UNSET makes seek treat a live item as a jump to the live edge, the item's default
     * position.
     */
    override fun selectIndex() = seek(C.TIME_UNSET)

    override fun seekTo(targetSeconds: Int, seekNormalizedTimeMs: Int?) {
        val seekToMillis = targetSeconds.seconds.inWholeMilliseconds
        val absolutePosition = clampSeekPosition(seekToMillis)
        seek(absolutePosition)
    }

    override suspend fun startPlayback(
        items: List<PlaybackData>,
        playbackIndex: Int,
        playbackPosition: Int?,
    ): AdPlaybackController {
        // Only the first item is played, and an empty list throws NoSuchElementException here.
        dataItem = items.first()
        events.playbackDataEvents.updateData(PlaybackDataEvent(items, dataItem))
        ViewBinder.awaitReady()
        // Launched without waiting, so the preparation below does not wait for it.
        playerScope.launch {
            this@SingleAssetSource.applyFallbackLifetime()
        }

        prepareMediaSource(playbackPosition)

        return this
    }

    override suspend fun handleError(reason: Throwable): Boolean {
        // When the gate resolves a DRM error, the same source is prepared again with no explicit
        // start position.
        if (drmConfiguration.handleError(reason)) {
            prepareMediaSource(null)
            return true
        }

        if (playbackStatus?.hasPassedNow() == true) return false

        // Switch to the next fallback source after the one currently loaded in the player.
        val currentUrl = withContext(Dispatchers.Main.immediate) {
            player.currentMediaItem?.localConfiguration?.uri?.toString()
        }

        // With no further fallback, recovery ends and the caller gets false.
        val nextSource = dataItem.switchToNextFallback(currentUrl) ?: return false
        prepareMediaSource(null)

        nextSource.url?.let {
            events.engine.reportEvent(PlayerEvent.PlaybackUrlChanged(it))
        }

        return true
    }

    private suspend fun prepareMediaSource(
        playbackPosition: Int?,
    ) {
        positionListener?.also {
            it.player.removeListener(it)
            it.pendingCallback = null
        }

        positionListener = null

        // AdVisibilityOption.Never drops all options, so no custom ad rule is started.
        val options = playbackOptions.takeIf { AdVisibilityOption.Never !in playbackOptions }

        val adOption = options?.filterIsInstance<AdVisibilityOption.CustomAdRule>()?.firstOrNull()
        adOption?.also {
            playerScope.launch {
                DelayCounterIncrementation(this@SingleAssetSource, it).run()
            }
        }

        // When parsing yields nothing, the error is reported and the player is left unprepared.
        val sources = playbackInfoParser.parsePlaybackItem(dataItem)
        if (sources == null) {
            events.engine.unhandled(IllegalArgumentException("No valid sources were found."))
            return
        }

        // The caller's position is in seconds, so 90 becomes 90000 ms. The Vod marker value below
        // is used as milliseconds as it is.
        val startPositionMillis = playbackPosition?.seconds?.inWholeMilliseconds
        // A null live flag counts as not live.
        if (dataItem.playbackInfo.live != true) {
            var seekMillis = startPositionMillis
            if (seekMillis == null) {
                seekMillis = when (val marker = dataItem.extra.filterIsInstance<PlaybackPosition>().firstOrNull()) {
                    is PlaybackPosition.Vod -> marker.startPosition
                    else -> null
                }
            }
            // Only positive start positions reach the DAI session, so a zero start skips it.
            seekMillis
                ?.takeIf { it > 0 }
                ?.let {
                    val adBreak = lazyAdBreak.value
                    adBreak?.seekTo(it, events)
                }
        }

        // All player calls run on the main dispatcher in a fixed order: sources.detach, then the
        // start position, then prepare.
        withContext(coroutineDispatchers.mainDispatcher) {
            sources.detach(player)
            applyStartPosition(startPositionMillis)
            player.prepare()
        }
    }

    private fun applyStartPosition(startPositionMillis: Long?) {
        // An explicit position wins over any marker.
        if (startPositionMillis != null) {
            seekToMilliseconds(startPositionMillis)
        } else {
            val marker = dataItem.extra.filterIsInstance<PlaybackPosition>().firstOrNull()
            if (marker is PlaybackPosition.Vod) {
                seekToMilliseconds(marker.startPosition)
            } else if (marker is PlaybackPosition.Live) {
                // A Live marker without a start position leaves the player at its default start.
                marker.startPosition?.let { startPosition ->
                    // Seek once the live window is known.
                    val listener = liveWindowListenerProvider.get()
                    listener.pendingCallback = { windowStartMillis -> applyLiveProgress(startPosition, windowStartMillis) }
                    positionListener = listener
                }
            }
        }
    }

    /**
     * Maps an absolute target into the live window. A target of 5000 with a window start of 2000
     * seeks to 3000, and a target at or before the window start seeks to 0.
     */
    internal fun applyLiveProgress(targetMillis: Long, windowStartMillis: Long) {
        if (targetMillis > windowStartMillis) {
            seekToMilliseconds(targetMillis - windowStartMillis)
        } else {
            seekToMilliseconds(0L)
        }
    }

    private fun seek(positionMs: Long) {
        // The seek runs later on the main dispatcher, so callers return before the player position
        // changes.
        playerScope.launch(coroutineDispatchers.mainDispatcher) {
            val toEnd = player.isCurrentMediaItemLive && positionMs == C.TIME_UNSET
            val currentPosition = player.currentPosition

            // VOD seeks within one second of the current position are dropped, for example 10500
            // to 11200 ms. Live seeks are never dropped here.
            if (!player.isCurrentMediaItemLive && (abs(currentPosition - positionMs) <= 1000)) {
                Logger2.log("VOD attempted to seek to the current location (${currentPosition / 1000}s). Ignore seek action.")
            } else {
                Logger2.log("Seeking from $currentPosition to $positionMs. To live edge: $toEnd")
                val destination = positionMs
                // A live-edge jump reports a difference of 1 in place of a real distance.
                val diff = if (toEnd) {
                    1L
                } else {
                    destination - currentPosition
                }

                events.engine.reportEvent(PlayerEvent.SeekStart(destination, diff))
                player.seekTo(positionMs)

                // After a live-edge jump, a Released event follows the SeekStart.
                if (toEnd) {
                    events.engine.reportEvent(PlayerEvent.Released)
                }
            }
        }
    }

    override fun release() {
        // Shuts down whatever DAI session the shared exo asset session holds, then clears the
        // session so no later lookup finds it.
        exoAssetSession.session?.daiAssetSession?.shutdown()

        Logger2.log("Shutting down DAI session for asset ID ${exoAssetSession.session?.playbackData?.asset?.id}. Reason: explicit shutdown.")
        exoAssetSession.session = null

        // Same listener teardown as in prepareMediaSource.
        positionListener?.also {
            it.player.removeListener(it)
            it.pendingCallback = null
        }

        positionListener = null
    }
}
