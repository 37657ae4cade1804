/*
 * Handles an item action on a feed card by optionally tracking card metrics and then sending a
 * SyvaVelClickEvent to the view's event handler.
 */
package phone.syvavel

import app.content5.FeedCard
import events.SyvaVelClickEvent
import app.feed2.ItemActionCallback
import no.tv2.android.player.phone.ui.creator.features.syvavel.ValnoVexSyvaVelView

class PhoneSyvaVelCardListener(private val view: ValnoVexSyvaVelView) : ItemActionCallback {

    override fun onItemAction(position: Int, card: FeedCard) {
        // When feedMetrics is null, tracking is skipped but the click event is still sent.
        view.singleFeedMetricsProvider.feedMetrics?.let { metrics ->
            view.uiHelpers2.feedMetricsTracker.trackCard(card.cardMetrics, metrics)
        }
        view.eventHandler.invoke(SyvaVelClickEvent(position, card))
    }
}
