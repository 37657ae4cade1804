package app.drawable

import android.graphics.Color

object ColorUtils {
    /** True when the color has full alpha, e.g. 0xFF336699 but not 0x80336699. */
    fun isOpaqueColor(color: Int): Boolean = Color.alpha(color) == 255
}
