/*
 * Styling for a player control button; every field has a default, so callers override only what
 * they need, and clicks use the highlight effect unless told otherwise.
 */
package app.player.controls2

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable

data class PlayerControlsUIButtonProperties(
    val size: Pair<Int, Int>? = null,
    val background: Drawable? = null,
    val drawablePadding: Int = 0,
    val horizontalSpacing: Int = 0,
    val onClickEffect: ClickEffect = ClickEffect.HighlightEffect,
    val clickAnimatorResource: Int? = null,
	val imageTintList: ColorStateList? = null,
)
