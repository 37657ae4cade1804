/*
 * Seek bar thumb size and color, with drag magnification defaulting to 1.5.
 */
package app.player.controls2

import androidx.annotation.ColorInt

data class PlayerControlsUISeekBarThumbProperties(
	val size: Float,
	@ColorInt val color: Int,
	val dragMagnificationFactor: Double = 1.5
)
