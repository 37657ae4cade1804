/*
 * Forwards every focus change to the listener's onItemFocusChanged, whichever holder it came from
 * and whether focus was gained or lost.
 */
package no.tv2.android.player.tv.ui.creator.features.seasonsepisodes

import androidx.leanback.widget.ItemBridgeAdapter

class EpisodeSelectedHandler(private val view: TvPlayerSeasonsEpisodesView) : (ItemBridgeAdapter.ViewHolder, Boolean) -> Unit {
    override fun invoke(viewHolder: ItemBridgeAdapter.ViewHolder, hasFocus: Boolean) {
        view.listener.onItemFocusChanged()
    }
}
