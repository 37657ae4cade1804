/*
 * A FrameLayout that fixes its size from one given dimension and aspectRatio, or measures normally
 * when the ratio is -1 or the type is neither 0 nor 1. Both values come from the Ratio styleable
 * attributes in the constructor or from the setters, and each setter triggers a new layout pass.
 */
package no.tv2.lib.auth.profiles.ui.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import no.amedia.direktesport.R
import kotlin.math.roundToInt

/**
 * @property aspectRatio : width divided by height, -1 to measure normally
 * @property aspectRatioType : 0 for height relative to width, 1 for width relative to height
 */
open class RatioFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var aspectRatio = -1.0f
        set(value) {
            // The requestLayout call makes onMeasure run again with the new value.
            field = value
            invalidate()
            requestLayout()
        }

    var aspectRatioType = 0
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }

    init {
        if (attrs != null) {
            // Indices 0 and 1 are read by position, and their defaults match the field defaults.
            val a = context.theme.obtainStyledAttributes(attrs, R.styleable.Ratio, defStyleAttr, 0)
            aspectRatio = a.getFloat(0, -1.0f)
            aspectRatioType = a.getInt(1, 0)
            a.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if(aspectRatio == -1.0f)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        else {
            val wMeasureSpecSize = MeasureSpec.getSize(widthMeasureSpec)
            val hMeasureSpecSize = MeasureSpec.getSize(heightMeasureSpec)

            when (aspectRatioType) {
                0 -> {
                    // For example, a 300 px width at ratio 1.5 gives a height of 200; the incoming
                    // height spec is ignored.
                    val newHeight = (wMeasureSpecSize / aspectRatio).roundToInt()
                    super.onMeasure(
                        MeasureSpec.makeMeasureSpec(wMeasureSpecSize, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY)
                    )
                }
                1 -> {
                    // For example, a 200 px height at ratio 1.5 gives a width of 300; the incoming
                    // width spec is ignored.
                    val newWidth = (hMeasureSpecSize * aspectRatio).roundToInt()
                    super.onMeasure(
                        MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(hMeasureSpecSize, MeasureSpec.EXACTLY)
                    )
                }
                else -> super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }
    }
}
