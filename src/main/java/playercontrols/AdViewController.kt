package playercontrols

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import media.playback.events.AdEvent2
import media.playback.events.PlayerEvents

/**
 * Follows the ad events of a playback for one view of the player controls: an ad start, and the
 * content view hidden before an ad and shown again after it.
 */
interface AdViewController<T> {
    fun onAdStarted(targetView: T)

    fun onContentViewShown(targetView: T)

    fun onContentViewHidden(targetView: T)

    /**
     * Collects the ad events until they end or the caller's coroutine is cancelled, so run it in
     * a scope tied to the view. The callbacks run on the main thread.
     */
    suspend fun onVisibilityQuery(view: T, events: PlayerEvents) {
        events.adEvents.collect { adEvent ->
            withContext(Dispatchers.Main) {
                when (adEvent) {
                    is AdEvent2.AdStarted -> onAdStarted(view)
                    is AdEvent2.PlaybackPauseBeforeAd -> onContentViewHidden(view)
                    is AdEvent2.PlaybackResumeAfterAd -> onContentViewShown(view)
                    else -> Unit
                }
            }
        }
    }

    suspend fun collectEvents(view: T, events: PlayerEvents) = onVisibilityQuery(view, events)
}
