package app.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import kotlin.math.roundToInt

object BorderDrawables {

    /**
     * Rounded background with a 2dp gradient stroke from startColor (bottom left) to endColor (top
     * right). A null solidColor leaves the fill transparent. The radius is clamped at draw time to
     * half the shorter side, so the default 50dp makes small views fully rounded.
     */
    fun createPrimaryCircularBackground(
        context: Context,
        startColor: Int,
        endColor: Int,
        solidColor: Int?,
        cornerRadiusDp: Float = 50f
    ): BorderDrawable {
        // Create the gradient colors
        val gradientColors = intArrayOf(startColor, endColor)

        // Convert 2dp to pixels for the stroke
        val strokeWidthPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            2f,
            context.resources.displayMetrics
        ).roundToInt()

        return BorderDrawable(BorderDrawable.BorderState(1)).apply {
            // 1. Set Corner Radius
            val radius = run {
                val pixels = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    cornerRadiusDp,
                    context.resources.displayMetrics
                )
                // Negative radii are clamped to 0.
                if (pixels < 0.0f) 0.0f else pixels
            }
            state.cornerRadii = null
            state.cornerRadius = radius
            pathDirty = true
            invalidateSelf()

            // 2. Set Stroke Gradient and width
            state.strokeColors = null
            state.strokeWidth = strokeWidthPx
            state.dashOn = 0f
            state.dashOff = 0f
            state.updateOpaqueState()

            // bottom left to top right
            state.orientation = 6
            state.gradientColorStates = gradientColors
            state.strokeColors = null
            state.updateOpaqueState()

            // Bounds are unknown until layout, so the stroke shader is built at the next draw.
            boundsDirty = true // Forces the shader to recalculate during draw()
            strokePaint.strokeWidth = strokeWidthPx.toFloat()
            // Opaque black keeps the paint's alpha from fading the stroke gradient.
            strokePaint.color = -0x1000000
            invalidateSelf()

            // 3. Set Solid Color
            solidColor?.let { color ->
                state.fillColorStates = null
                // A solid fill list takes precedence over gradient fill colors. It also makes the
                // drawable stateful only if the list is.
                state.fillColors = ColorStateList.valueOf(color)
                state.updateOpaqueState()
                fillPaint.color = color

                // Call invalidateSelf directly here because the fill color has changed
                invalidateSelf()
            }
        }
    }
}
