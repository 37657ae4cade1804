/*
 * Forwards skip-button visibility changes as a VisibilityChanged event on the feature manager's UI
 * event manager, leaving the reaction to whatever handles that event.
 */
package app.player.features

import android.widget.Button
import no.tv2.android.player.base.ui.creator.features.PlayerSkipButtonCreator
import app.services.PlayerUiEvent

class SkipVisibilityHandler(private val creator: PlayerSkipButtonCreator<Button>) : (Boolean) -> Unit {

    override fun invoke(show: Boolean) {
        creator.featureManager.uiEventManager.dispatchEvent(
            PlayerUiEvent.VisibilityChanged(show)
        )
    }
}
