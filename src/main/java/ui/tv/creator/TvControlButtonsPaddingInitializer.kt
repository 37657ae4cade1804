/*
 * Prepares the TV control-buttons layout. It stops clipping its children at its bounds and at its
 * padding. It then sets the bottom padding to the player_controls_buttons_margin_bottom dimension,
 * keeping the other three sides.
 */
package ui.tv.creator

import android.content.Context
import no.amedia.direktesport.R
import no.tv2.android.player.base.ui.creator.features.controls.PlayerControlButtonsSegmentCreator.PlayerControlButtonsLayout

class TvControlButtonsPaddingInitializer(private val context: Context) : (PlayerControlButtonsLayout) -> Unit {
    override fun invoke(root: PlayerControlButtonsLayout) {
        // Let the buttons draw outside the layout's bounds
        root.clipChildren = false
        // Without this, children would be clipped at the padding edge, and the bottom padding set
        // below would cut off any button drawing that reaches into it.
        root.clipToPadding = false
        val dimensionPixelSize = context.resources.getDimensionPixelSize(R.dimen.player_controls_buttons_margin_bottom)
        root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, dimensionPixelSize)
    }
}
