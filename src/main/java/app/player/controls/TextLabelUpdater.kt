/*
 * Sets a text view's text from the currently active playback data through a supplied formatter;
 * when nothing is active or the formatter returns null, the text becomes null.
 */
package app.player.controls

import android.text.SpannableStringBuilder
import androidx.appcompat.widget.AppCompatTextView
import media.playback.events.PlaybackDataEvent
import playback2.PlaybackData

internal class TextLabelUpdater(
    private val view: AppCompatTextView,
    private val controlsState: PlaybackDataEvent,
    private val textProvider: (PlaybackData) -> SpannableStringBuilder?
) {
    fun update() {
        val text = controlsState.currentActive?.let(textProvider)
        view.text = text
    }
}
