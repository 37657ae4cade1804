/*
 * Builds the seasons-and-episodes panel for the player and connects it to the feature manager's
 * seasons and episodes state. build creates the view through the injected factory and attaches a
 * listener bound to the UI session. It then starts two collectors in the session's state scope,
 * and these push data into the view. The view's abstract members are the contract between those
 * collectors and a concrete layout: collectors call showSeasonsAndEpisodes and setLoading, and
 * user actions come back through Listener.
 */
package no.tv2.android.player.base.ui.creator.features

import app.accessibility.OnHostEventListener
import android.content.Context
import android.view.View
import app.ui.layout.ViewComponent
import app.player.features.EpisodeFlowFilter
import app.player.features.SeasonsEpisodesCollector
import app.player.features.SeasonsEpisodesFlowCollector
import app.player.features.SeasonsEpisodesViewListener
import app.flow.CollectFlow
import kotlinx.coroutines.launch
import no.tv2.android.player.base.ui.customview.LinearLayoutFocusEnforce
import app.player.view.PlayerViewCreator
import app.presentation.UiHelpers
import app.season.state.ListItem
import app.season.state.SeasonListItem as SeasonItem
import app.services.PlayerUIFeatureManager
import player.ui3.PlayerUiSession

class PlayerSeasonsEpisodesCreator(
    val featureManager: PlayerUIFeatureManager,
    private val uiHelpers: UiHelpers,
    private val viewFactory: (Context, uiHelpers: UiHelpers) -> PlayerSeasonsEpisodesView
) : ViewComponent() {

    private val featureId = FeatureId()

    override fun build(
        context: Context,
        components: Set<PlayerViewCreator<out View>>,
        uiSession: PlayerUiSession
    ): View {
        val view = viewFactory(context, uiHelpers)
        // The listener is assigned before any collector starts, so the lateinit property is
        // already set when the view can first report a selection.
        view.listener = SeasonsEpisodesViewListener(uiSession, this)

        // The collector state passes through EpisodeFlowFilter and is collected for as long as the
        // session's state scope stays active.
        val episodeFlow = EpisodeFlowFilter(upstream = featureManager.seasonsEpisodesCollector.state)
        val episodeCollector = SeasonsEpisodesCollector(creator = this, view = view)
        CollectFlow.launchIn(uiSession.state, CollectFlow(episodeCollector, episodeFlow))

        with(uiSession) {
            // A second, independent collector is launched in the same scope, with the session
            // itself passed as its dispatcher.
            state.launch(
                block = SeasonsEpisodesFlowCollector(
                    dispatcher = uiSession,
                    creator = this@PlayerSeasonsEpisodesCreator,
                    view = view
                )
            )
        }

        return view
    }

    abstract class PlayerSeasonsEpisodesView(
        context: Context,
        val uiHelpers: UiHelpers
    ) : LinearLayoutFocusEnforce(context), OnHostEventListener {

        /**
         * Only code in this module can assign it, and reading it before build sets it throws.
         */
        lateinit var listener: Listener
            internal set

        abstract fun showSeasonsAndEpisodes(seasonItems: List<SeasonItem>, detailItems: List<ListItem>)

        abstract fun setLoading(isLoading: Boolean)

        interface Listener {
            fun onSeasonSelected(index: Int, season: SeasonItem.Season)
            fun onEpisodeSelected(index: Int, episode: ListItem.EpisodeItem)
            fun loadMore()
            fun onItemFocusChanged()
        }

    }

    override val defaultSettings: PlayerViewCreator.NamedItem get() {
        return featureId
    }

    class FeatureId : PlayerViewCreator.NamedItem {
        /**
         * This fixed name, returned through defaultSettings, identifies the feature.
         */
        override val name: String
            get() = "player_seasons_episodes"
    }

}
