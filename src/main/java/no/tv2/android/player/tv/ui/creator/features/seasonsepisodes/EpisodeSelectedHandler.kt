package no.tv2.android.player.tv.ui.creator.features.seasonsepisodes

import androidx.leanback.widget.e0_2

class EpisodeSelectedHandler(private val view: TvPlayerSeasonsEpisodesView) : (e0_2.d_2, Boolean) -> Unit {
    override fun invoke(viewHolder: e0_2.d_2, hasFocus: Boolean) {
        // Fires on both focus gain and loss; hasFocus is not passed on.
        view.listener.onItemFocusChanged()
    }
}
