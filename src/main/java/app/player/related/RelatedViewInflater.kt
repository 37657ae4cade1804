/*
 * Inflates the related-content layout into the given view and wraps it in a binding. If the list
 * or the title view is missing, it throws NullPointerException naming the resource. It then keeps
 * focus off the list items, lets children draw outside the root, sets the feed background and
 * makes an impression tracker on the list the view's metrics listener.
 */
package app.player.related

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.HorizontalGridView
import no.amedia.direktesport.R
import no.tv2.android.player.tv.ui.creator.features.related.TvPlayerRelatedView
import metrics.DefaultMetricsProvider
import recycler.impression.SingleRecyclerImpressionTracker

class RelatedViewInflater(
    private val context: Context,
    private val view: TvPlayerRelatedView
): Function0<TvPlayerRelatedBinding> {
    override fun invoke(): TvPlayerRelatedBinding {
        val layout = LayoutInflater.from(context)
        // With a non-null root and no attach flag, inflate attaches the layout's children to view
        // itself.
        layout.inflate(R.layout.tv_view_player_related, view)
        val releatedList = view.findViewById<HorizontalGridView>(R.id.player_related_list) ?:
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.player_related_list)}")
        // The title is only checked for presence; the binding does not keep it.
        if (view.findViewById<TextView>(R.id.player_related_title) == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.player_related_title)}")
        }

        return TvPlayerRelatedBinding(view, releatedList).also { binder ->
            binder.relatedList.apply {
                // FOCUS_BLOCK_DESCENDANTS keeps focus on the grid itself instead of its children.
                descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }
            binder.root.apply {
                clipChildren = false
                setBackgroundResource(R.drawable.tv_bg_player_feed)
            }
            view.metricsListener = SingleRecyclerImpressionTracker(binder.relatedList, view.uiHelpers.feedMetricsTracker, DefaultMetricsProvider(), view.singleFeedMetricsProvider).apply { enabled = true }
        }
    }
}
