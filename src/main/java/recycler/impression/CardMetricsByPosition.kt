/*
 * Single-method lookup of card metrics for a position, possibly returning null.
 */
package recycler.impression

import no.tv2.android.domain.entities.CardMetrics

fun interface CardMetricsByPosition {
    fun getCardMetrics(position: Int): CardMetrics?
}
