package spans

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * Colours a clickable part of a text, such as a cast member's name: drawn in textColor, with
 * linkColor as the paint's link colour and no underline.
 */
class LinkColorSpan(
    private val textColor: Int,
    private val linkColor: Int,
) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(tp: TextPaint) {
        tp.color = textColor
        tp.linkColor = linkColor
        tp.isUnderlineText = false
    }
}
