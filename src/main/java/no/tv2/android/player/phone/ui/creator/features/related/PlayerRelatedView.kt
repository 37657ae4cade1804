/*
 * Shows a horizontal row of related content cards in the player and tracks their impressions.
 * bindRelatedState drives it: a Show state stores the feed's metrics in the shared provider,
 * installs a new RelatedItemsAdapter and fades the view in, while Empty and Hide states hide it at
 * once. The layout and the impression tracker are created lazily on the first Show state, and host
 * events ask that tracker to check the list's children again.
 */
package no.tv2.android.player.phone.ui.creator.features.related

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import player.related.CardClickMetricsListener
import player.related.CardClickPlayerEventListener
import app.content5.Orientation
import app.ui.view.RelatedBinding
import app.ui.list.SpacingItemDecoration
import app.feed2.CardLayoutType
import app.feed2.RelatedItemsAdapter
import app.feed.state.FeedState
import app.accessibility.OnHostEventListener
import recycler.impression.SharedFeedMetricsProvider
import recycler.impression.SingleRecyclerImpressionTracker
import no.amedia.direktesport.R
import no.tv2.android.lib.commonui.Tv2TextView
import app.presentation.UiHelpers
import views.ViewFinder

@SuppressLint("ViewConstructor")
class PlayerRelatedView(
    context: Context,
    val uiHelpers: UiHelpers
) : LinearLayout(context), OnHostEventListener {

    /**
     * Runs on the first read of viewBinding, after construction, so singleFeedMetricsProvider and
     * relatedController below are already initialized and the null initializer cannot undo the
     * assignment made here. player_related_title must exist but is not kept in the binding.
     */
    private val binding = lazy {
        LayoutInflater.from(context).inflate(R.layout.view_player_related, this)

        // Resolve the required child views; the id of the first missing one is reported.
        var missingId = R.id.player_related_list
        val playerRelatedList = ViewFinder.findChildViewById(missingId, this) as RecyclerView?
        if (playerRelatedList != null) {
            missingId = R.id.player_related_title
            if ((ViewFinder.findChildViewById(missingId, this) as Tv2TextView?) != null) {
                return@lazy RelatedBinding(this, playerRelatedList).apply {
                    list.apply {
                        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                        addItemDecoration(SpacingItemDecoration(true, this@PlayerRelatedView.resources.getDimensionPixelSize(R.dimen.related_item_divider)))
                        // The tracker gets the list, the metrics tracker from uiHelpers and
                        // singleFeedMetricsProvider, whose feedMetrics bindRelatedState replaces
                        // before each new adapter.
                        relatedController = SingleRecyclerImpressionTracker(
                            this,
                            uiHelpers.feedMetricsTracker,
                            RelatedItemsAdapter.RelatedMetricsProvider(),
                            singleFeedMetricsProvider
                        )
                        relatedController?.enabled = true
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }

    private val viewBinding: RelatedBinding
        get() = binding.value

    internal val singleFeedMetricsProvider = SharedFeedMetricsProvider()
    /**
     * Stays null until the binding is first built, so host events before the first Show state do
     * nothing.
     */
    private var relatedController: SingleRecyclerImpressionTracker? = null

    override fun onHostEvent(event: Int, reportingView: View) {
        relatedController?.checkChildren()
    }

    fun bindRelatedState(relatedState: FeedState, playerEvents: CardClickPlayerEventListener) {
        when (relatedState) {
            FeedState.Empty, is FeedState.Hide -> visibility = View.GONE
            is FeedState.Show -> {
                with(singleFeedMetricsProvider) {
                    // Set before the adapter is replaced, so the shared provider already holds
                    // this feed's metrics when the new cards are bound.
                    this.feedMetrics = relatedState.feed.metrics
                }
                // Each Show state builds a new adapter; portrait feeds use the MOVIE card layout
                // and any other orientation uses BIG_SHOW.
                viewBinding.list.adapter = RelatedItemsAdapter(
                    context,
                    uiHelpers.imageConfig(),
                    relatedState.feed.cards,
                    if (relatedState.feed.feedStyle.feedFormat == Orientation.PORTRAIT) {
                        CardLayoutType.MOVIE
                    } else {
                        CardLayoutType.BIG_SHOW
                    },
                    CardClickMetricsListener(this, playerEvents)
                )
                showView()
            }
        }
    }

    /**
     * Fades in over 400 ms from alpha 0 only when not already visible, so repeated Show states
     * swap the cards without restarting the fade.
     */
    private fun showView() {
        if (visibility != View.VISIBLE) {
            alpha = 0f
            visibility = View.VISIBLE
            animate()
                .setDuration(400)
                .alpha(1f)
                .start()
        }
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        isClickable = true // to avoid clicks beyond this view
    }
}
