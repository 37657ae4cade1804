/*
 * Supplies one settable feed metrics value for every view, paired with a single tracked-id set
 * shared by all calls.
 */
package recycler.impression

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.content5.FeedMetrics

class SharedFeedMetricsProvider(
    var feedMetrics: FeedMetrics? = null,
) : ViewImpressionTracker.FeedMetricsProvider {

    val trackedIds = HashSet<Long>()

    override fun getFeedMetrics(recyclerView: RecyclerView, view: View): ViewImpressionTracker.FeedMetricsHolder? {
        // While feedMetrics is null no holder is returned, so callers report nothing; replacing
        // the value keeps the same trackedIds.
        feedMetrics?.let {
            return ViewImpressionTracker.FeedMetricsHolder(it, trackedIds)
        }
        return null
    }
}
