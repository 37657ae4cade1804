/*
 * Prepares an age label view: it starts hidden, gets a ContentDescriptionWatcher for the view and
 * owner, is focusable only if TalkBack was on at setup, and gets the header age id.
 */
package app.player.features

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.presentation.UiHelpers
import no.amedia.direktesport.R

class AgeLabelConfigurer(
    private val owner: UiHelpers,
) : (AppCompatTextView) -> Unit {
    override fun invoke(view: AppCompatTextView) {
        view.visibility = View.GONE
        view.addTextChangedListener(
            ContentDescriptionWatcher(view, owner)
        )
        view.isFocusable = owner.accessibilityController.isTalkBackEnabled()
        view.id = R.id.player_header_age
    }
}
