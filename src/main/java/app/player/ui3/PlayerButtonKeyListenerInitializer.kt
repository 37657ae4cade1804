/*
 * Gives each player controls button a SettingsKeyListener built for that same button, replacing
 * any key listener the button already had.
 */
package app.player.ui3

import no.tv2.android.lib.player.ui.creator.view.PlayerUIControlsButtonView

object PlayerButtonKeyListenerInitializer : (PlayerUIControlsButtonView) -> Unit {
    override fun invoke(playerButtonView: PlayerUIControlsButtonView) {
        (playerButtonView).setOnKeyListener(SettingsKeyListener(playerButtonView))
    }
}
