/*
 * Sets a control-buttons layout's bottom padding to the player_controls_buttons_margin_bottom
 * dimension in pixels, keeping its current left, top and right padding.
 */
package app.player.ui3

import android.content.Context
import no.amedia.direktesport.R
import no.tv2.android.player.base.ui.creator.features.controls.PlayerControlButtonsSegmentCreator.PlayerControlButtonsLayout

class PlayerControlButtonsPaddingInitializer(private val context: Context) : (PlayerControlButtonsLayout) -> Unit {
    override fun invoke(root: PlayerControlButtonsLayout) {
        // The dimension is read again on every invoke, through the context given at construction.
        val dimensionPixelSize = context.resources.getDimensionPixelSize(R.dimen.player_controls_buttons_margin_bottom)
        root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, dimensionPixelSize)
    }
}
