package app.player.related

import app.content5.FeedCard
import no.tv2.android.player.tv.ui.creator.features.related.TvPlayerRelatedView
import player.ui3.PlayerUiSession
import events.SyvaVelClickEvent

class RelatedCardListener(private val uiSession: PlayerUiSession): TvPlayerRelatedView.SelectionListener {
    override fun onItemFocused(
        index: Int,
        card: FeedCard?
    ) {
        // Focus may carry a null card. A click always carries a card and posts a different event
        // type.
        uiSession.events.post(SyvaVelClickEvent(index, card))
    }

    override fun onItemClicked(
        index: Int,
        card: FeedCard
    ) {
        uiSession.events.post(SyvaVelCardClickEvent(index, card))
    }
}
