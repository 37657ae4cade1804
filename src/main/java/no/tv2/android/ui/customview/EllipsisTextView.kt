package no.tv2.android.ui.customview

import android.content.Context
import android.content.res.TypedArray
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import no.amedia.direktesport.R

/**
 * A text view that, when its text runs past maxLines (or always, with alwaysDisplayEllipsis),
 * cuts the last shown line and ends it with the subclass's ellipsis spannable. The full text is
 * kept, so a new width lays it out again from the start.
 */
abstract class EllipsisTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    private val attributeSet = attrs
    private val defStyle = defStyleAttr
    private var fullText: CharSequence? = null
    private var applying = false
    /** The width spec the shown, cut text was made for; null while the full text is shown. */
    private var shownFor: Int? = null

    var ellipsisColor: Int = currentTextColor
    var alwaysDisplayEllipsis = false

    /** The ellipsis last built by [getEllipsisSpannable]; null makes the next layout build it again. */
    protected var cachedEllipsis: SpannableString? = null

    init {
        fullText = text
        readAttributes { array ->
            alwaysDisplayEllipsis = array.getBoolean(R.styleable.EllipsisTextView_alwaysDisplayEllipsis, false)
            ellipsisColor = array.getColor(R.styleable.EllipsisTextView_ellipsisColor, currentTextColor)
        }
    }

    abstract fun getEllipsisSpannable(): SpannableString

    abstract fun getEllipsisWidth(): Float

    /** Hands the EllipsisTextView attributes of this view to [block], then recycles them. */
    fun readAttributes(block: (TypedArray) -> Unit) {
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.EllipsisTextView, defStyle, 0)
        try {
            block(array)
        } finally {
            array.recycle()
        }
    }

    /** Lays the text out again, so a changed ellipsis is shown. */
    fun refreshEllipsis() {
        cachedEllipsis = null
        fullText?.let { showText(it) }
        shownFor = null
        requestLayout()
        invalidate()
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        if (!applying) {
            fullText = text
            shownFor = null
        }
        super.setText(text, type)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val full = fullText
        if (shownFor != null) {
            // The cut text already fits this width: nothing to lay out again.
            if (shownFor == widthMeasureSpec) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                return
            }
            if (full != null) showText(full)
            shownFor = null
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val layout = layout ?: return
        if (full.isNullOrEmpty()) return
        val overflow = maxLines in 1 until layout.lineCount
        if (!overflow && !alwaysDisplayEllipsis) return

        val ellipsis = cachedEllipsis ?: getEllipsisSpannable().also { cachedEllipsis = it }
        val lastLine = (if (overflow) maxLines else layout.lineCount) - 1
        val lineStart = layout.getLineStart(lastLine)
        val available = layout.width - getEllipsisWidth()
        var end = layout.getLineEnd(lastLine)
        while (end > lineStart && layout.paint.measureText(full, lineStart, end) > available) {
            end--
        }
        showText(SpannableStringBuilder(full.subSequence(0, end).trimEnd()).append(ellipsis))
        shownFor = widthMeasureSpec
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun showText(shown: CharSequence) {
        applying = true
        try {
            super.setText(shown, BufferType.SPANNABLE)
        } finally {
            applying = false
        }
    }
}
