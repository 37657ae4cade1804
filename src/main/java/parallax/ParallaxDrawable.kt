package parallax

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * Background image that fills the width of its bounds and moves up at half the speed of the
 * content scrolled over it.
 */
class ParallaxDrawable(private val bitmap: Bitmap) : Drawable() {

    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val matrix = Matrix()
    private var scrollOffset = 0f

    /** Sets how far the content over the image is scrolled, in pixels. */
    fun setScrollOffset(offset: Float) {
        if (scrollOffset != offset) {
            scrollOffset = offset
            invalidateSelf()
        }
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        if (bounds.isEmpty || bitmap.width == 0 || bitmap.height == 0) return
        // Scaled to cover the bounds, then shifted up by half the scrolled distance.
        val scale = maxOf(bounds.width().toFloat() / bitmap.width, bounds.height().toFloat() / bitmap.height)
        matrix.setScale(scale, scale)
        matrix.postTranslate(
            bounds.left + (bounds.width() - bitmap.width * scale) / 2f,
            bounds.top - scrollOffset * PARALLAX_FACTOR,
        )
        canvas.save()
        canvas.clipRect(bounds)
        canvas.drawBitmap(bitmap, matrix, paint)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /** Leanback's BackgroundManager hands the background on to the next screen through this. */
    override fun getConstantState(): ConstantState = object : ConstantState() {
        override fun newDrawable(): Drawable = ParallaxDrawable(bitmap)

        override fun getChangingConfigurations(): Int = 0
    }

    private companion object {
        const val PARALLAX_FACTOR = 0.5f
    }
}
