/*
 * An EllipsisTextView whose ellipsis is a tinted drawable instead of text. The spannable is two
 * non-breaking spaces with an ImageSpan over the second one. The reported width is the drawable's
 * intrinsic width. Setting a drawable clears cachedEllipsis and refreshes, so the ellipsis is
 * rebuilt with it.
 */
package no.tv2.android.ui.customview

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.util.AttributeSet

class DrawableEllipsisTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    EllipsisTextView(context, attrs, defStyleAttr) {

    private var ellipsisBaseDrawable: Drawable? = null

    override fun getEllipsisSpannable(): SpannableString {
        // mutate() keeps the tint from reaching other users of the drawable. Without a drawable
        // the ellipsis is an empty string.
        ellipsisBaseDrawable?.mutate()?.let { drawable ->
            drawable.setTint(ellipsisColor)
            // The drawable is shown in place of the second non-breaking space
            return SpannableString("\u00A0\u00A0").apply {
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                // The span range 1 to 2 covers only the second character, so the first space stays
                // as plain spacing before the icon.
                setSpan(ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        } ?: return SpannableString("")
    }

    override fun getEllipsisWidth(): Float {
        val baseDrawable = ellipsisBaseDrawable
        // Only the drawable counts toward the width, not the leading space, and no drawable gives
        // 0.
        return baseDrawable?.intrinsicWidth?.toFloat() ?: 0f
    }

    init {
        readAttributes { array ->
            // Index 2 holds the ellipsis drawable attribute
            setEllipsisBaseDrawable(array.getDrawable(2))
            cachedEllipsis = null
            refreshEllipsis()
        }
    }

    fun getEllipsisBaseDrawable(): Drawable? = ellipsisBaseDrawable

    fun setEllipsisBaseDrawable(value: Drawable?) {
        ellipsisBaseDrawable = value
        // The cache is cleared before refreshing, so the next ellipsis is built from the new
        // drawable.
        cachedEllipsis = null
        refreshEllipsis()
    }

    companion object
}
