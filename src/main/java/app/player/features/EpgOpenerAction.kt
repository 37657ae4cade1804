package app.player.features

import app.services.PlayerUiEvent
import no.tv2.android.player.base.ui.creator.features.PlayerEpgOpenerCreator

class EpgOpenerAction(
    private val creator: PlayerEpgOpenerCreator
) : () -> Unit {

    override fun invoke() {
        val manager = creator.playerUIEventManager
        // The guide is marked open before PlaybackPaused is dispatched, so handlers of that event
        // already see it open (and Back closes it first).
        manager.enabled = true
        manager.dispatchEvent(PlayerUiEvent.PlaybackPaused)
    }

}
