/*
 * Asks the seasons-and-episodes view for more episodes when the selection in the episode list
 * comes close to its end.
 */
package no.tv2.android.player.tv.ui.creator.features.seasonsepisodes

import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import databinding.SeasonsEpisodesBinding

class EpisodeScrollListener(
    private val binding: SeasonsEpisodesBinding,
    private val view: TvPlayerSeasonsEpisodesView
): OnChildViewHolderSelectedListener(){

    companion object{
        // Request more episodes once fewer than this many remain after the selected position
        private const val ITEMS_TO_LOAD_MORE = 4
    }

    override fun onChildViewHolderSelected(parent: RecyclerView, holder: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
        // With 10 items, selecting position 7 leaves 3 and triggers loadMore, while position 6
        // leaves 4 and does not. Every selection in that range calls again, and the list must
        // already have an adapter.
        val itemsLastShown = (binding.listEpisodes.adapter!!.itemCount - position)

        if (itemsLastShown < ITEMS_TO_LOAD_MORE) {
            view.listener.loadMore()
        }
    }
}
