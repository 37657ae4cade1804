/*
 * An edit text that always keeps the cursor at the end of its text, so input can only be added to
 * or removed from the end.
 */
package no.tv2.android.lib.authui.util

import android.content.Context
import android.util.AttributeSet

class PinEditText : androidx.appcompat.widget.AppCompatEditText {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes)

    constructor(context: Context, attributes: AttributeSet, defStyleAttr: Int) : super(context, attributes, defStyleAttr) {}

    /**
     * Any selection change, including a tap in the middle of the text, is replaced by a caret at
     * the end.
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        val length = length()
        setSelection(length)
    }
}
