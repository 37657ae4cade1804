package ads.yospace

import javax.inject.Provider

/**
 * Holds the providers for Yospace playback components and the active session binding.
 * For internal use only.
 */
internal class YospaceComponents(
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
      var session: df.e0_2? = null
    }

    /**
     * Declared on the base type, so every binding carries both. Each is null until assigned.
     */
    var eventAdapter: PlaybackEventAdapter? = null
    var adSource: YospaceAdSource? = null
  }
}
