/*
 * Runs a caller's validator on an EditText at three moments: after every text change, when focus
 * leaves, and on the IME Next action. Attach registers one instance as text watcher, editor-action
 * listener and focus listener, and all the watch helpers go through it. Attaching replaces any
 * editor-action or focus listener already set. The validator's flags tell it which moment fired:
 * end is true only on focus loss, and ime is true only on Next.
 */
package app.ui6

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout

class EditTextWatcher private constructor(
    val editText: EditText,
    val validator: (s: String, end: Boolean, ime: Boolean) -> Boolean,
    val onFocusGained: (() -> Unit)?,
    val onImeAction: (() -> Unit)?
) : TextWatcher, View.OnFocusChangeListener, TextView.OnEditorActionListener {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    /**
     * Runs on every edit with both flags false, and the result is ignored here.
     */
    override fun afterTextChanged(s: Editable) {
        validator(s.toString(), false, false)
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only Next is handled; Done and other actions return false so the system's default
        // handling runs.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            val isValid = validator(editText.text.toString(), false, true)
            //Return true if invalid so the action is consumed; without an action a valid input is left to the system
            if (!isValid || onImeAction == null) return !isValid
            onImeAction.invoke()
            return true
        }
        return false
    }

    /**
     * Leaving the field validates with end set to true; gaining focus only calls onFocusGained.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) validator(editText.text.toString(), true, false)
        else onFocusGained?.invoke()
    }

    companion object {
        fun attach(
            editText: EditText,
            onFocusGained: (() -> Unit)? = null,
            onImeAction: (() -> Unit)? = null,
            validator: (s: String, end: Boolean, ime: Boolean) -> Boolean,
        ): EditTextWatcher {
            val watcher = EditTextWatcher(editText, validator, onFocusGained, onImeAction)
            editText.addTextChangedListener(watcher)
            editText.setOnEditorActionListener(watcher)
            editText.onFocusChangeListener = watcher
            return watcher
        }

        /**
         * Uses the layout's inner EditText and throws IllegalStateException if it has none; no
         * focus or IME callbacks are set.
         */
        fun watchLayout(
            layout: TextInputLayout,
            validator: (s: String, end: Boolean, ime: Boolean) -> Boolean,
        ): EditTextWatcher = attach(
            editText = checkNotNull(layout.editText),
            validator = validator
        )

        /**
         * Unlike watchLayout, onImeAction has no default and must be passed, even as null.
         */
        fun watch(
            textInputLayout: TextInputLayout,
            onFocusGained: (() -> Unit)? = null,
            validator: (s: String, end: Boolean, ime: Boolean) -> Boolean,
            onImeAction: (() -> Unit)?
        ): EditTextWatcher =
            attach(
                checkNotNull(textInputLayout.editText),
                onFocusGained,
                onImeAction,
                validator
            )

        fun watch(
            text: EditText,
            onFocusGained: (() -> Unit)? = null,
            validator: (s: String, end: Boolean, ime: Boolean) -> Boolean,
            onImeAction: (() -> Unit)?
        ): EditTextWatcher =
            attach(
                text,
                onFocusGained,
                onImeAction,
                validator
            )
    }
}
