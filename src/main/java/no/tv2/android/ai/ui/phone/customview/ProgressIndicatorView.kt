/*
 * Draws a horizontal segmented progress bar made of segmentCount translucent tracks separated by
 * segmentGap pixels. Every segment before segmentIndex is filled solid, and segment segmentIndex
 * is filled by the fraction segmentProgress. Each property setter stores the value and calls
 * invalidate, so onDraw runs again. The two color setters change the paints without invalidating,
 * so new colors appear on the next redraw.
 */
package no.tv2.android.ai.ui.phone.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import kotlin.math.roundToInt

class ProgressIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val containerPaint = Paint().apply {
        color = ColorUtils.setAlphaComponent(Color.WHITE, 96)
        style = Paint.Style.FILL
    }

    private val fillPaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    var segmentIndex = UNSET_VALUE
        set(value) {
            field = value
            invalidate()
        }
    var segmentProgress = 0F
        set(value) {
            field = value
            invalidate()
        }
    var segmentCount = UNSET_VALUE
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Defaults to 3dp converted to whole pixels for the screen density, for example 9 px at
     * density 3.
     */
    var segmentGap = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        3F,
        context.resources.displayMetrics
    ).roundToInt()
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Turning this on sets segmentCount to 1, and turning it off sets it to 0, which hides the
     * bar. The count setter triggers the redraw.
     */
    var singleSegment = false
        set(value) {
            segmentCount = if (value) 1 else UNSET_VALUE
            field = value
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // A count of 0 means unset, and nothing is drawn.
        if (segmentCount == UNSET_VALUE) {
            return
        }

        val viewWidth = width.toFloat()
        // Gaps sit only between segments. For example, width 300, count 3 and gap 9 give (300 -
        // 18) / 3 = 94, so the segments start at 0, 103 and 206.
        val segmentWidth = ((viewWidth - ((segmentCount - 1) * segmentGap)) / segmentCount).roundToInt()

        for (i in 0 until segmentCount) {
            val start = (segmentWidth + segmentGap) * i
            canvas.drawRect(
                start.toFloat(),
                0F,
                start.plus(segmentWidth).toFloat(),
                height.toFloat(),
                containerPaint
            )
        }

        for (i in 0 until segmentIndex) {
            val start = (segmentWidth + segmentGap) * i
            canvas.drawRect(
                start.toFloat(),
                0F,
                start.plus(segmentWidth).toFloat(),
                height.toFloat(),
                fillPaint
            )
        }

        // The partial segment is drawn even when segmentIndex is 0. For example, index 1, progress
        // 0.5 and segment width 94 fill segment 0 fully and fill segment 1 from 103 to 150.
        val start = (segmentWidth + segmentGap) * segmentIndex
        canvas.drawRect(
            start.toFloat(),
            0F,
            (start + (segmentWidth * segmentProgress).toInt()).toFloat(),
            height.toFloat(),
            fillPaint
        )
    }

    fun setContainerColor(@ColorInt color: Int) {
        containerPaint.color = color
    }

    fun setFillColor(@ColorInt color: Int) {
        fillPaint.color = color
    }

    private companion object {
        const val UNSET_VALUE = 0
    }
}
