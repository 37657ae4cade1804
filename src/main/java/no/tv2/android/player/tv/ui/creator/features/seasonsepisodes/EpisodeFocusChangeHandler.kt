/*
 * On each focus change, notifies the listener first and then animates the card's focus state if
 * the inner holder is an EpisodeCardViewHolder; other holders only trigger the notification.
 */
package no.tv2.android.player.tv.ui.creator.features.seasonsepisodes

import androidx.leanback.widget.ItemBridgeAdapter
import app.detail.tv.EpisodeCardPresenter as EpisodesCardPresenter

class EpisodeFocusChangeHandler(private val view: TvPlayerSeasonsEpisodesView) : (ItemBridgeAdapter.ViewHolder, Boolean) -> Unit {
    override fun invoke(viewHolder: ItemBridgeAdapter.ViewHolder, hasFocus: Boolean) {
        view.listener.onItemFocusChanged()
        (viewHolder.viewHolder as? EpisodesCardPresenter.EpisodeCardViewHolder)?.animateFocus(hasFocus)
    }
}
