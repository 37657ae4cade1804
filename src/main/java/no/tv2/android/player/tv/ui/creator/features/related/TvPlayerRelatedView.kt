/*
 * Shows a row of related feed cards in the player and fades it in when a Show state arrives.
 * bindState routes each FeedState: Empty and Hide hide the view, Show rebuilds the list adapter
 * from the feed through setup, and other states change nothing. Focus moves in the list are
 * reported to listener along with the card at that position, and clicks go through a
 * RelatedClickListener attached to each card. Host events ask the optional impression tracker to
 * recheck the visible children, using the metrics held in singleFeedMetricsProvider.
 */
package no.tv2.android.player.tv.ui.creator.features.related

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.Presenter
import androidx.recyclerview.widget.RecyclerView
import app.content5.Feed
import app.content5.FeedCard
import app.player.related.TvPlayerRelatedBinding as RelatedBinding
import app.accessibility.OnHostEventListener
import app.feed.state.FeedState
import app.feed.ui.SyvaVelPresenter
import recycler.impression.SharedFeedMetricsProvider
import recycler.impression.SingleRecyclerImpressionTracker
import app.presentation.UiHelpers
import app.player.related.RelatedCardListener
import app.player.related.RelatedClickListener
import app.player.related.RelatedViewInflater

@SuppressLint("ViewConstructor")
class TvPlayerRelatedView(context: Context,
                          val uiHelpers: UiHelpers,
                          relatedCardListener: RelatedCardListener
) : LinearLayout(context), OnHostEventListener {
    interface SelectionListener {
        fun onItemFocused(position: Int, feedCard: FeedCard)
        fun onItemClicked(position: Int, feedCard: FeedCard)
    }

    /**
     * relatedCardListener must also be a SelectionListener; setup reports focus changes through
     * it.
     */
    val listener: SelectionListener = relatedCardListener

    init {
        clipChildren = false
        orientation = VERTICAL
        gravity = Gravity.CENTER
        visibility = View.GONE
    }

    /**
     * Inflated on first use, which happens in setup.
     */
    private val binding: RelatedBinding by lazy {
        RelatedViewInflater(context, this).invoke()
    }

    override fun onHostEvent(eventCode: Int, reportingView: View) {
        metricsListener?.checkChildren()
    }

    var metricsListener: SingleRecyclerImpressionTracker? = null
    val singleFeedMetricsProvider: SharedFeedMetricsProvider = SharedFeedMetricsProvider()

    /**
     * Each call builds a new presenter, row adapter and bridge adapter and replaces the selection
     * listener, so no state from an earlier feed remains in the list. Selected positions index
     * feed.cards directly. This lines up because the row adapter is filled with the same list, in
     * the same order, starting at 0.
     */
    private fun setup(feed: Feed) {
        singleFeedMetricsProvider.feedMetrics = feed.metrics

        binding.relatedList.setOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(
                parent: RecyclerView,
                child: RecyclerView.ViewHolder?,
                position: Int,
                subposition: Int
            ) {
                listener.onItemFocused(position, feed.cards[position])
            }
        })
        val rowAdapter =
            ArrayObjectAdapter(CardPresenter(feed, this, getContext(), uiHelpers)).apply {
                this.addAll(0, feed.cards)
            }
        val adapter = ItemBridgeAdapter(rowAdapter)

        binding.relatedList.setHasFixedSize(false)
        binding.relatedList.setAdapter(adapter)
        FocusHighlightHelper.setupBrowseItemFocusHighlight(adapter, FocusHighlight.ZOOM_FACTOR_SMALL, false)
        if (getVisibility() != View.VISIBLE){
            alpha = 0f
            visibility = View.VISIBLE
            animate()
                .setDuration(400L)
                .alpha(1f)
                .withEndAction { binding.relatedList.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS) }
                .start()
        }
    }

    class CardPresenter(
        private val feed: Feed,
        private val relatedView: TvPlayerRelatedView,
        context: Context,
        uiHelpers: UiHelpers
    ) : SyvaVelPresenter(context, uiHelpers) {

        override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
            // Assumes the parent presenter creates CardViewHolder instances; any other type throws
            // ClassCastException here. Each new holder gets its own click listener bound to this
            // feed.
            val holder = super.onCreateViewHolder(parent) as SyvaVelPresenter.CardViewHolder
            holder.view.setOnClickListener(
                RelatedClickListener(holder, feed, relatedView)
            )
            return holder
        }
    }

    fun bindState(relatedState: FeedState) {
        when {
            relatedState == FeedState.Empty || relatedState is FeedState.Hide -> {
                visibility = View.GONE
            }
            relatedState is FeedState.Show -> {
                setup(relatedState.feed)
                if (getVisibility() != View.VISIBLE){
                    alpha = 0f
                    visibility = View.VISIBLE
                    animate()
                        .setDuration(400L)
                        .alpha(1f)
                        .start()
                }
            }
        }
    }
}
