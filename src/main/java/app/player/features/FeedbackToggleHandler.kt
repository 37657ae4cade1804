/*
 * Acts as a Boolean callback that sends each visibility change as a VisibilityChanged event
 * through the creator's UI event manager, so its listeners get the new value.
 */
package app.player.features

import app.services.PlayerUiEvent
import no.tv2.android.player.base.ui.creator.features.PlayerSportsFeedbackCreator

class FeedbackToggleHandler(
    private val creator: PlayerSportsFeedbackCreator
) : Function1<Boolean, Unit> {

    override fun invoke(visible: Boolean) {
        creator.featureManager.uiEventManager.dispatchEvent(PlayerUiEvent.VisibilityChanged(visible))
    }
}
