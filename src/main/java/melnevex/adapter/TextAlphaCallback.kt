package melnevex.adapter

import android.graphics.Color
import androidx.core.graphics.ColorUtils

/**
 * Callback which maps a float value representing the scale going from 1.0f to
 * [ColorAdapter.COLOR_END_SCALE] onto an alpha going from 0 to 255, and then sets the text color
 * to black with that alpha.
 */
internal class TextAlphaCallback(
    private val holder: ColorAdapter.ColorViewHolder,
) : (Float) -> Unit {
    override fun invoke(p1: Float) {
        // Example: p1 = 1.15 gives 0.15 / 0.3 = 0.5, so alpha = (255 * 0.5).toInt() = 127. A scale
        // of 1.0 gives alpha 0, and 1.3 gives 255.
        val percentage = (p1 - 1.0f) / (ColorAdapter.COLOR_END_SCALE - 1.0f)
        val alpha = (0xFF * percentage).toInt()
        holder.letterView.setTextColor(ColorUtils.setAlphaComponent(Color.BLACK, alpha))
    }
}
