package ads.yospace

import kotlinx.coroutines.CoroutineScope
import media.playback.events.PlayerEvent
import media.playback.events.VideoPlayer

class PlaybackEventAdapter(
    private val playerSession: VideoPlayer,
    private val coroutineScope: CoroutineScope,
    private val analyticsObserver: YospaceAnalyticsObserver
) {

  /**
   * The first play always reports START.
   */
  private var state: PlaybackState = PlaybackState.StartingState
  private var playbackJob: rh.z1_2? = null
  private var isStartingAfterAd: Boolean = false

  /**
   * Falls back to 0 when no position has been cached.
   */
  private fun getLastTimelinePosition(): Long {
    val position = playerSession.events.eventCache[PlayerEvent.Position]
    return position?.timelinePosition ?: 0L
  }

  private sealed class PlaybackState {

    /**
     * The shown overrides always return EndedState from onPlay, PlayingState from onPause and
     * BufferingState from onStall.
     */
    abstract fun onPlay(session: df.a0_2, mediaTime: Long, isStartingAfterAd: Boolean): EndedState
    open fun onPause(session: df.a0_2, mediaTime: Long): PlayingState {
      session.i(df.w_2.PAUSE, mediaTime)
      return PlayingState
    }

    /**
     * Reports a stall only when asked. BufferingState overrides this, so repeated stalls report
     * nothing.
     */
    open fun onStall(session: df.a0_2, mediaTime: Long, shouldTrack: Boolean): BufferingState {
      if (shouldTrack) {
        session.i(df.w_2.STALL, mediaTime)
      }
      return BufferingState
    }

    object StartingState : PlaybackState() {
      override fun onPlay(session: df.a0_2, mediaTime: Long, isStartingAfterAd: Boolean): EndedState {
        session.i(df.w_2.START, mediaTime)
        return EndedState
      }
    }

    object PlayingState : PlaybackState() {
      override fun onPlay(session: df.a0_2, mediaTime: Long, isStartingAfterAd: Boolean): EndedState {
        // After a pause, RESUME is reported only when starting after an ad, otherwise START.
        val event = when (isStartingAfterAd) {
          true -> df.w_2.RESUME
          false -> df.w_2.START
        }
        session.i(event, mediaTime)
        return EndedState
      }

      /**
       * A second pause reports nothing.
       */
      override fun onPause(session: df.a0_2, mediaTime: Long): PlayingState {
        return this
      }
    }

    object EndedState : PlaybackState() {
      /**
       * Further plays report nothing once in EndedState.
       */
      override fun onPlay(session: df.a0_2, mediaTime: Long, isStartingAfterAd: Boolean): EndedState {
        return this
      }
    }

    object BufferingState : PlaybackState() {
      override fun onPlay(session: df.a0_2, mediaTime: Long, isStartingAfterAd: Boolean): EndedState {
        // Leaving a stall reports CONTINUE after an ad, otherwise START.
        val continueEvent = when (isStartingAfterAd) {
          true -> df.w_2.CONTINUE
          false -> df.w_2.START
        }
        session.i(continueEvent, mediaTime)
        return EndedState
      }

      override fun onStall(session: df.a0_2, mediaTime: Long, shouldTrack: Boolean): BufferingState {
        return this
      }
    }
  }
}
