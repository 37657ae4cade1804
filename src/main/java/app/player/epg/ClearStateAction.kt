/*
 * Hides the player UI and then sends a playback-stopped event through the owner's event manager.
 */
package app.player.epg

import app.services.PlayerUiEvent

internal class ClearStateAction(private val owner: PlayerEpgCreator) : () -> Unit {

    override fun invoke() {
        owner.featureManager.playerUiEventManager.apply {
            visible =  false
            dispatchEvent(PlayerUiEvent.PlaybackStopped)
        }
    }
}
