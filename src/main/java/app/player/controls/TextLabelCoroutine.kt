/*
 * Keeps a text view's content tied to playback data. run() suspends while collecting
 * playbackEvents. For each PlaybackDataEvent the collector switches to the main thread and lets
 * TextLabelUpdater apply the caller-supplied textBuilder to the view. Events are handled one at a
 * time, because emit suspends until the update completes.
 */
package app.player.controls

import androidx.appcompat.widget.AppCompatTextView
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.playback.events.PlaybackDataEvent
import player.ui3.PlayerUiSession
import playback2.PlaybackData
import android.text.SpannableStringBuilder

internal class TextLabelCoroutine(
    private val uiSession: PlayerUiSession,
    private val view: AppCompatTextView,
    private val textBuilder: (PlaybackData) -> SpannableStringBuilder
) {
    suspend fun run() {
        uiSession.events.playbackEvents
            .collect(TextLabelCollector(view, textBuilder))
    }

    private class TextLabelCollector(
        private val view: AppCompatTextView,
        private val textBuilder: (PlaybackData) -> SpannableStringBuilder
    ) : FlowCollector<PlaybackDataEvent> {
        override suspend fun emit(value: PlaybackDataEvent) {
            // View changes must happen on the UI thread, whatever dispatcher the flow emits on.
            withContext(Dispatchers.Main) {
                TextLabelUpdater(view, value, textBuilder).update()
            }
        }
    }
}
