/*
 * A two-argument function object that builds a TvPlayerSeasonsEpisodesView from a context and
 * UiHelpers, used by PlayerSeasonsEpisodesCreator.
 */
package player.tv.creators

import android.content.Context
import app.presentation.UiHelpers
import no.tv2.android.player.tv.ui.creator.features.seasonsepisodes.TvPlayerSeasonsEpisodesView

object SeasonsEpisodesViewFactory : (Context, UiHelpers) -> TvPlayerSeasonsEpisodesView by ({
	context,
	uiHelpers,
	->
	TvPlayerSeasonsEpisodesView(context, uiHelpers)
})
