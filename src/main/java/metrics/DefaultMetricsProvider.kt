package metrics

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import no.tv2.android.domain.entities.CardMetrics
import recycler.impression.CardMetricsByPosition
import recycler.impression.CardMetricsSupplier
import recycler.impression.ViewImpressionTracker

/**
 * Finds the metrics of a card view of a list: from its view holder when the holder supplies them,
 * otherwise from the list's adapter by the card's position. Null when neither knows the card.
 */
class DefaultMetricsProvider : ViewImpressionTracker.CardMetricsProvider {
    override fun getCardMetrics(recyclerView: RecyclerView, view: View): CardMetrics? {
        val holder = recyclerView.getChildViewHolder(view) ?: return null
        if (holder is CardMetricsSupplier) {
            return holder.getCardMetrics()
        }
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) {
            return null
        }
        return (recyclerView.adapter as? CardMetricsByPosition)?.getCardMetrics(position)
    }
}
