/*
 * Styles a label as the automotive blocking message: text from a string resource, centred
 * horizontally, with a top padding read from a dimension resource.
 */
package app.player.ui2

import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import no.amedia.direktesport.R

object AutomotiveMessageStyler : (AppCompatTextView) -> Unit {
    override fun invoke(view: AppCompatTextView) {
        view.text = view.context.getString(R.string.automotive_blocking_message_android)
        view.gravity = Gravity.CENTER_HORIZONTAL
        val topPadding =
            view.context.resources.getDimensionPixelSize(R.dimen.automotive_blocking_message_top_padding)
        // Left, right and bottom padding are set to zero.
        view.setPadding(0, topPadding, 0, 0)
    }
}
