/*
 * Enables the rewind button only once playback has moved past zero. Audio events pass through
 * RewindPositionFilter, which keeps Position events, and each one reaches RewindEnabledUpdate on
 * the main thread.
 */
package app.player.controls

import android.widget.ImageButton
import media.playback.events.PlayerEvent as PlaybackEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import player.ui3.PlayerUiSession

class RewindAttachJob(
    private val session: PlayerUiSession,
    private val button: ImageButton,
) {
    suspend fun attachTo() {
        session.events.audioEvents.collect(
            RewindPositionFilter(RewindPositionCollector(button))
        )
    }

    class RewindPositionCollector(
        private val button: ImageButton,
    ) : FlowCollector<PlaybackEvent> {

        /**
         * The main dispatcher is needed because isEnabled changes a view.
         */
        override suspend fun emit(value: PlaybackEvent) = withContext(Dispatchers.Main) {
            RewindEnabledUpdate(button, value).run()
        }
    }
}
