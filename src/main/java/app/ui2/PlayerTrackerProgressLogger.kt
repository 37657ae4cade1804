/*
 * Turns the player and ad event flows into throttled progress reports and a one-time
 * playback-start log. watchPlayback and watchForAds each collect one flow in the caller's scope,
 * and both share the progressEnabled flag. Playing and the resume after an ad turn the flag on.
 * Pause, stop, end and the pause before an ad turn it off. While the flag is on, non-ad Position
 * events trigger unforced logPosition calls, which the pollJob time mark limits to one every 10
 * seconds.
 */
package app.ui2

import app.coroutines.AppCoroutineDispatchers
import app.flow.collectIn
import logging.Logger2
import app.player2.PlaybackSource
import kotlin.time.TimeMark
import app.context2.ElapsedTimeKt
import di.chat.ProgressCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import media.playback.events.AdEvent2
import media.playback.events.PlayerEvent
import media.playback.events.PlayerEvents
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Watches player and ad events and passes the current playback progress to the progress callback,
 * at most once every 10 seconds unless a report is forced.
 */
@Suppress("MagicNumber")
class PlayerTrackerProgressLogger(
    val reporter: TrackingProgressBuilder,
    val playerEvents: PlayerEvents,
    progressCallback: ProgressCallback,
    private val playbackLog: PlaybackLogContext?,
    private val timeMarkProvider: ElapsedTimeKt,
    val coroutineDispatchers: AppCoroutineDispatchers,
) {
    /**
     * Time mark 10 seconds after the last report. It is null until the first report, so the first
     * unforced call reports.
     */
    private var pollJob: TimeMark? = null
    private val progressListener: (PlaybackSource) -> Unit = progressCallback
    /**
     * Written by the collectors of both watchPlayback and watchForAds.
     */
    private val progressEnabled = AtomicBoolean(false)

    /**
     * Passes the current progress to the callback. Unless [force] is set, nothing is reported
     * before 10 seconds have passed since the previous report.
     */
    fun logPosition(force: Boolean) {
        // Example: a report at 0 s sets the mark to 10 s. An unforced call at 4 s returns here,
        // and one at 11 s reports.
        if (!force && pollJob?.hasPassedNow() == false) return
        // Forced reports also restart the 10-second window.
        pollJob = timeMarkProvider.markAfter(10000L)
        // When the reporter has no progress, Idle is passed to the callback instead of skipping
        // it.
        val state = reporter.currentProgress() ?: PlaybackSource.Idle
        progressListener.invoke(state)
    }

    fun watchPlayback(scope: CoroutineScope, playerEvents: PlayerEvents) {
        scope.collectIn(
            playerEvents.audioEvents
                .onEach { event: PlayerEvent ->
                    when (event) {
                        is PlayerEvent.Position -> {
                            // Ad positions are neither given to the reporter nor reported.
                            if (!event.isAd) {
                                reporter.onPlaybackEvent(event)
                                if (progressEnabled.get()) {
                                    logPosition(force = false)
                                }
                            }
                        }

                        is PlayerEvent.PlayerState.Playing -> {
                            // started is set before the call is launched, so a later Playing event
                            // does not log again, even if this call fails. withContext returns
                            // only after the launched child finishes, so collection waits for the
                            // log call. A failure is logged, not rethrown.
                            playbackLog?.let { ctx ->
                                if (!ctx.started) {
                                    ctx.started = true
                                    withContext(ctx.dispatchers.ioDispatcher) {
                                        launch {
                                            runCatching {
                                                ctx.contentService.logPlayback(ctx.mediaInfo.url, ctx.mediaInfo.content).await()
                                            }.onFailure(Logger2::e)
                                        }
                                    }
                                }
                            }

                            // While an ad plays, progress stays off. The resume after the ad in
                            // watchForAds turns it back on.
                            if (!event.isPlayingAd) {
                                progressEnabled.set(true)
                            }
                        }

                        is PlayerEvent.PlayerState.Paused, is PlayerEvent.PlayerState.Stopped, is PlayerEvent.PlayerState.Ended -> {
                            // Only Paused carries isPlayingAd. Stopped and Ended always count as
                            // not in an ad.
                            val isPlayingAd = (event as? PlayerEvent.PlayerState.Paused)?.isPlayingAd ?: false
                            if (!isPlayingAd) {
                                // The final forced report happens only if tracking was on, so
                                // repeated pauses or stops report once.
                                if (progressEnabled.get()) {
                                    logPosition(force = true)
                                }
                                progressEnabled.set(false)
                            }
                        }

                        is PlayerEvent.Ready -> {
                            // Ready forces a report only after the start has been logged. With no
                            // playbackLog it never does.
                            if (playbackLog?.started == true) {
                                logPosition(force = true)
                            }
                        }

                        else -> Unit
                    }
                }
        )
    }

    /**
     * Ad breaks toggle the same flag that watchPlayback reads. No report is made from here.
     */
    fun watchForAds(scope: CoroutineScope, playerEvents: PlayerEvents) {
        scope.collectIn(
            playerEvents.adEvents
                .onEach { event ->
                    when (event) {
                        is AdEvent2.PlaybackPauseBeforeAd -> {
                            progressEnabled.set(false)
                        }
                        is AdEvent2.PlaybackResumeAfterAd -> {
                            progressEnabled.set(true)
                        }
                        else -> Unit
                    }
                }
        )
    }
}
