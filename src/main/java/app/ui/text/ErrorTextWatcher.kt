/*
 * Sets or clears an error on a TextInputLayout after each edit and tells a callback whether the
 * text is blank.
 */
package app.ui.text

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout

class ErrorTextWatcher(val inputLayout: TextInputLayout,
                       private val errorMessage: String?,
                       private val callback: (Boolean) -> Unit): TextWatcher {

    /**
     * Error-only form: the no-op handler fills the callback slot.
     */
    constructor(inputLayout: TextInputLayout, errorMessage: String): this(inputLayout, errorMessage, NoOpBooleanHandler)

    /**
     * With a null message the error is never touched; only the callback runs.
     */
    constructor(inputLayout: TextInputLayout, callback: (Boolean) -> Unit): this(inputLayout, null, callback)

    override fun afterTextChanged(s: Editable) {
        if (errorMessage != null) {
            // Blank means empty or whitespace only, so "  " shows the error and "a" clears it.
            inputLayout.error = if (!s.isBlank()) null else errorMessage
        }
        callback(s.isBlank())
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

    companion object
}
