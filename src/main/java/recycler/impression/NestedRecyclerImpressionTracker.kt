/*
 * Tracks impressions in a RecyclerView whose items contain their own RecyclerViews. As root items
 * attach, a SingleRecyclerImpressionTracker is created for each inner list and stored in that
 * list's R.id.tag_metrics tag; detaching unregisters the tracker and removes it. Scrolling the
 * root processes each root item, which runs the inner tracker's check when the item is half
 * visible and then notifies impressionListener. All inner trackers share one
 * NestedFeedMetricsProvider, whose per-feed id sets outlive recycled views and are cleared only by
 * this tracker's reset.
 */
package recycler.impression

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import analytics.CardMetricsListener
import app.content5.FeedMetrics
import app.player2.ChromecastPlayerControl
import app.player2.wrapViewGroup
import app.ui.extensions.isVisibleByPercent
import logging.Logger2
import no.amedia.direktesport.R

class NestedRecyclerImpressionTracker(
    private val rootRecycler: RecyclerView,
    private val metricsTracker: CardMetricsListener,
    private val childRecyclerProvider: ChildRecyclerProvider,
    private val cardMetricsProvider: ViewImpressionTracker.CardMetricsProvider,
    childFeedMetricsProvider: ChildFeedMetricsProvider,
    private val impressionListener: ImpressionListener? = null,
) : ViewImpressionTracker(rootRecycler), RecyclerView.OnChildAttachStateChangeListener {

    private val nestedFeedMetricsProvider: NestedFeedMetricsProvider = NestedFeedMetricsProvider(rootRecycler, childFeedMetricsProvider)

    private val trackedIds = HashSet<Long>()

    override var enabled: Boolean
        get() = super.enabled
        set(value) {
            // Propagate to the trackers registered on the attached child recyclers.
            for (tracker in rootRecycler.wrapViewGroup().mapNotNull { view ->
                childRecyclerProvider.getChildRecycler(rootRecycler, view)?.getTag(R.id.tag_metrics) as? SingleRecyclerImpressionTracker
            }) {
                tracker.enabled = value
            }
            // Disabling the inner trackers clears nothing, because their reset only handles a
            // SharedFeedMetricsProvider; the root's own reset, run by this setter, clears the
            // shared per-feed sets.
            super.enabled = value
        }

    init {
        rootRecycler.addOnChildAttachStateChangeListener(this)
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        childRecyclerProvider.getChildRecycler(rootRecycler, view)?.let { recycler ->
            recycler.getTag(R.id.tag_metrics)?.let { it as? SingleRecyclerImpressionTracker }?.unregister()
            // Clearing the tag keeps the enabled setter and processView from reaching a tracker
            // that no longer listens to scrolls.
            recycler.setTag(R.id.tag_metrics, null)
        }
    }

    override fun onChildViewAttachedToWindow(view: View) {
        childRecyclerProvider.getChildRecycler(rootRecycler, view)?.let { recycler ->
            val tracker = SingleRecyclerImpressionTracker(
                recycler,
                metricsTracker,
                cardMetricsProvider,
                nestedFeedMetricsProvider
            )
            // Copying the root's state means that an inner list attached while tracking is enabled
            // is checked at once through the enabled setter.
            tracker.enabled = enabled
            recycler.setTag(R.id.tag_metrics, tracker)
        }
    }

    override fun unregister() {
        super.unregister()
        rootRecycler.removeOnChildAttachStateChangeListener(this)
    }

    override fun reset() {
        // Inner trackers leave these sets alone, so this is where per-feed impressions are
        // forgotten and can be reported again.
        nestedFeedMetricsProvider.holdersByFeedId.values.forEach { holder ->
            holder.trackedIds.clear()
        }
        trackedIds.clear()
    }

    override fun processView(view: View) {
        childRecyclerProvider.getChildRecycler(rootRecycler, view)?.let { recycler ->
            val tag = recycler.getTag(R.id.tag_metrics) as? SingleRecyclerImpressionTracker
            // An inner list is only checked while its root item passes isVisibleByPercent(50), so
            // cards in a mostly hidden row are not reported.
            if (view.isVisibleByPercent(50) && tag != null) {
                tag.checkChildren()
            }
        }
        // The listener hears about every processed root item, whether or not it holds an inner
        // list or is visible.
        impressionListener?.onImpression(rootRecycler, view)
    }

    private class NestedFeedMetricsProvider(
        private val parentRecycler: RecyclerView,
        private val childFeedMetricsProvider: ChildFeedMetricsProvider,
    ) : ViewImpressionTracker.FeedMetricsProvider {

        val holdersByFeedId = HashMap<Int, ViewImpressionTracker.FeedMetricsHolder>()

        override fun getFeedMetrics(recyclerView: RecyclerView, view: View): ViewImpressionTracker.FeedMetricsHolder? {
            try {
                (parentRecycler.findContainingViewHolder(recyclerView)?.takeIf { it.bindingAdapterPosition != RecyclerView.NO_POSITION }?.let { holder ->
                    childFeedMetricsProvider.getFeedMetrics(parentRecycler, holder)?.let {
                        // Caching by feed key lets a row that is recycled and then bound again to
                        // the same feed reuse its ids, so its cards are not reported twice.
                        return holdersByFeedId.getOrPut(it.key) {
                            ViewImpressionTracker.FeedMetricsHolder(it, HashSet())
                        }
                    }
                })
            } catch (e: Exception) {
                // A failing lookup is logged and treated as having no metrics, so that card is
                // skipped.
                Logger2.instance.e(e)
            }
            return null
        }
    }

    fun interface ChildRecyclerProvider {
        fun getChildRecycler(recyclerView: RecyclerView, view: View): RecyclerView?
    }

    fun interface ChildFeedMetricsProvider {
        fun getFeedMetrics(recyclerView: RecyclerView, holder: RecyclerView.ViewHolder): FeedMetrics?
    }

    fun interface ImpressionListener {
        fun onImpression(recyclerView: RecyclerView, view: View)
    }
}
