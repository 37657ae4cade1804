/*
 * Lets a player view react to ads. Implementers supply hide, show and reset, and the default
 * receiver maps each ad event onto one of them.
 */
package playercontrols

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import media.playback.events.AdEvent2
import media.playback.events.PlayerEvents

interface PlayerUIComponentAdEventHandler<T : View> {
    fun hideView(view: T)
    fun showView(view: T)
    fun resetView(view: T)
    /**
     * Suspends for as long as adEvents keeps emitting, so call it from a coroutine tied to the
     * view's lifetime; cancelling that coroutine stops the updates.
     */
    suspend fun configureAdEventsReceiver(view: T, playerEvents: PlayerEvents) {
        playerEvents.adEvents.collect { adEvent ->
            // View changes are applied on the main thread
            withContext(Dispatchers.Main) {
                // Shown from the pause before an ad and at ad start, hidden on completion or
                // resume, and reset when playback is idle. Other events leave the view unchanged.
                when(adEvent) {
                    is AdEvent2.PlaybackPauseBeforeAd -> showView(view)
                    is AdEvent2.AdStarted -> showView(view)
                    is AdEvent2.AdCompleted -> hideView(view)
                    is AdEvent2.PlaybackResumeAfterAd -> hideView(view)
                    is AdEvent2.PlaybackIdle -> resetView(view)
                    else -> Unit
                }
            }
        }
    }
}
