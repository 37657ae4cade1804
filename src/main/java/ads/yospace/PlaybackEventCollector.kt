package ads.yospace

import ads.vast.AdTracker
import kotlinx.coroutines.CoroutineScope

/**
 * The job YospaceSessionCallback launches in the adapter's scope once a session has started: it
 * hands the player's events to [adapter] for [tracker] until the job is cancelled.
 */
class PlaybackEventCollector(
  private val adapter: PlaybackEventAdapter,
  private val tracker: AdTracker
) : suspend CoroutineScope.() -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    adapter.collect(tracker)
  }
}
