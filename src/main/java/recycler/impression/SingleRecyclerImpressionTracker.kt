/*
 * Reports each card in one RecyclerView at most once per tracked-id set. A card is reported once
 * its view passes isVisibleByPercent(50) while the list is VISIBLE and both card and feed metrics
 * are available.
 */
package recycler.impression

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import analytics.CardMetricsListener
import app.ui.extensions.isVisibleByPercent

class SingleRecyclerImpressionTracker(
    private val recyclerView: RecyclerView,
    private val metricsTracker: CardMetricsListener,
    private val cardMetricsProvider: ViewImpressionTracker.CardMetricsProvider,
    private val feedMetricsProvider: ViewImpressionTracker.FeedMetricsProvider,
) : ViewImpressionTracker(recyclerView) {

    override fun reset() {
        (feedMetricsProvider as? SharedFeedMetricsProvider)?.trackedIds?.clear()
    }

    override fun processView(view: View) {
        val cardMetrics = cardMetricsProvider.getCardMetrics(recyclerView, view)
        if (cardMetrics != null && recyclerView.visibility == View.VISIBLE) {
            val (feedMetrics, trackedIds) = feedMetricsProvider.getFeedMetrics(recyclerView, view) ?: return
            if (view.isVisibleByPercent(50) && !trackedIds.contains(cardMetrics.uniqueId)) {
                metricsTracker.trackCard(cardMetrics, feedMetrics)
                // Recording the uniqueId after reporting makes later scrolls skip this card until
                // the set is cleared.
                trackedIds.add(cardMetrics.uniqueId)
            }
        }
    }
}
