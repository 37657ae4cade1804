package app.player.features

import player.ui3.PlayerUiSession
import no.tv2.android.player.base.ui.creator.features.PlayerSeasonsEpisodesCreator
import app.season.state.ListItem
import app.season.state.SeasonListItem
import app.services.PlayerUiEvent
import player.seasons.EpisodeClickEvent
import player.seasons.NoOpEvent
import player.seasons.SeasonClickEvent

class SeasonsEpisodesViewListener(
    private val dispatcher: PlayerUiSession,
    private val creator: PlayerSeasonsEpisodesCreator
) : PlayerSeasonsEpisodesCreator.PlayerSeasonsEpisodesView.Listener {

    /**
     * The click is dispatched first, then the player UI is hidden; selecting a season leaves
     * visibility unchanged.
     */
    override fun onEpisodeSelected(position: Int, episode: ListItem.EpisodeItem) {
        dispatcher.events.dispatch(EpisodeClickEvent(position, episode))
        creator.featureManager.uiEventManager.dispatchEvent(PlayerUiEvent.VisibilityChanged(false))
    }

    /**
     * The season is forwarded as is.
     */
    override fun onSeasonSelected(position: Int, season: SeasonListItem.Season) {
        dispatcher.events.dispatch(SeasonClickEvent(position, season))
    }

    override fun loadMore() {
        // NoOpEvent asks the seasons collector for the next page; no UI event is sent.
        dispatcher.events.dispatch(NoOpEvent)
    }

    /**
     * A focus change goes to the UI event manager as PlaybackEnded, not to the session events.
     */
    override fun onItemFocusChanged() {
        creator.featureManager.uiEventManager.dispatchEvent(PlayerUiEvent.PlaybackEnded)
    }
}
