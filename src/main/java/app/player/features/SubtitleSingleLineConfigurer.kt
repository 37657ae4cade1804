/*
 * Sets up the header subtitle view as one line with vertical padding. It is focusable only while
 * TalkBack is on and gets the subtitle id and the shared layout params. Its top and bottom padding
 * come from a dimension resource.
 */
package app.player.features

import android.content.Context
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.presentation.UiHelpers
import app.ui.extensions.getPixelSize
import no.amedia.direktesport.R

/**
 * Configures the header subtitle view as a single line.
 */
class SubtitleSingleLineConfigurer(
    private val holder: UiHelpers,
    private val layoutParams: LinearLayout.LayoutParams,
    private val context: Context
) : Function1<AppCompatTextView, Unit> {

    override fun invoke(view: AppCompatTextView) {
        with(view) {
            isFocusable = holder.accessibilityController.isTalkBackEnabled()
            id = R.id.player_header_subtitle
            this.layoutParams = this@SubtitleSingleLineConfigurer.layoutParams
            // Resolves the dimension with the constructor's context, not the view's own context.
            val padding = this@SubtitleSingleLineConfigurer.context.getPixelSize(R.dimen.player_header_subtitle_padding_vertical)
            setSingleLine()
            // Only top and bottom padding change; the side padding keeps its current values.
            setPadding(paddingLeft, padding, paddingRight, padding)
        }
    }
}
