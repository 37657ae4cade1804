/*
 * Sends an EditText's edits, focus loss and IME Next action to one callback, whose two flags mark
 * focus loss and a Next press. The callback's Boolean result decides whether Next goes on to
 * onNextAction.
 */
package app.ui.widgets

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

class EditTextInputListener(
	val editText: EditText,
	private val onFocus: (() -> Unit)?,
	private val onNextAction: () -> Unit,
	private val onTextChanged: (String, Boolean, Boolean) -> Boolean
) : TextWatcher, View.OnFocusChangeListener, TextView.OnEditorActionListener {
	override fun afterTextChanged(s: Editable) {
		onTextChanged(s.toString(), false, false)
	}

	override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
	override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

	override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
		return when (actionId) {
			EditorInfo.IME_ACTION_NEXT -> {
				val done = onTextChanged(editText.text.toString(), false, true)

				if (done)
					onNextAction()

				// Returns false when done, so the IME's default Next handling still runs; returns
				// true to consume the action when the callback reports not done.
				return !done
			}
			else -> false
		}
	}

	override fun onFocusChange(v: View?, hasFocus: Boolean) {
		if (!hasFocus) {
			onTextChanged(editText.text.toString(), true, false)
		} else {
			onFocus?.also { it() }
		}
	}

}
