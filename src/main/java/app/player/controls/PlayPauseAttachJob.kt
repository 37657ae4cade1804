/*
 * Keeps a play/pause button's icon in step with playback. Audio events pass through
 * PlayPauseEventFilter, which forwards only Paused and Playing states, and each one reaches
 * PlayPauseIconUpdater on the main thread.
 */
package app.player.controls

import android.widget.ImageButton
import media.playback.events.PlayerEvent as PlaybackEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import player.ui3.PlayerUiSession

class PlayPauseAttachJob(
    private val session: PlayerUiSession,
    private val creator: PlayerControlsButtonCreator.PauseablePlayButtonCreator,
    private val button: ImageButton,
) {
    /**
     * Suspends for as long as audioEvents keeps emitting, so it needs its own coroutine to avoid
     * holding up the caller.
     */
    suspend fun attachTo() {
        session.events.audioEvents.collect(
            PlayPauseEventFilter(PlayPauseStateCollector(creator, button))
        )
    }

    class PlayPauseStateCollector(
        private val creator: PlayerControlsButtonCreator.PauseablePlayButtonCreator,
        private val button: ImageButton,
    ) : FlowCollector<PlaybackEvent> {

        override suspend fun emit(value: PlaybackEvent) = withContext(Dispatchers.Main) {
            PlayPauseIconUpdater(creator, value, button).update()
        }
    }
}
