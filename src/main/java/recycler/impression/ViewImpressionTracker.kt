/*
 * Base for scroll-driven impression tracking: the constructor subscribes to the RecyclerView's
 * scroll events, and each scroll while enabled hands every attached child to processView.
 * Subclasses decide what counts as an impression and how reset forgets past ones; unregister must
 * be called to stop receiving scrolls.
 */
package recycler.impression

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.content5.FeedMetrics
import no.tv2.android.domain.entities.CardMetrics

/**
 * Checks the children of a RecyclerView for impressions on every scroll while [enabled].
 */
abstract class ViewImpressionTracker(
    private val recyclerView: RecyclerView,
) : RecyclerView.OnScrollListener() {

    companion object;

    protected val visibleRect = Rect()

    open var enabled: Boolean = false
        set(value) {
            // Turning tracking on from off checks the current children at once instead of waiting
            // for a scroll; setting true again does nothing, while setting false resets every
            // time.
            if (value) {
                if (field != value) {
                    checkChildren()
                }
            } else {
                reset()
            }
            field = value
        }

    fun interface CardMetricsProvider {
        fun getCardMetrics(recyclerView: RecyclerView, view: View): CardMetrics?
    }

    fun interface FeedMetricsProvider {
        fun getFeedMetrics(recyclerView: RecyclerView, view: View): FeedMetricsHolder?
    }

    init {
        recyclerView.addOnScrollListener(this)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (enabled) {
            checkChildren()
        }
    }

    open fun unregister() {
        recyclerView.removeOnScrollListener(this)
    }

    fun checkChildren() {
        // No children are processed when no part of the list is visible on screen.
        if (recyclerView.getGlobalVisibleRect(visibleRect)) {
            val childCount = recyclerView.childCount
            for (i in 0 until childCount) {
                val childView = recyclerView.getChildAt(i)
                processView(childView)
            }
        }
    }

    protected abstract fun reset()

    protected abstract fun processView(view: View)

    /**
     * The id set is held by reference, so ids added through a holder land in the provider's own
     * set and persist between calls.
     */
    data class FeedMetricsHolder(
        val feedMetrics: FeedMetrics,
        val trackedIds: HashSet<Long>,
    )
}
