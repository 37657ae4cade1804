/*
 * Sets up a header title text view in one call: it is focusable only while TalkBack is on, gets
 * the header title id, takes the shared layout params and is forced onto one line.
 */
package app.player.features

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.presentation.UiHelpers
import no.amedia.direktesport.R

/**
 * Applies layout parameters and accessibility flags to the header title view.
 */
class HeaderTitleConfigurer(private val layoutParams: LinearLayout.LayoutParams, private val holder: UiHelpers) :
    Function1<AppCompatTextView, Unit> {

    override fun invoke(view: AppCompatTextView) {
        with(view) {
            isFocusable = holder.accessibilityController.isTalkBackEnabled()
            id = R.id.player_header_title
            // The tag holds a resource id value, so other code can find this view by comparing its
            // tag.
            tag = R.id.player_accessibility_focus
            this.layoutParams = this@HeaderTitleConfigurer.layoutParams
            setSingleLine()
        }
    }
}
