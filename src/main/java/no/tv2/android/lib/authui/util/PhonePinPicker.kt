/*
 * A horizontal row of four single-digit fields for entering a PIN, each inflated from the same
 * layout in setupFields. A PinTextWatcher on each field keeps one character and moves focus to the
 * right, while the fourth field hides the keyboard instead. The pin property joins the fields'
 * text from left to right. Callers attach an editor action listener to the last field and a focus
 * listener to all fields.
 */
package no.tv2.android.lib.authui.util

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import app.ui.text.PhonePinKeyListener
import no.amedia.direktesport.R
import no.tv2.android.lib.commontoolkit.extensions.hideKeyboardFromView

class PhonePinPicker: LinearLayout {

    /**
     * Watches one field; index is the field's 1-based position, matching the loop in setupFields.
     */
    class PinTextWatcher(
            private val editText: EditText,
            private val index : Int,
            private val picker: PhonePinPicker) : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            // Typing into a filled field leaves two characters, and only the last one is kept,
            // with the cursor placed after it. For example, "3" followed by "7" becomes "7".
            if (s != null && s.length > 1) {
                editText.setText(s.last().toString())
                editText.setSelection(1)
            }
            // The fourth field ends input by hiding the keyboard from every child and clearing
            // focus; the other fields pass focus to the nearest view on their right.
            if (index == 4) {
                picker.children.forEach { it.hideKeyboardFromView() }
                editText.clearFocus()
            } else {
                val nextFocusdView = editText.focusSearch(View.FOCUS_RIGHT)
                nextFocusdView?.requestFocus()
            }
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    }

    /**
     * Joins each field's text in child order. Empty fields add nothing, so the result can be
     * shorter than four characters.
     */
    val pin: String
        get() {
            var pin = ""
            children.forEach{view -> pin += (view as EditText).text }
            return pin
        }

    constructor(context: Context) : super(context) {
        setupFields()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupFields()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs,
            defStyle) {
        setupFields()
    }

    private fun setupFields() {
        // Lets the layout itself take focus before its fields.
        descendantFocusability = FOCUS_BEFORE_DESCENDANTS
        orientation = HORIZONTAL
        for (i in 1..4) {
            LayoutInflater.from(context).inflate(R.layout.authui_pin_picker_number, this)
            // The newest child is the field just inflated, because inflating with this parent
            // appends to the end; the layout's root must be an EditText.
            val pinField = getChildAt(childCount - 1) as EditText
            pinField.setOnKeyListener(PhonePinKeyListener(this, pinField))
            pinField.hint = context.getString(R.string.pin_picker_number, i.toString())
            pinField.addTextChangedListener(PinTextWatcher(pinField, i, this))
            // The last field shows Done and the others show Next; NO_EXTRACT_UI keeps the
            // full-screen editor from appearing in landscape.
            pinField.imeOptions = (if (i == 4) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_NEXT) or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        }
    }

    /**
     * Only the last field gets the listener, which matches its Done action.
     */
    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        val pinField = getChildAt(childCount - 1) as EditText
        pinField.setOnEditorActionListener(listener)
    }

    /**
     * The same listener instance is shared by all four fields.
     */
    fun setOnFocusListener(listener: View.OnFocusChangeListener) {
        children.forEach { pinField -> pinField.setOnFocusChangeListener(listener) }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
