package app.player.related

import app.content5.FeedCard
import no.tv2.android.player.tv.ui.creator.features.related.TvPlayerRelatedView
import player.ui3.PlayerUiSession
import events.SyvaVelClickEvent

class RelatedCardListener(private val uiSession: PlayerUiSession): TvPlayerRelatedView.SelectionListener {
    override fun onItemFocused(
        index: Int,
        card: FeedCard
    ) {
        // A focused card only tells the session; a click posts the event that opens the card.
        uiSession.events.dispatch(SyvaVelCardClickEvent(index, card))
    }

    override fun onItemClicked(
        index: Int,
        card: FeedCard
    ) {
        uiSession.events.dispatch(SyvaVelClickEvent(index, card))
    }
}
