/*
 * Keeps a text view's visibility and accessibility description in step with its text: on each
 * change the view is hidden when the text is empty and gets a description formatted from the new
 * text, while the before and after callbacks do nothing.
 */
package app.player.features

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.presentation.UiHelpers
import ageinfo.AgeTextFormatter

/**
 * Updates the view's visibility and content description when its text changes.
 */
class ContentDescriptionWatcher(private val view: AppCompatTextView, private val holder: UiHelpers) : TextWatcher {

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        // No-op.
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        // Null and empty text both hide the view with GONE, so it takes no layout space.
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        val normalized = AgeTextFormatter.getAgeContentDescription(holder.textHelper, "$text")
        view.contentDescription = normalized
    }

    override fun afterTextChanged(editable: Editable?) {
        // No-op.
    }
}
