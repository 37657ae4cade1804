/*
 * Adapts EditText for TV input. A styled boolean attribute, true by default, can switch the field
 * to a mode without suggestions that uses the branding font. On focus, the cursor moves to the end
 * of the text. DPAD up moves focus to the view above whenever one exists.
 */
package no.tv2.android.tv.ui.customview

import android.content.Context
import android.graphics.Rect
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.EditText
import androidx.core.content.res.ResourcesCompat
import no.amedia.direktesport.R
import app.buffer.table.TableCache

/**
 * Custom TV implementation of EditText.
 */
class EditTextViewTv : EditText {

    private var isRegularInput: Boolean = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyStyledAttributes(attrs = attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        applyStyledAttributes(attrs = attrs)
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        if (focused) {
            // Puts the cursor after the last character, so typing appends instead of inserting at
            // the start.
            setSelection(text.length)
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
    }

    private fun applyStyledAttributes(attrs: AttributeSet) {
        val styledAttributes = context.theme.obtainStyledAttributes(attrs, TableCache.EDIT_TEXT_VIEW_TV, 0, 0)
        try {
            // Reads index 0 of the TableCache.EDIT_TEXT_VIEW_TV attribute set and falls back to
            // true when the attribute is absent.
            isRegularInput = styledAttributes.getBoolean(0, true)
        } finally {
            styledAttributes.recycle()
        }

        if (isRegularInput.not()) {
            // ORs the flags into the current input type, so the flags set earlier are kept.
            inputType = inputType or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            typeface = ResourcesCompat.getFont(context, R.font.branding_font)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            val nextFocus = focusSearch(FOCUS_UP)
            // When no view lies above, the key falls through to the default EditText handling.
            if (nextFocus != null) {
                nextFocus.requestFocus()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
