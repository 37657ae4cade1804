package no.tv2.android.player.tv.ui.creator.features.seasonsepisodes

import androidx.leanback.widget.e0_2
import app.detail.tv.EpisodeCardPresenter as EpisodesCardPresenter

/**
 * The listener is told on both focus gain and loss; only episode cards animate.
 */
class EpisodeFocusChangeHandler(private val view: TvPlayerSeasonsEpisodesView) : (e0_2.d_2, Boolean) -> Unit {
    override fun invoke(viewHolder: e0_2.d_2, hasFocus: Boolean) {
        view.listener.onItemFocusChanged()
        (viewHolder.w as? EpisodesCardPresenter.EpisodeCardViewHolder)?.animateFocus(hasFocus)
    }
}
