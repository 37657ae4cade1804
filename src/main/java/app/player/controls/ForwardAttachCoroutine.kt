/*
 * Keeps a forward button's enabled state in step with playback position. attach() collects
 * audioEvents through PositionFilter, so only Position events reach the inner collector, which
 * hands each one to ForwardButtonEnabler on the main thread. attach() does not return until the
 * flow completes or its coroutine is cancelled.
 */
package app.player.controls

import android.widget.ImageButton
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.playback.events.PlayerEvent
import player.ui3.PlayerUiSession

internal class ForwardAttachCoroutine(
    private val uiSession: PlayerUiSession,
    private val button: ImageButton
) {
    suspend fun attach() {
        uiSession.events.audioEvents
            .collect(PositionFilter(ForwardStateCollector(button)))
    }

    private class ForwardStateCollector(
        private val button: ImageButton
    ) : FlowCollector<PlayerEvent> {
        override suspend fun emit(value: PlayerEvent) {
            // Only PositionFilter feeds this private collector, so the cast always holds, and it
            // smart-casts value for ForwardButtonEnabler.
            value as PlayerEvent.Position
            withContext(Dispatchers.Main) {
                ForwardButtonEnabler(button, value).run {
                    updateEnabled()
                }
            }
        }
    }
}
