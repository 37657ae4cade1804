/*
 * Shows one feed as a horizontal card list in its own RecyclerView, backed by a CardListAdapter it
 * creates once. bind replaces the adapter's settings and items and applies the change through a
 * DiffUtil pass computed from snapshots. updateWithPayload appends loaded-more cards the same way
 * or refreshes cards by index. Scrolling posts impression tracking, and card clicks go to the
 * FeedListener.
 */
package app.feed2

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.content5.Feed
import app.content5.Feed.FeedType
import app.content5.FeedCard
import app.content5.FeedMetrics as ListSection
import app.feeds.ChangedFeedCards
import app.feeds.FeedLoadMoreUpdate
import app.presentation.UiHelpers
import app.ui.list.SpacingItemDecoration
import no.amedia.direktesport.R
import recycler.impression.RecyclerViewProvider
import ui.binding.FrameRecyclerBinding

class FeedSectionHolder(
    context: Context,
    uiHelpers: UiHelpers,
    private val listener: FeedListener,
    private val getResolvingFeedCard: () -> FeedCard?,
    private val binding: FrameRecyclerBinding
) : FeedViewHolder(binding.root), CardItemListener, RecyclerViewProvider {
    private val adapter: CardListAdapter
    private val layoutManager: LinearLayoutManager

    init {
        adapter = CardListAdapter(context, uiHelpers, this, getResolvingFeedCard)
        // No recycled pool is set, so this list keeps its own card views.
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recycler.setHasFixedSize(false)
        binding.recycler.setLayoutManager(layoutManager)
        binding.recycler.setAdapter(adapter)
        binding.recycler.addItemDecoration(
            SpacingItemDecoration(
                true, context.resources.getDimensionPixelSize(
                    R.dimen.front_item_divider
                )
            ),
        )
        binding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, i: Int) {
                // 1: the user started dragging the list
                if (i == 1) {
                    val cardFeed = feed
                    if (cardFeed != null) binding.recycler.post { trackImpressions(cardFeed) }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, i: Int, i2: Int) {
                // i is the horizontal delta; the post runs tracking after the current pass and
                // uses feed as of the event, skipping when none is bound.
                if (i != 0) {
                    val cardFeed = feed
                    if (cardFeed != null) binding.recycler.post { trackImpressions(cardFeed) }
                }
            }
        })
    }

    override fun bind(i: Int, feed: Feed) {
        super.bind(i, feed)
        val type: FeedType = feed.type
        val listSection: ListSection = feed.metrics
        val id = feed.hashKey
        val cards: List<FeedCard> = feed.cards
        val isAtEnd = feed.hasMore()
        // Snapshot of the current items plus the footer flag while the footer is shown, taken
        // before any adapter field below is replaced.
        val list = ArrayList<Any>()
        list.addAll(adapter.items)
        // The footer flag is added only while it is true, unlike the load-more path, which always
        // appends it.
        if (adapter.hasFooter) list.add(adapter.hasFooter)
        val list2 = ArrayList<Any>()
        list2.addAll(cards)
        // The old column count is the adapter's current gridColumn; the new one is the bind
        // position i, which is also stored as gridColumn below.
        val diff = androidx.recyclerview.widget.DiffUtil.calculateDiff(
            FeedDiffCallback(
                list,
                list2,
                adapter.gridColumn,
                i
            )
        )
        adapter.hasFooter = false
        adapter.selectedId = id
        adapter.displayMode = type
        adapter.listSection = listSection
        adapter.gridColumn = i
        // Items are replaced, not merged, so the adapter matches list2 before dispatch: 4 old
        // cards plus the footer are diffed against, say, 6 new cards.
        adapter.items.clear()
        adapter.items.addAll(cards)
        diff.dispatchUpdatesTo(adapter)
        // hasSpinner follows hasMore() and is set after the updates are dispatched.
        adapter.hasSpinner = isAtEnd
    }

    override fun updateWithPayload(feed: Feed, payload: Any): Boolean {
        val handled: Boolean
        // This follows the row holder's load-more path: the old list ends with the footer flag,
        // the new list ends with false, and gridColumn is passed as both the old and new column
        // count.
        if (payload is FeedLoadMoreUpdate) {
            val update = payload
            val newItems = update.cards
            val isAtEnd = update.cardFeed.hasMore()
            val list = ArrayList<Any>()
            list.addAll(adapter.items)
            list.add(adapter.hasFooter)
            val list2 = ArrayList<Any>()
            list2.addAll(adapter.items)
            list2.addAll(newItems)
            list2.add(false)
            val gridColumn = adapter.gridColumn
            val diff = androidx.recyclerview.widget.DiffUtil.calculateDiff(
                FeedDiffCallback(
                    list,
                    list2,
                    gridColumn,
                    gridColumn
                )
            )
            // Items are appended only after the diff is computed from copies, and before dispatch,
            // so notifications see the new cards.
            adapter.items.addAll(newItems)
            adapter.hasFooter = false
            diff.dispatchUpdatesTo(adapter)
            adapter.hasSpinner = isAtEnd
            handled = true
        } else {
            if (payload !is ChangedFeedCards) return false
            // Each index is converted with toInt and its card refreshed; any other payload type
            // returns false.
            for (num in payload.feedCardIdxs) adapter.updateCard(num.toInt())
            handled = true
        }
        return handled
    }

    override fun onItemClicked(i: Int, card: FeedCard?, feedType: FeedType, j: Long) {
        // The !! requires a non-null card and throws NullPointerException otherwise.
        listener.onItemClicked(i, card!!, feedType, j)
    }

    override fun getRecyclerView(): RecyclerView {
        // Returns the same list the scroll listener tracks.
        return binding.recycler
    }

    companion object
}
