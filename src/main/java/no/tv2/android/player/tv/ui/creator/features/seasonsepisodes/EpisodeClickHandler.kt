package no.tv2.android.player.tv.ui.creator.features.seasonsepisodes

import androidx.leanback.widget.e0_2
import app.season.state.ListItem2 as ListItem

class EpisodeClickHandler(private val view: TvPlayerSeasonsEpisodesView) : (e0_2.d_2) -> Unit {
    /**
     * Items that are not ListItem.Season are ignored and the listener gets no call.
     */
    override fun invoke(viewHolder: e0_2.d_2) {
        (view.seasonsAdapter.getItem(viewHolder.q()) as? ListItem.Season)?.let { episode ->
            view.listener.onItemClicked(viewHolder.q(), episode)
        }
    }
}
