/*
 * Recolours the spanned text and underlines it; as an UpdateAppearance it changes only how the
 * text is drawn, never its layout or measurement.
 */
package app.host

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * Draws a link's text in [textColor], underlined in [underlineColor].
 */
class ColorSpan(
    private val underlineColor: Int,
    private val textColor: Int,
) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(tp: TextPaint) {
        tp.color = textColor
        tp.isUnderlineText = true
        tp.underlineColor = underlineColor
    }
}
