/*
 * Supplies the ellipsis that EllipsisTextView appends to cut text: one horizontal-ellipsis
 * character in ellipsisColor. Its width is measured with this view's paint, so the cut leaves
 * exactly that much room.
 */
package no.tv2.android.ui.customview

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet

/**
 * An [EllipsisTextView] whose ellipsis is the text "…", drawn in the ellipsis colour.
 */
class TextEllipsisTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    EllipsisTextView(context, attrs, defStyleAttr) {

    override fun getEllipsisSpannable(): SpannableString {
        return SpannableString(ELLIPSIS).apply {
            // The colour is read when the spannable is built. EllipsisTextView caches the result,
            // so a later ellipsisColor change shows only after refreshEllipsis.
            setSpan(ForegroundColorSpan(ellipsisColor), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    override fun getEllipsisWidth(): Float = paint.measureText(ELLIPSIS)

    private companion object {
        const val ELLIPSIS = "\u2026"
    }
}
