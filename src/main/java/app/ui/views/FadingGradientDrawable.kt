/*
 * Draws an optional bitmap under a vertical gradient of a single colour whose alpha rises towards
 * the bottom. Once progress reaches the threshold, it fills with that colour at full alpha
 * instead. The shader is rebuilt from progress only when bounds change or updateShader is called,
 * so changing progress alone has no visible effect. Shared settings live in GradientState, and
 * mutate swaps in a copy so this drawable stops sharing it.
 */
package app.ui.views

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.core.graphics.ColorUtils

class FadingGradientDrawable(innerState: GradientState) : Drawable() {

    constructor(
        color: Int,
        angle: Int = 45,
        threshold: Float = 0.5f,
        bitmap: Bitmap? = null,
        matrix: Matrix? = null,
    ) : this(GradientState(color, angle, threshold, bitmap, matrix))

    /**
     * mutate replaces this state with a copy, but the paints and colours below are computed once,
     * from the state passed in.
     */
    private var state: GradientState = innerState

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true
    }

    private val fillPaint = Paint().apply {
        color = state.color
    }

    /**
     * Only used by updateShader and draw. At or above state.threshold, draw paints endColor over
     * the whole canvas instead of the gradient.
     */
    var progress = 0F
    private val startColor = ColorUtils.setAlphaComponent(state.color, state.angle)
    private val endColor = ColorUtils.setAlphaComponent(state.color, 0xff)
    private var gradientColors: IntArray = intArrayOf(
        startColor,
        startColor,
        endColor,
        endColor
    )

    class GradientState(
        val color: Int,
        val angle: Int,
        val threshold: Float,
        val bitmap: Bitmap?,
        matrix: Matrix?,
    ) : ConstantState() {
        // A missing matrix becomes an identity matrix, so drawBitmap always has one. The copy
        // constructor clones the matrix but shares the bitmap.
        val matrix: Matrix = matrix ?: Matrix()

        constructor(copyFrom: GradientState) : this(
            copyFrom.color,
            copyFrom.angle,
            copyFrom.threshold,
            copyFrom.bitmap,
            Matrix(copyFrom.matrix))


        override fun newDrawable(): Drawable {
            return FadingGradientDrawable(this)
        }

        override fun getChangingConfigurations(): Int {
            return 0
        }
    }


    /**
     * The gradient runs from y = -progress*bottom down to the bottom edge, and every stop is
     * scaled by threshold - progress/3. With threshold 0.5 and progress 0, the stops are 0, 0.175,
     * 0.4 and 0.5: start colour up to 0.175, a blend up to 0.4, then endColor, which clamping
     * extends to the end. Raising progress lifts the start above the top and moves the stops
     * earlier.
     */
    fun updateShader() {
        fillPaint.shader = LinearGradient(
            0f,
            -progress * bounds.bottom,
            0f,
            bounds.bottom.toFloat(),
            gradientColors,
            floatArrayOf(
                GRADIENT_STOPS[0] * (state.threshold - progress / 3f),
                GRADIENT_STOPS[1] * (state.threshold - progress / 3f),
                GRADIENT_STOPS[2] * (state.threshold - progress / 3f),
                (state.threshold - progress / 3f) * GRADIENT_STOPS[3]
            ),
            Shader.TileMode.CLAMP
        )
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        updateShader()
    }

    override fun draw(canvas: Canvas) {
        // Alpha and colour filter apply only to the bitmap paint. Using both a translucent alpha
        // and a filter throws IllegalStateException before anything is drawn.
        check(!(bitmapPaint.alpha < 0xFF && bitmapPaint.colorFilter != null)) { "Can't draw with translucent alpha and color filter" }

        when {
            progress < state.threshold -> {
                state.bitmap?.let {
                    canvas.drawBitmap(it, state.matrix, bitmapPaint)
                }
                canvas.drawRect(bounds, fillPaint)
            }

            else -> {
                canvas.drawColor(endColor)
            }
        }
    }


    override fun setAlpha(alpha: Int) {
        if (bitmapPaint.alpha != alpha) {
            bitmapPaint.alpha = alpha
            invalidateSelf()
        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        bitmapPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getColorFilter(): ColorFilter? = bitmapPaint.colorFilter

    /**
     * Each call makes a new copy of the state, so later changes to it affect only this drawable.
     */
    override fun mutate(): Drawable {
        state = GradientState(state)
        return this
    }

    override fun getConstantState(): GradientState = state

    companion object {
        private val GRADIENT_STOPS = floatArrayOf(0f, 0.35f, 0.8f, 1f)
    }
}
