/*
 * Turns the player's audio event stream into ad tracking calls on an AdTracker. Position events
 * move the playhead directly, while play, pause and stall events pass through a small state
 * machine that decides whether to report START, RESUME, CONTINUE, PAUSE, STALL or nothing. Each
 * handler reports through the tracker and returns the state to move to, which collect stores. The
 * media time for each report is read from the player's event cache.
 */
package ads.yospace

import ads.vast.AdTracker
import ads.vast.PlaybackEvent
import kotlinx.coroutines.CoroutineScope
import media.playback.events.PlayerEvent
import media.playback.events.VideoPlayer

class PlaybackEventAdapter(
    private val playerSession: VideoPlayer,
    val coroutineScope: CoroutineScope,
    private val analyticsObserver: YospaceAnalyticsObserver
) {

  /**
   * Reset to StartingState by each collect call and by every stop or end event.
   */
  private var state: PlaybackState = PlaybackState.StartingState
  var job: kotlinx.coroutines.Job? = null
  /**
   * False until the first play event of a collect call. After that, later plays report RESUME or
   * CONTINUE, and stalls are reported at all.
   */
  private var isStartingAfterAd: Boolean = false

  /**
   * Returns the position of the last cached Position event, or 0 when none is cached yet.
   */
  private fun getLastTimelinePosition(): Long {
    val position = playerSession.events.eventCache.get<PlayerEvent.Position>(PlayerEvent.Position)
    return position?.playbackPosition ?: 0L
  }

  /**
   * Reports the player's events to [session] until the collecting job is cancelled: positions move
   * the playhead, and play, pause, stall and stop go through the playback state. The first play
   * after collection starts reports START.
   */
  suspend fun collect(session: AdTracker) {
    isStartingAfterAd = false
    state = PlaybackState.StartingState
    playerSession.events.audioEvents.collect { event ->
      when (event) {
        is PlayerEvent.Position -> session.updatePlayhead(event.playbackPosition)
        is PlayerEvent.PlayerState.Buffering ->
          state = state.onStall(session, getLastTimelinePosition(), isStartingAfterAd)
        is PlayerEvent.PlayerState.Playing -> {
          state = state.onPlay(session, getLastTimelinePosition(), isStartingAfterAd)
          // Set only after onPlay has run, so that call still sees the earlier value.
          isStartingAfterAd = true
        }
        is PlayerEvent.PlayerState.Paused ->
          state = state.onPause(session, getLastTimelinePosition())
        is PlayerEvent.PlayerState.Stopped,
        is PlayerEvent.PlayerState.Ended -> {
          // Reported from any state; the reset makes the next play report START again.
          session.onPlayerEvent(PlaybackEvent.STOP, getLastTimelinePosition())
          state = PlaybackState.StartingState
        }
        else -> Unit
      }
    }
  }

  /**
   * Trace: play reports START and moves to EndedState, where further plays are ignored. Pause then
   * reports PAUSE and moves to PlayingState, and the next play reports RESUME. A stall after the
   * first play reports STALL and moves to BufferingState, and a play from there reports CONTINUE.
   */
  private sealed class PlaybackState {

    abstract fun onPlay(session: AdTracker, mediaTime: Long, isStartingAfterAd: Boolean): EndedState
    open fun onPause(session: AdTracker, mediaTime: Long): PlayingState {
      session.onPlayerEvent(PlaybackEvent.PAUSE, mediaTime)
      return PlayingState
    }

    open fun onStall(session: AdTracker, mediaTime: Long, shouldTrack: Boolean): BufferingState {
      if (shouldTrack) {
        session.onPlayerEvent(PlaybackEvent.STALL, mediaTime)
      }
      return BufferingState
    }

    object StartingState : PlaybackState() {
      override fun onPlay(session: AdTracker, mediaTime: Long, isStartingAfterAd: Boolean): EndedState {
        session.onPlayerEvent(PlaybackEvent.START, mediaTime)
        return EndedState
      }
    }

    object PlayingState : PlaybackState() {
      override fun onPlay(session: AdTracker, mediaTime: Long, isStartingAfterAd: Boolean): EndedState {
        val event = when (isStartingAfterAd) {
          true -> PlaybackEvent.RESUME
          false -> PlaybackEvent.START
        }
        session.onPlayerEvent(event, mediaTime)
        return EndedState
      }

      /**
       * A second pause in a row reports nothing.
       */
      override fun onPause(session: AdTracker, mediaTime: Long): PlayingState {
        return this
      }
    }

    object EndedState : PlaybackState() {
      override fun onPlay(session: AdTracker, mediaTime: Long, isStartingAfterAd: Boolean): EndedState {
        return this
      }
    }

    object BufferingState : PlaybackState() {
      override fun onPlay(session: AdTracker, mediaTime: Long, isStartingAfterAd: Boolean): EndedState {
        val continueEvent = when (isStartingAfterAd) {
          true -> PlaybackEvent.CONTINUE
          false -> PlaybackEvent.START
        }
        session.onPlayerEvent(continueEvent, mediaTime)
        return EndedState
      }

      /**
       * Repeated buffering events while already stalled report nothing.
       */
      override fun onStall(session: AdTracker, mediaTime: Long, shouldTrack: Boolean): BufferingState {
        return this
      }
    }
  }
}
