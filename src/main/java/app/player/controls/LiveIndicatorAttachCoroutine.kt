/*
 * Drives the live indicator button from the player's event stream. attach() suspends while
 * collecting playerEvents(), and each event that passes LiveStateFilter becomes a fresh
 * LiveIndicatorCoroutine run on the main thread. That run restyles the button using the colours,
 * backgrounds and animation held by the owning LiveIndicatorButtonCreator.
 */
package app.player.controls

import android.widget.ImageButton
import app.player.controls.PlayerControlsButtonCreator.LiveIndicatorButtonCreator
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.playback.events.PlayerEvent
import player.ui3.PlayerUiSession

internal class LiveIndicatorAttachCoroutine(
    private val uiSession: PlayerUiSession,
    private val button: ImageButton,
    private val owner: LiveIndicatorButtonCreator
) {
    suspend fun attach() {
        // The filter sits in front of the collector, so only SeekStart, Playing and Paused reach
        // it.
        uiSession.events.playerEvents()
            .collect(LiveStateFilter(LiveIndicatorCollector(button, owner)))
    }

    private class LiveIndicatorCollector(
        private val button: ImageButton,
        private val owner: LiveIndicatorButtonCreator
    ) : FlowCollector<PlayerEvent> {
        override suspend fun emit(value: PlayerEvent) {
            // The button and its drawables are touched here, so the update runs on the UI thread
            // whatever dispatcher the flow emits on; emit suspends until it finishes, so events
            // apply in order.
            withContext(Dispatchers.Main) {
                LiveIndicatorCoroutine(value, button, owner).run()
            }
        }
    }
}
