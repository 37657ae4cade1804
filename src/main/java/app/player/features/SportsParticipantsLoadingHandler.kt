/*
 * Forwards the participants feature's loading visibility flag to the UI event manager as a
 * VisibilityChanged event.
 */
package app.player.features

import app.services.PlayerUiEvent
import no.tv2.android.player.base.ui.creator.features.PlayerSportsParticipantsCreator

class SportsParticipantsLoadingHandler(
    private val creator: PlayerSportsParticipantsCreator
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        creator.featureManager.uiEventManager.dispatchEvent(
            PlayerUiEvent.VisibilityChanged(visible),
        )
    }
}
