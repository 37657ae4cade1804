/*
 * Gives the progress bar container the player_seekbar id and turns off child clipping, so its
 * children may draw beyond its bounds.
 */
package ui.tv.creator

import no.amedia.direktesport.R
import no.tv2.android.lib.player.ui.creator.view.PlayerUIProgressBarContainerLayout

object ProgressBarContainerInitializer : (PlayerUIProgressBarContainerLayout) -> Unit {
    override fun invoke(progressBarContainer: PlayerUIProgressBarContainerLayout) {
        progressBarContainer.clipChildren = false
        progressBarContainer.id = R.id.player_seekbar
    }
}
