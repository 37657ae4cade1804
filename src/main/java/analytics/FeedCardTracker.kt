/*
 * Forwards card events to the analytics controller. Each event carries the feed's original index,
 * the card's original index and the feed tracking info. Cards without item tracking info are
 * skipped without logging.
 */
package analytics

import app.content5.FeedMetrics
import no.tv2.android.domain.entities.CardMetrics

class FeedCardTracker(
    private val analytics: AnalyticsController,
) : CardMetricsListener {

    override fun trackCard(cardMetrics: CardMetrics, feedMetrics: FeedMetrics) {
        cardMetrics.itemTrackInfo?.let {
            analytics.logItemVisible(feedMetrics.originalIndex, cardMetrics.originalIndex, feedMetrics.trackingInfo, it)
        }
    }

    /**
     * Uses the same null filtering as trackCard, but logs a click rather than a visibility event.
     */
    fun trackCardSecondary(cardMetrics: CardMetrics, feedMetrics: FeedMetrics) {
        cardMetrics.itemTrackInfo?.let {
            analytics.logItemClick(feedMetrics.originalIndex, cardMetrics.originalIndex, feedMetrics.trackingInfo, it)
        }
    }
}
