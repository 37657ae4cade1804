/*
 * A text-view action that leaves the given view unchanged when invoked.
 */
package app.player.controls

import androidx.appcompat.widget.AppCompatTextView

object NoOpTextViewAction : (AppCompatTextView) -> Unit {
    override fun invoke(textView: AppCompatTextView) { }
}
