/*
 * Turns player events into analytics calls on a shared logger. Each time the active stream
 * changes, it may report a skip for the stream that was playing. It then cancels the old tracking
 * job, clears the logger's per-stream state, and starts a tracking coroutine for the new active
 * stream. All of that state lives on the logger, and this class only drives it.
 */
package app.playback6

import analytics2.AnalyticsTracker
import kotlinx.coroutines.launch
import media.playback.events.PlaybackDataEvent
import media.playback.events.PlayerEvents
import di.collections.PlayerEventsReceiver
import app.tracking.PlayerEventsAnalyticsLogger
import app.tracking.VideoEvent

internal class PlaybackEventTracker(
    private val currentLogger: PlayerEventsAnalyticsLogger,
    analytics: AnalyticsTracker?
) : PlayerEventsReceiver.Listener {
    /**
     * On creation it stops whatever the shared logger was tracking, and it replaces the logger's
     * analytics only when one is supplied.
     */
    init {
        currentLogger.stopTracking()
        if (analytics != null) {
            currentLogger.analytics = analytics
        }
    }

    override fun onEvent(
        playbackDataEvent: PlaybackDataEvent,
        playerEvents: PlayerEvents
    ) = with(currentLogger) {
        // report a skip when the previous stream stopped before 95 percent
        if (playbackData in playbackDataEvent.playbackDataList) {
            lastPosition?.let {
                // A null percentage counts as 100, so no skip is sent when it cannot be computed.
                val percent = percentageOf(it.progress, it.duration) ?: 100L
                if (percent < 95) {
                    playbackData?.let {
                        val properties = createBundle(
                            it, percent, lastPosition?.duration ?: 0L
                        )
                        sendEvent(VideoEvent.VIDEO_SKIP, properties)
                    }
                }
            }
        }

        // new/next stream started, reset things
        job?.cancel()
        // The fields are cleared after the old job is cancelled and before the new stream is set,
        // so nothing from the previous stream leaks into it.
        playbackData = null
        sessionState = null
        lastPosition = null
        lastQuartile = null
        startTimeMillis = System.currentTimeMillis()

        playbackData = playbackDataEvent.currentActive
        // When there is no active stream, job stays null and nothing is tracked.
        job = playbackData?.let {
            analyticsScope.launch { tracking(playerEvents, it) }
        }
    }

    /**
     * Every call throws NotImplementedError to the caller.
     */
    override fun onPause() = throw NotImplementedError(
        "Restart is not supported by this service provider type."
    )

    override fun onResume() {
    }

    override fun onStop() = currentLogger.stopTracking()

    override fun onDetach() {
    }
}
