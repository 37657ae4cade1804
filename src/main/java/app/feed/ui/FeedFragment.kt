/*
 * Browse fragment that tracks card impressions across nested rows. setupFeedController wraps the
 * vertical grid in a NestedRecyclerImpressionTracker, using the two locator classes below to reach
 * each row's inner grid and its feed metrics. onStart and onStop switch tracking on and off, and
 * onDestroyView unregisters it.
 */
package app.feed.ui

import android.view.View
import androidx.core.view.isVisible
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRowPresenter
import androidx.recyclerview.widget.RecyclerView
import analytics.FeedCardTracker
import app.content5.FeedMetrics
import metrics.DefaultMetricsProvider
import app.tv.presenter.ItemPresenter
import app.ui5.BrowseFragment
import app.ui5.FeedRow
import recycler.impression.NestedRecyclerImpressionTracker

open class FeedFragment : BrowseFragment() {

    protected var feedController: NestedRecyclerImpressionTracker? = null

    /**
     * Call this only once verticalGridView exists, because the !! throws a NullPointerException
     * otherwise.
     */
    protected fun setupFeedController(feedMetricsTracker: FeedCardTracker) {
        feedController = NestedRecyclerImpressionTracker(
            verticalGridView!!,
            feedMetricsTracker,
            NestedRecyclerLocator(),
            DefaultMetricsProvider(),
            ItemModelLocator(),
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        feedController?.unregister()
    }

    override fun onStart() {
        super.onStart()
        // Tracking is only enabled while the grid is visible; before setupFeedController runs,
        // feedController is null and nothing happens.
        if (verticalGridView?.isVisible == true) {
            feedController?.enabled = true
        }
    }

    override fun onStop() {
        // Tracking is switched off before the superclass stop runs.
        feedController?.enabled = false
        super.onStop()
    }

    /** Locate the underlying GridView for nested feeds. */
    private class NestedRecyclerLocator : NestedRecyclerImpressionTracker.ChildRecyclerProvider {
        override fun getChildRecycler(
            recyclerView: RecyclerView,
            view: View,
        ): RecyclerView? {
            // Walks from the row's bridge holder to its ListRowPresenter row holder and then to
            // that row's grid; any holder or presenter of another type yields null.
            val parentHolder = recyclerView.getChildViewHolder(view)
            val rowVH = parentHolder as? ItemBridgeAdapter.ViewHolder
            val rowAdapter = rowVH?.presenter

            val listRow = if (rowAdapter is ListRowPresenter && rowVH != null) {
                rowAdapter.getRowViewHolder(rowVH.viewHolder)
            } else null

            return (listRow as? ListRowPresenter.ViewHolder)?.gridView
        }
    }

    /** Locate the entity/feed for a holder inside a nested feed. */
    private class ItemModelLocator : NestedRecyclerImpressionTracker.ChildFeedMetricsProvider {
        override fun getFeedMetrics(
            parentRecyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
        ): FeedMetrics? {
            // Rows holding an ItemPresenter give its item as metrics, FeedRow rows give their
            // feed's metrics, and anything else, including holders that are not bridge holders,
            // gives null.
            val rowViewHolder = viewHolder as? ItemBridgeAdapter.ViewHolder
            val presenterSelector = rowViewHolder?.item
            return when {
                presenterSelector is ItemPresenter -> presenterSelector.item
                presenterSelector is FeedRow -> presenterSelector.feed.metrics
                else -> null
            }
        }
    }
}
