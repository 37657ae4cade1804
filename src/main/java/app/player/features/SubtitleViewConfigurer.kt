/*
 * Sets up the header subtitle view with its id, the shared layout params, focus that depends on
 * TalkBack, and vertical padding. It does not force the text onto one line.
 */
package app.player.features

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.presentation.UiHelpers
import app.ui.extensions.getPixelSize
import no.amedia.direktesport.R

/**
 * Configures the header subtitle view.
 */
class SubtitleViewConfigurer(private val layoutParams: LinearLayout.LayoutParams, private val settings: UiHelpers) :
    Function1<AppCompatTextView, Unit> {

    override fun invoke(view: AppCompatTextView) {
        with(view) {
            id = R.id.player_header_subtitle
            this.layoutParams = this@SubtitleViewConfigurer.layoutParams
            isFocusable = settings.accessibilityController.isTalkBackEnabled()
            // Inside `with`, `context` is the view's own context, and it is used to resolve the
            // padding dimension.
            val padding = context.getPixelSize(R.dimen.player_header_subtitle_padding_vertical)
            // Only top and bottom padding change; left and right keep their current values.
            setPadding(paddingLeft, padding, paddingRight, padding)
        }
    }
}
