/*
 * Builds the chapter-list binding for a TvPlayerChapterView when invoked as a no-argument
 * function. It inflates the chapters layout into the view and looks up the horizontal grid by ID.
 * It wraps the view and grid in a ChapterListBinding, then attaches an enabled impression tracker
 * to the grid.
 */
package app.chapters2

import android.content.Context
import android.view.LayoutInflater
import androidx.leanback.widget.HorizontalGridView
import databinding.ChapterListBinding
import no.amedia.direktesport.R
import no.tv2.android.player.tv.ui.creator.features.chapters.TvPlayerChapterView
import metrics.DefaultMetricsProvider
import recycler.impression.SingleRecyclerImpressionTracker
import views.ViewFinder

class ChapterListBinder(
    val context: Context,
    val view: TvPlayerChapterView,
) : () -> ChapterListBinding {

    override fun invoke(): ChapterListBinding {
        val ctx = this.context
        val parent = this.view

        // The two-argument inflate attaches the inflated layout as children of view, so the ID
        // lookup below searches what was just added.
        LayoutInflater.from(ctx).inflate(R.layout.tv_view_player_chapters, view)
        
        val idList = R.id.player_chapters_list
        // The cast is nullable, so a missing grid is not a cast failure; it reaches the else
        // branch below instead.
        val list = ViewFinder.findChildViewById(idList, parent) as HorizontalGridView?
        if (list != null) {

            val binding = ChapterListBinding(
                parent,
                list,
            )
            val chapterView = this.view
            chapterView.clipChildren = false
            parent.setBackgroundResource(R.drawable.tv_bg_player_feed)

            val trackingContext = chapterView.uiHelpers.trackingContext
            // The tracker watches the grid, combining the view's tracking context, a new
            // DefaultMetricsProvider and the view's single-feed metrics provider.
            val impressionTracker = SingleRecyclerImpressionTracker(list,
                trackingContext,
                DefaultMetricsProvider(),
                chapterView.singleFeedMetricsProvider)
            impressionTracker.setEnabled(true)

            // Storing the tracker on the view keeps it reachable after this binder returns.
            chapterView.recyclerViewAnalyticsHelperRelated = impressionTracker
            return binding
        } else {
            // Names the missing child by its resource name rather than the raw integer ID.
            val missingId = parent.resources.getResourceName(idList)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
    }
}
