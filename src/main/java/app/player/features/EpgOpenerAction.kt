package app.player.features

import app.services.PlayerUiEvent
import app.services.PlayerUiEventManager
import no.tv2.android.player.base.ui.creator.features.PlayerEpgOpenerCreator

class EpgOpenerAction(
    private val creator: PlayerEpgOpenerCreator
) : () -> Unit {

    override fun invoke() {
        val manager = creator.playerUIEventManager
        // The UI is marked visible before PlaybackPaused is dispatched, so handlers of that event
        // already see it visible.
        manager.visible = PlayerUiEventManager.UiState.Visible
        manager.dispatchEvent(PlayerUiEvent.PlaybackPaused)
    }

}
