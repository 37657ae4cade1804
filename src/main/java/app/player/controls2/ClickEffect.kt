/*
 * Closed set of click feedback styles, each kept as a singleton object.
 */
package app.player.controls2

sealed class ClickEffect {
	object HighlightEffect : ClickEffect()
	object RippleEffect : ClickEffect()
}
