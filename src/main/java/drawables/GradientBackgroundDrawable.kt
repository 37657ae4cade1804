package drawables

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import no.amedia.direktesport.R

/**
 * A background filled top to bottom with a gradient of the given colors, each placed at the
 * matching position (0 at the top, 1 at the bottom).
 */
class GradientBackgroundDrawable(
    private val positions: FloatArray,
    private val colors: IntArray,
) : Drawable() {

    /** The screen background: transparent at the top, fading into the background color. */
    constructor(context: Context) : this(
        floatArrayOf(0f, 1f),
        intArrayOf(0, ContextCompat.getColor(context, R.color.background)),
    )

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        paint.shader = LinearGradient(
            0f,
            bounds.top.toFloat(),
            0f,
            bounds.bottom.toFloat(),
            colors,
            positions,
            Shader.TileMode.CLAMP,
        )
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRect(bounds, paint)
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
}
