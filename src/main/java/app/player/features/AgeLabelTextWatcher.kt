/*
 * Keeps an age label's visibility and spoken description in step with its text; only onTextChanged
 * does work, and the other two callbacks are empty.
 */
package app.player.features

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import ageinfo.AgeTextFormatter
import app.presentation.UiHelpers

class AgeLabelTextWatcher(
    private val view: AppCompatTextView,
    private val owner: UiHelpers
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(
        s: CharSequence?, start: Int, count: Int, after: Int
    ) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Null or empty text hides the label. The string template passes the text "null" to the
        // formatter when s is null.
        view.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
        view.contentDescription = AgeTextFormatter.getAgeContentDescription(
            owner.textHelper,
            "$s"
        )
    }
}
