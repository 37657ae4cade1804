/*
 * Draws a progress effect that has two modes. While progress is below the state's threshold, it
 * paints an optional bitmap and then a vertical gradient in a single color whose alpha rises with
 * each stop. Once progress reaches the threshold, it floods the canvas with the end color.
 * setProgress clamps and stores the value, updateShader rebuilds the gradient from progress and
 * the current bottom edge, and draw chooses between the two modes. ProgressState holds the fixed
 * inputs and is what getConstantState returns.
 */
package app.drawable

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
import color.ColorHelper
import androidx.core.math.MathUtils

class ProgressDrawable(innerState: ProgressState) : Drawable() {
    private var state: ProgressState = innerState
    
    private var bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true
    }
    
    private var arcPaint = Paint().apply {
        color = state.color
    }
    
    private var progress = 0f
    
    /**
     * startColor takes state.offset as its alpha value and endColor takes 255. Both are computed
     * once, when the drawable is constructed.
     */
    private val startColor = ColorHelper.withAlpha(state.color, state.offset)
    private val endColor = ColorHelper.withAlpha(state.color, 255)
    
    /**
     * With hasGradient and offset 45, the four values passed to withAlpha are 45, 172 (from 172.5
     * truncated), 236 (from 236.25) and 255. Without hasGradient, the two inner entries are simply
     * startColor and endColor.
     */
    private var colors = intArrayOf(
        startColor,
        if (state.hasGradient) ColorHelper.withAlpha(state.color, (state.offset + 127.5f).toInt()) else startColor,
        if (state.hasGradient) ColorHelper.withAlpha(state.color, (state.offset + 191.25f).toInt()) else endColor,
        endColor
    )
    
    constructor(
        color: Int,
        offset: Int = 45,
        threshold: Float = 0.5f,
        hasGradient: Boolean = false,
        bitmap: Bitmap? = null,
        matrix: Matrix? = null
    ) : this(ProgressState(color, offset, threshold, hasGradient, bitmap, matrix))
    
    /**
     * Input is clamped to 0..1, so 1.4 is stored as 1. Repeating the current value skips both the
     * shader rebuild and the invalidate.
     */
    fun setProgress(current: Float) {
        val clamped = MathUtils.clamp(current, 0f, 1f)
        if (clamped != progress) {
            progress = clamped
            updateShader()
            invalidateSelf()
        }
    }
    
    fun updateShader() {
        val bottom = bounds.bottom.toFloat()
        // The multiplier scales every stop and shrinks as progress grows. For example, threshold
        // 0.5 and progress 0.3 give 0.4, which turns the stops into 0, 0.14, 0.32 and 0.4. CLAMP
        // then holds endColor beyond the last stop.
        val multiplier = state.threshold - (progress / 3f)
        
        // The gradient's start y is -(bottom * progress), which moves above the top edge as
        // progress rises and shifts the denser alpha upward.
        arcPaint.shader = LinearGradient(
            0f,
            -(bottom * progress),
            0f,
            bottom,
            colors,
            floatArrayOf(
                multiplier * STOPS[0],
                multiplier * STOPS[1],
                multiplier * STOPS[2],
                multiplier * STOPS[3]
            ),
            Shader.TileMode.CLAMP
        )
    }
    
    override fun draw(canvas: Canvas) {
        // Throws only when a color filter is set while the bitmap paint's alpha is below 255.
        // Either condition on its own is accepted.
        if (!(bitmapPaint.alpha >= 255 || bitmapPaint.colorFilter == null)) {
            throw IllegalStateException("Can't draw with translucent alpha and color filter".toString())
        }
        
        if (progress < state.threshold) {
            val bitmap = state.bitmap
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, state.matrix, bitmapPaint)
            }
            
            // arcPaint never receives the alpha or color filter set on this drawable. Those apply
            // only to the bitmap.
            canvas.drawRect(bounds, arcPaint)
        } else {
            // drawColor fills the canvas's whole clip, not just the bounds.
            canvas.drawColor(endColor)
        }
    }
    
    override fun getColorFilter() = bitmapPaint.colorFilter
    
    override fun getConstantState() = state
    
    override fun getOpacity() = PixelFormat.TRANSLUCENT
    
    /**
     * Copies the state on every call, with no guard against repeats. The copy shares the bitmap
     * but copies the matrix.
     */
    override fun mutate(): Drawable {
        state = ProgressState(state)
        return this
    }
    
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // The shader's end y is bounds.bottom, so the shader has to be rebuilt whenever the bounds
        // change.
        updateShader()
    }
    
    override fun setAlpha(alpha: Int) {
        val i = bitmapPaint.alpha
        if (i != alpha) {
            bitmapPaint.alpha = alpha
            invalidateSelf()
        }
    }
    
    override fun setColorFilter(filter: ColorFilter?) {
        bitmapPaint.colorFilter = filter
        invalidateSelf()
    }
    
    /**
     * Holds the immutable inputs. newDrawable returns a drawable that shares this instance.
     */
    class ProgressState(
        val color: Int,
        val offset: Int,
        val threshold: Float,
        val hasGradient: Boolean,
        val bitmap: Bitmap?,
        matrix: Matrix?
    ) : ConstantState() {
        /**
         * A null matrix becomes an identity Matrix, so drawBitmap always receives one.
         */
        val matrix: Matrix = matrix ?: Matrix()
        
        /**
         * The matrix is copied but the bitmap reference is shared.
         */
        constructor(copyFrom: ProgressState) : this(
            color = copyFrom.color,
            offset = copyFrom.offset,
            threshold = copyFrom.threshold,
            hasGradient = copyFrom.hasGradient,
            bitmap = copyFrom.bitmap,
            matrix = Matrix(copyFrom.matrix)
        )
        
        override fun newDrawable(): Drawable {
            return ProgressDrawable(this)
        }
        
        override fun getChangingConfigurations() = 0
    }
    
    companion object {
        /**
         * Base stop fractions, which updateShader scales by the progress-dependent multiplier.
         */
        val STOPS = floatArrayOf(0f, 0.35f, 0.8f, 1f)
    }
}
