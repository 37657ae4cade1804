/*
 * Supplies, as a function from Context, a new ValnoVexUIControlsAnchorLayout built from the
 * feature manager's uiEventManager and the Context given at construction.
 */
package app.player.ui3

import android.content.Context
import app.services.PlayerUIFeatureManager
import no.tv2.android.player.phone.ui.creator.features.controls.ValnoVexUIControlsAnchorLayout

class PhoneControlsAnchorLayoutFactory(private val context: Context, private val controlsState : PlayerUIFeatureManager)
    : (Context) -> ValnoVexUIControlsAnchorLayout {
    override fun invoke(it: Context): ValnoVexUIControlsAnchorLayout {
        return ValnoVexUIControlsAnchorLayout(controlsState.uiEventManager, context)
    }
}
