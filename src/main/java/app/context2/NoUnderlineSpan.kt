/*
 * An underline span subclass whose drawing turns underlining off on the text paint.
 */
package app.context2

import android.text.TextPaint
import android.text.style.UnderlineSpan

class NoUnderlineSpan: UnderlineSpan() {

    override fun updateDrawState(tp: TextPaint) {
        tp.isUnderlineText = false
    }
}
