/*
 * Spacing where start and end default to horizontal, and top and bottom to vertical.
 */
package app.player.controls2

data class PlayerComponentSpacing(
	val horizontal: Int = 0,
	val vertical: Int = 0,
	val start: Int = horizontal,
	val top: Int = vertical,
	val end: Int = horizontal,
	val bottom: Int = vertical
)
