/*
 * Callback contract for reporting one card's metrics together with its feed's metrics.
 */
package analytics

import app.content5.FeedMetrics
import no.tv2.android.domain.entities.CardMetrics

interface CardMetricsListener {
    fun trackCard(cardMetrics: CardMetrics, feedMetrics: FeedMetrics)
}
