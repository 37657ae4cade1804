/*
 * Single-method source of card metrics that takes no arguments and may return null.
 */
package recycler.impression

import no.tv2.android.domain.entities.CardMetrics

fun interface CardMetricsSupplier {
    fun getCardMetrics(): CardMetrics?
}
