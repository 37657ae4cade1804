/*
 * Styles the settings button: backgrounds for its normal and opened states, drawable padding, and
 * click feedback.
 */
package app.player.controls2

import android.graphics.drawable.Drawable

data class PlayerUISettingsButtonProperties(
    val background: Drawable? = null,
    val backgroundOpened: Drawable? = null,
    val drawablePadding: Int = 0,
    val onClickEffect: ClickEffect = ClickEffect.HighlightEffect
)
