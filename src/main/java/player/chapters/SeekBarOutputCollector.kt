/*
 * Applies each position event to the seek bar on the main thread, converting milliseconds with
 * millisToInt. While the controller's hasDuration flag is set during a drag, only the buffered
 * position is updated, leaving the user's progress and max untouched.
 */
package player.chapters

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.playback.events.PlayerEvent
import no.tv2.android.lib.player.ui.creator.view.PlayerUIProgressSeekBarView

class SeekBarOutputCollector(val controller: SumoPlayerControlsUISeekBarCreator, val seekBarView: PlayerUIProgressSeekBarView) {
    suspend fun collect(position: PlayerEvent.Position) {
        // Stored on the caller's thread, before switching to Main.
        controller.durationMs = position.duration
        withContext(Dispatchers.Main) {
            if (controller.hasDuration) {
                seekBarView.secondaryProgress = PlayerEvent.Position.millisToInt(position.contentBufferedPosition)
            } else {
                seekBarView.max = PlayerEvent.Position.millisToInt(position.contentDuration)
                seekBarView.progress = PlayerEvent.Position.millisToInt(position.contentPosition)
                seekBarView.secondaryProgress = PlayerEvent.Position.millisToInt(position.contentBufferedPosition)
            }
        }
    }
}
