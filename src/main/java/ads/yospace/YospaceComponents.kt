package ads.yospace

import ads.vast.VmapPlaybackTracker
import javax.inject.Provider

/**
 * Holds the providers for Yospace playback components and the active session binding.
 * For internal use only.
 */
class YospaceComponents(
  val analyticsObserverProvider: Provider<YospaceAnalyticsObserver>,
  val eventAdapterProvider: Provider<PlaybackEventAdapter>
) {

  /**
   * Null until a session is bound.
   */
  var activeSession: SessionBinding.ActiveSession? = null

  /**
   * Binds a session to its [eventAdapter] and [adSource].
   */
  sealed class SessionBinding {

    /**
     * Represents the active session.
     */
    class ActiveSession : SessionBinding() {
      var session: VmapPlaybackTracker? = null
    }

    /**
     * Declared on the base type, so every binding carries both. Each is null until assigned.
     */
    var eventAdapter: PlaybackEventAdapter? = null
    var adSource: YospaceAdSource? = null
  }

  companion object {
    /**
     * The branch YospaceSessionCallback takes for a tracker's session state and result code: 1 the
     * session started (state 2), 2 the VMAP request timed out (state 3 with a read error, code -2),
     * 3 the VMAP gave no analytics session (state 4), 4 the request failed (state 3), 5 the session
     * never initialised (state 1).
     */
    @JvmStatic
    fun sessionStateBranch(state: Int, code: Int?): Int = when (state) {
      2 -> 1
      3 -> if (code == -2) 2 else 4
      4 -> 3
      else -> 5
    }
  }
}
