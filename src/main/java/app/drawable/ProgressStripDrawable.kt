/*
 * Keeps the colour, strip width and alpha in a single stroked Paint, so every setter and its alias
 * writes to that paint and then invalidates. Draw works out the ring's radius each time it runs. A
 * radius that was set is used as given; otherwise the radius is half the shorter side minus the
 * stroke width, so the outer edge of the stroke touches the bounds. Once setIndeterminate is
 * called, nothing here switches the ring back to showing progress.
 */
package app.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.SystemClock

/**
 * A progress ring: an arc of [progress] (0 to 1) of a full circle, drawn as a strip [width] pixels
 * wide around the centre of the bounds. The ring radius defaults to what fits the bounds.
 * An indeterminate ring shows a turning quarter arc instead.
 */
class ProgressStripDrawable(context: Context) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // The default strip is 4 dp, converted to pixels.
        strokeWidth = 4f * context.resources.displayMetrics.density
    }
    private val arcBounds = RectF()
    /**
     * A negative value means no radius was set, and draw derives one from the bounds.
     */
    private var radius = -1f
    /**
     * Canvas angles run clockwise from three o'clock, so -90 is the top of the ring.
     */
    private var startAngle = -90f
    private var clockwise = true
    private var indeterminate = false

    var color: Int
        get() = paint.color
        set(value) {
            paint.color = value
            invalidateSelf()
        }

    var progress: Float = 0f
        /**
         * Renames the setter so that it does not clash with the setProgress(Float) function below.
         */
        @JvmName("setProgressValue")
        set(value) {
            // For example, 1.5 is stored as 1 and -0.2 is stored as 0.
            field = value.coerceIn(0f, 1f)
            invalidateSelf()
        }

    var width: Float
        get() = paint.strokeWidth
        set(value) {
            paint.strokeWidth = value
            invalidateSelf()
        }

    fun setColors(color: Int) {
        this.color = color
    }

    fun setWedgeColors(color: Int) {
        this.color = color
    }

    fun setProgressFraction(fraction: Float) {
        progress = fraction
    }

    fun setProgress(fraction: Float) {
        progress = fraction
    }

    fun setStrokeWidth(pixels: Float) {
        width = pixels
    }

    fun setRingWidthPixels(pixels: Float) {
        width = pixels
    }

    fun getRingWidthPixels(): Float = width

    fun setRadius(pixels: Float) {
        radius = pixels
        invalidateSelf()
    }

    fun setRadiusPixels(pixels: Float) {
        setRadius(pixels)
    }

    /** Rounds the ends of the strip. */
    fun applyProgressStyle() {
        paint.strokeCap = Paint.Cap.ROUND
        invalidateSelf()
    }

    fun setIndeterminate() {
        indeterminate = true
        invalidateSelf()
    }

    /** Anchors the strip at the top of the ring. */
    fun start() {
        startAngle = -90f
        invalidateSelf()
    }

    /** Makes the strip grow anticlockwise. */
    fun reverse() {
        clockwise = false
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // For example, bounds of 100 by 60 with an 8 px stroke give a radius of (60 - 8) / 2 = 26.
        val r = if (radius >= 0f) radius else (minOf(bounds.width(), bounds.height()) - paint.strokeWidth) / 2f
        arcBounds.set(bounds.exactCenterX() - r, bounds.exactCenterY() - r, bounds.exactCenterX() + r, bounds.exactCenterY() + r)
        if (indeterminate) {
            // At an uptime of 1250 ms this is 250 * 360 / 1000 = 90 degrees, so the arc makes one
            // full turn each second.
            val turn = (SystemClock.uptimeMillis() % TURN_MS) * 360f / TURN_MS
            canvas.drawArc(arcBounds, startAngle + turn, 90f, false, paint)
            // Invalidating inside draw asks for another frame, which keeps the arc turning for as
            // long as the drawable is drawn.
            invalidateSelf()
        } else {
            val sweep = 360f * progress
            // A negative sweep draws anticlockwise. For example, a progress of 0.25 sweeps 90
            // degrees.
            canvas.drawArc(arcBounds, startAngle, if (clockwise) sweep else -sweep, false, paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun getAlpha(): Int = paint.alpha

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    private companion object {
        const val TURN_MS = 1000L
    }
}
