/*
 * Prepares the age label so it stays hidden until AgeLabelTextWatcher sees non-empty text, and is
 * focusable only if TalkBack was enabled when this ran.
 */
package app.player.features

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.presentation.UiHelpers
import no.amedia.direktesport.R

class AgeLabelConfigurerWithWatcher(
    private val owner: UiHelpers
) : (AppCompatTextView) -> Unit {
    override fun invoke(view: AppCompatTextView) {
        view.visibility = View.GONE
        view.addTextChangedListener(AgeLabelTextWatcher(view, owner))
        view.isFocusable = owner.accessibilityController.isTalkBackEnabled()
        view.id = R.id.player_header_age
    }
}
