/*
 * Maps one player event onto the ad tracker and the adapter's playback state machine. Position
 * events move the tracker's playhead. Buffering, Playing and Paused events ask the current state
 * for its successor, passing in the last timeline position. Stopped and Ended events report STOP
 * and reset the state to StartingState. The adapter's started flag is read by onStall and onPlay,
 * and it is set only after a Playing transition. Ad-buffering and stream-finished analytics are
 * reported only while the tracker has an ad break.
 */
package ads.yospace

import ads.vast.AdTracker
import ads.vast.PlaybackEvent
import media.playback.events.PlayerEvent
import timber.log.Timber

internal class PlaybackEventHandler(
    private val event: PlayerEvent,
    private val session: AdTracker,
    private val adapter: YospacePlayerEventAdapter
) {
    fun process() {
        when (event) {
            is PlayerEvent.Position -> {
                Timber.d("Report position: ${event.playbackPosition}.")
                session.updatePlayhead(event.playbackPosition)
            }

            is PlayerEvent.PlayerState.Buffering -> {
                // The state object returned replaces the current one; streamStarted stays false
                // until a Playing event has been handled since attaching.
                adapter.state = adapter.state.onStall(
                    session = session,
                    lastTimelinePosition = adapter.lastTimelinePosition,
                    streamStarted = adapter.started
                )

                Timber.d("Buffering adBreakPresent?: ${session.adBreak != null}")
                // Buffering outside an ad break changes the state but sends no ad analytics.
                if (session.adBreak != null) {
                    adapter.analyticsObserver.reportAdBuffering(
                        session = session
                    )
                }
            }

            is PlayerEvent.PlayerState.Playing -> {
                Timber.d("Setting state to Playing. Position: ${event.position.playbackPosition}. Current state: ${adapter.state}")
                adapter.state = adapter.state.onPlay(
                    session = session,
                    lastTimelinePosition = adapter.lastTimelinePosition,
                    streamStarted = adapter.started
                )
                // This is set after onPlay, so only the first Playing event since attaching
                // reaches onPlay with streamStarted = false.
                adapter.started = true
            }

            is PlayerEvent.SeekStart -> {
                Timber.d("Seek started: ${event.seekTarget}")
            }

            is PlayerEvent.PlayerState.Paused -> {
                adapter.state = adapter.state.onPause(
                    session = session,
                    lastTimelinePosition = adapter.lastTimelinePosition
                )
            }

            is PlayerEvent.PlayerState.Stopped,
            is PlayerEvent.PlayerState.Ended -> {
                if (session.adBreak != null) {
                    adapter.analyticsObserver.reportStreamFinished(
                        session = session
                    )
                }

                Timber.d("Setting state to Idle. Last position ${adapter.lastTimelinePosition}")
                // STOP carries the adapter's last timeline position, not a position taken from the
                // event itself.
                session.onPlayerEvent(
                    PlaybackEvent.STOP,
                    adapter.lastTimelinePosition
                )
                // After STOP, the next playback starts again from the initial state.
                adapter.state = YospacePlayerEventAdapter.PlaybackState.StartingState
            }

            else -> Unit
        }
    }
}
