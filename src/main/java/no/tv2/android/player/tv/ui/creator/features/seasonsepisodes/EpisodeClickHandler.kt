/*
 * Turns a click on a row of the seasons adapter into a season selection: the item at the clicked
 * position reaches the listener only if it is a ListItem.Season, and other item types are ignored.
 */
package no.tv2.android.player.tv.ui.creator.features.seasonsepisodes

import androidx.leanback.widget.ItemBridgeAdapter
import app.season.state.SeasonListItem as ListItem

class EpisodeClickHandler(private val view: TvPlayerSeasonsEpisodesView) : (ItemBridgeAdapter.ViewHolder) -> Unit {
    override fun invoke(viewHolder: ItemBridgeAdapter.ViewHolder) {
        (view.seasonsAdapter.get(viewHolder.bindingAdapterPosition) as? ListItem.Season)?.let { episode ->
            view.listener.onSeasonSelected(viewHolder.bindingAdapterPosition, episode)
        }
    }
}
