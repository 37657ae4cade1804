/*
 * Builds the seasons-episodes view from the caller's context and UiHelpers. It adds the owning
 * builder's moreContentVisibilityListener, read on each call, and the uiEventManager of the
 * feature manager given at construction.
 */
package app.player.ui2

import android.content.Context
import android.view.View
import no.tv2.android.player.phone.ui.creator.features.seasonsepisodes.ValnoVexSeasonsEpisodesView
import app.presentation.UiHelpers
import app.services.PlayerUIFeatureManager

class SeasonsEpisodesViewFactory(
    private val owner: PlayerLayoutBuilder,
    private val featureManager: PlayerUIFeatureManager
) : (Context, UiHelpers) -> ValnoVexSeasonsEpisodesView {
    override fun invoke(context: Context, uiHelpers: UiHelpers): ValnoVexSeasonsEpisodesView = ValnoVexSeasonsEpisodesView(
        context,
        uiHelpers,
        owner.moreContentVisibilityListener,
        featureManager.uiEventManager
    )
}
