/*
 * Tracks each card click as a feed metric when metrics are available, then always forwards it to
 * the wrapped listener.
 */
package player.related

import app.content5.FeedCard
import app.feed2.ItemActionCallback
import no.tv2.android.player.phone.ui.creator.features.related.PlayerRelatedView

class CardClickMetricsListener(private val view: PlayerRelatedView, private val listener: CardClickPlayerEventListener) :
    ItemActionCallback {
    override fun onItemAction(position: Int, card: FeedCard) {
        view.singleFeedMetricsProvider.feedMetrics?.let {
            view.uiHelpers.feedMetricsTracker.trackCard(card.cardMetrics, it)
        }
        listener.onItemAction(position, card)
    }
}
