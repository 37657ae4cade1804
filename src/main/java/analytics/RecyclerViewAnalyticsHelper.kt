/*
 * Wraps one NestedRecyclerImpressionTracker around a RecyclerView, turning the caller's finder,
 * resolver and listener interfaces into the tracker's provider lambdas. The feed constructor
 * passes no impression listener and no scroll handler. The detail constructor passes both and
 * takes a row's feed metrics from its breadcrumb, null when the resolver finds no breadcrumb. The
 * tracker's enabled flag gates the checks this class triggers, and release() undoes what init
 * attached.
 */
package analytics

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.content5.FeedMetrics
import content.Breadcrumb
import metrics.DefaultMetricsProvider
import recycler.impression.NestedRecyclerImpressionTracker
import scrolling.RecyclerViewScrollHandler
import time.TimeProvider

/**
 * Reports each card that becomes visible in a list of rows, including the cards inside a row's
 * own horizontal list, to a [CardMetricsListener]; each card is reported once until tracking is
 * switched off.
 */
class RecyclerViewAnalyticsHelper private constructor(
    private val recyclerView: RecyclerView,
    cardListener: CardMetricsListener,
    childRecyclerProvider: NestedRecyclerImpressionTracker.ChildRecyclerProvider,
    childFeedMetricsProvider: NestedRecyclerImpressionTracker.ChildFeedMetricsProvider,
    impressionListener: NestedRecyclerImpressionTracker.ImpressionListener?,
    private val scrollHandler: RecyclerViewScrollHandler?,
) {

    /**
     * Built with a DefaultMetricsProvider of its own, so neither constructor takes a metrics
     * provider.
     */
    private val tracker = NestedRecyclerImpressionTracker(
        recyclerView,
        cardListener,
        childRecyclerProvider,
        DefaultMetricsProvider(),
        childFeedMetricsProvider,
        impressionListener,
    )

    init {
        // With a scroll handler, each scroll callback re-checks the tracker's children, but only
        // while enabled; setEnabled(false) turns these checks into no-ops without detaching.
        scrollHandler?.attach(recyclerView) {
            if (tracker.enabled) {
                tracker.checkChildren()
            }
        }
    }

    /** Feed lists: the feed of each row comes from [feedMetricsProvider]. */
    constructor(
        recyclerView: RecyclerView,
        feedVisibilityTracker: CardMetricsListener,
        innerRecyclerViewFinder: NestedRecyclerViewFinder,
        timeProvider: TimeProvider,
        feedMetricsProvider: FeedMetricsProvider,
    ) : this(
        recyclerView,
        feedVisibilityTracker,
        NestedRecyclerImpressionTracker.ChildRecyclerProvider { parent, view -> innerRecyclerViewFinder.find(parent, view) },
        NestedRecyclerImpressionTracker.ChildFeedMetricsProvider { parent, holder -> feedMetricsProvider.getFeedMetrics(parent, holder) },
        null,
        null,
    )

    /**
     * Detail pages: a row's feed is named by its breadcrumb, and [itemVisibilityListener] hears of
     * every row checked.
     */
    constructor(
        recyclerView: RecyclerView,
        cardListener: CardMetricsListener,
        childRecyclerViewResolver: ChildRecyclerViewResolver,
        scrollHandler: RecyclerViewScrollHandler,
        breadcrumbResolver: BreadcrumbResolver,
        itemVisibilityListener: ItemVisibilityListener,
    ) : this(
        recyclerView,
        cardListener,
        NestedRecyclerImpressionTracker.ChildRecyclerProvider { parent, view -> childRecyclerViewResolver.resolve(parent, view) },
        NestedRecyclerImpressionTracker.ChildFeedMetricsProvider { parent, holder -> breadcrumbResolver.resolve(parent, holder)?.feedMetrics },
        NestedRecyclerImpressionTracker.ImpressionListener { parent, view -> itemVisibilityListener.onItemVisible(parent, view) },
        scrollHandler,
    )

    /**
     * Only flips the flag; release() also unregisters the tracker and detaches the scroll handler.
     */
    fun setEnabled(enabled: Boolean) {
        tracker.enabled = enabled
    }

    /**
     * Same as setEnabled, under a second name.
     */
    fun setTracking(enabled: Boolean) = setEnabled(enabled)

    /** Stops listening to the list; call when its view goes away. */
    fun release() {
        // Disabled first, so scroll callbacks that arrive before the handler is detached find
        // tracking off.
        tracker.enabled = false
        tracker.unregister()
        scrollHandler?.detach(recyclerView)
    }

    /**
     * Gives the list inside a row's view, or null when that row has none.
     */
    interface NestedRecyclerViewFinder {
        fun find(recyclerView: RecyclerView, view: View): RecyclerView?
    }

    interface ChildRecyclerViewResolver {
        fun resolve(recyclerView: RecyclerView, view: View): RecyclerView?
    }

    /**
     * Must return metrics for every row, unlike BreadcrumbResolver, whose null leaves the row's
     * feed metrics null.
     */
    interface FeedMetricsProvider {
        fun getFeedMetrics(parentRecyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): FeedMetrics
    }

    interface BreadcrumbResolver {
        fun resolve(parentRecyclerView: RecyclerView, childHolder: RecyclerView.ViewHolder): Breadcrumb?
    }

    interface ItemVisibilityListener {
        fun onItemVisible(recyclerView: RecyclerView, child: View)
    }
}
