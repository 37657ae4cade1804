/*
 * Supplies, as a function from Context, a new TvPlayerControlButtonsLayout built from the
 * constructor's context and the feature manager's uiEventManager.
 */
package ui.tv.creator

import android.content.Context
import app.services.PlayerUIFeatureManager
import no.tv2.android.player.tv.ui.creator.features.controls.TvPlayerControlButtonsLayout

class TvControlButtonsLayoutFactory(private val context: Context, private val controlsState : PlayerUIFeatureManager):
    (Context) -> TvPlayerControlButtonsLayout {
    override fun invoke(it: Context): TvPlayerControlButtonsLayout {
        return TvPlayerControlButtonsLayout(context, controlsState.uiEventManager)
    }
}
