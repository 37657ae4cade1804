package color

import androidx.core.graphics.ColorUtils

object ColorHelper {
    /** The color with its alpha replaced by [alpha], 0 (clear) to 255 (opaque). */
    fun withAlpha(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)
}
