/*
 * Builds TV button properties from the shared ones made by createPlayerButtonProperties,
 * overriding the background with a TV drawable and the click effect with HighlightEffect.
 */
package ui.tv.creator

import android.content.Context
import androidx.annotation.Dimension
import app.player.controls2.ClickEffect
import app.player.controls2.PlayerControlsUIButtonProperties
import no.amedia.direktesport.R
import player.ui2.createPlayerButtonProperties

fun createTvPlayerButtonProperties(
    context: Context,
    @Dimension
    iconPo: Int = context.resources.getDimensionPixelSize(R.dimen.player_controls_button_icon_padding)
): PlayerControlsUIButtonProperties {
    // copy leaves every other property as the shared builder set it.
    return createPlayerButtonProperties(context, iconPo).copy(
        background = context.getDrawable(R.drawable.tv_widget_button_secondary_primaryactive_bg),
        onClickEffect = ClickEffect.HighlightEffect
    )
}
