/*
 * Sizes the image view so one side follows from the other through aspectRatio. The spec size of
 * the driving side is kept, the other side is computed, and both go to the base measure as exact
 * specs. Setting either property requests a new layout, so a change takes effect on the next
 * measure pass.
 */
package no.tv2.android.ui.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import no.amedia.direktesport.R
import kotlin.math.roundToInt

/**
 * An image view sized by the Ratio attributes, like RatioFrameLayout.
 *
 * @property aspectRatio : width divided by height, -1 to measure normally
 * @property aspectRatioType : 0 for height relative to width, 1 for width relative to height
 */
open class RatioImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var aspectRatio = -1.0f
        set(value) {
            field = value
            // The init block's assignments also run through this setter, so inflation requests a
            // layout too.
            requestLayout()
        }

    var aspectRatioType = 0
        set(value) {
            field = value
            requestLayout()
        }

    init {
        if (attrs != null) {
            // Attributes are read only when the view is inflated with them. Otherwise the defaults
            // of -1 and 0 stay, and the view measures normally until code sets aspectRatio.
            val a = context.theme.obtainStyledAttributes(attrs, R.styleable.Ratio, defStyleAttr, 0)
            aspectRatio = a.getFloat(R.styleable.Ratio_aspectRatio, -1.0f)
            aspectRatioType = a.getInt(R.styleable.Ratio_aspectRatioType, 0)
            a.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the exact value -1 turns the ratio off; any other value is used in the sums below.
        if (aspectRatio == -1.0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        when (aspectRatioType) {
            // Example: a width spec of 300 with aspectRatio 1.5 gives a height of 300 / 1.5 = 200,
            // both exact. The incoming mode is dropped, so an AT_MOST or UNSPECIFIED size is also
            // taken as exact.
            0 -> super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((width / aspectRatio).roundToInt(), MeasureSpec.EXACTLY)
            )
            // Example: a height of 200 with aspectRatio 1.5 gives a width of round(300.0) = 300.
            1 -> super.onMeasure(
                MeasureSpec.makeMeasureSpec((height * aspectRatio).roundToInt(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
            else -> super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
