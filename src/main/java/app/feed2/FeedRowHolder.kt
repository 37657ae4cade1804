/*
 * Shows one feed as a row holding a horizontal, nested card list backed by a CardListAdapter that
 * is created once per holder. bind sets the list's minimum height from image sizes and the feed
 * style, sets up the title bar, hands the cards to the adapter and schedules impression tracking.
 * Scrolling the list schedules tracking again. updateWithPayload patches the bound row in place,
 * either appending loaded-more cards through a DiffUtil pass or refreshing single cards by index.
 */
package app.feed2

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.content5.Feed
import app.content5.Feed.FeedType
import app.content5.FeedCard
import app.content5.FeedLayout
import app.content5.FeedTheme
import app.content5.Orientation
import app.feed.FeedImageSizes
import app.feeds.ChangedFeedCards
import app.feeds.FeedLoadMoreUpdate
import app.presentation.UiHelpers
import app.ui.list.SpacingItemDecoration
import kotlin.math.roundToInt
import no.amedia.direktesport.R
import recycler.impression.RecyclerViewProvider
import ui.binding.FeedCardsListBinding

class FeedRowHolder(
    context: Context,
    uiHelpers: UiHelpers,
    private val listener: FeedCardListener,
    private val getResolvingFeedCard: (() -> FeedCard?)?,
    private val binding: FeedCardsListBinding,
    recycledViewPool: RecyclerView.RecycledViewPool
) : FeedViewHolder(binding.root), CardItemListener, View.OnClickListener, RecyclerViewProvider {
    /**
     * Pixel heights are read once in init and added to the image height in bind: both are added
     * when the style shows text, and only the subtitle height otherwise.
     */
    private val titleHeight: Int
    private val subtitleHeight: Int
    private val adapter: CardListAdapter
    private val layoutManager: LinearLayoutManager

    init {
        titleHeight = context.resources.getDimensionPixelSize(R.dimen.front_item_title_height)
        subtitleHeight =
            context.resources.getDimensionPixelSize(R.dimen.front_item_subtitle_height)
        adapter = CardListAdapter(context, uiHelpers, this, getResolvingFeedCard)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Card views come from the pool passed in, so rows built with the same pool can reuse each
        // other's card views.
        binding.list.setRecycledViewPool(recycledViewPool)
        binding.list.setHasFixedSize(false)
        binding.list.setLayoutManager(layoutManager)
        binding.list.setAdapter(adapter)
        binding.list.addItemDecoration(
            SpacingItemDecoration(
                true, context.resources.getDimensionPixelSize(
                    R.dimen.front_item_divider
                )
            ),
        )
        // Both callbacks post tracking instead of running it, so it runs after the current scroll
        // or layout pass. They read feed when the event fires and do nothing if no feed is bound.
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, i: Int) {
                // 1: the user started dragging the list
                if (i == 1) {
                    val cardFeed = feed
                    if (cardFeed != null) binding.list.post { trackImpressions(cardFeed) }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, i: Int, i2: Int) {
                // i is the horizontal scroll delta, so only sideways movement posts tracking.
                if (i != 0) {
                    val cardFeed = feed
                    if (cardFeed != null) binding.list.post { trackImpressions(cardFeed) }
                }
            }
        })
    }

    override fun bind(i: Int, cardFeed: Feed) {
        super.bind(i, cardFeed)
        val context = binding.root.context
        val feedStyle = cardFeed.feedStyle
        // Image sizes are loaded on the first bind that finds them missing (calculateImageSize loads them once), then
        // reused.
        FeedImageSizes.calculateImageSize(context, 0, feedStyle)
        val orientation = feedStyle.feedFormat
        val flag = orientation == Orientation.LANDSCAPE
        val pickWidth: Float = FeedImageSizes.pickWidth(flag, feedStyle.type).toFloat()
        val ratio: Float =
            if (flag) FeedImageSizes.ratios.landscape else FeedImageSizes.ratios.portrait
        // Image height is width divided by ratio: width 300 and ratio 1.5 give 200, and with text
        // shown, title 40 and subtitle 20, the minimum height becomes 260.
        val height = (pickWidth / ratio).roundToInt()
        val initial = if (feedStyle.showText) titleHeight + subtitleHeight else subtitleHeight
        if (feedStyle.type == FeedLayout.BUTTONS) {
            binding.list.minimumHeight = 0
        } else {
            binding.list.minimumHeight = height + initial
        }
        binding.list.tag = cardFeed.type
        binding.titleLayout.visibility = if (cardFeed.title.isNotEmpty()) View.VISIBLE else View.GONE

        // The title bar is clickable and shows moreImage only for personal lists; otherwise the
        // listener is cleared, so a recycled holder keeps no handler from an earlier bind.
        binding.titleLayout.setOnClickListener(if (cardFeed.isPersonalList) this else null)
        binding.moreImage.visibility =
            if (cardFeed.isPersonalList) View.VISIBLE else View.GONE
        binding.titleText.text = cardFeed.title

        val view = binding.titleText
        val root = binding.root
        // Only DEFAULT restyles the title and clears the root background; other themes leave both
        // as they are, including any changes from an earlier bind of this holder.
        when (feedStyle.theme) {
            FeedTheme.DEFAULT -> {
                view.setTextAppearance(R.style.TextAppearance_TV2BrandingComponents_H3)
                view.background = ContextCompat.getDrawable(
                    root.context,
                    R.color.branding_transparent
                )
                root.background = null
            }

            else -> {}
        }
        adapter.submitItems(
            cardFeed.type,
            feedStyle.type,
            cardFeed.metrics,
            i,
            cardFeed.hashKey,
            cardFeed.cards,
            cardFeed.hasMore()
        )
        // Posted after submitItems so tracking runs once the new items are laid out; feed is read
        // when the post runs.
        binding.list.post { feed?.let { trackImpressions(it) } }
    }

    override fun updateWithPayload(feed: Feed, payload: Any): Boolean {
        val handled: Boolean
        // The old list is the current items plus the footer flag as its last entry, and the new
        // list is the current items, the new cards and false. With 5 cards, the footer shown and 3
        // new cards, 6 entries are diffed against 9.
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
            val columnCount = adapter.gridColumn
            val diff = androidx.recyclerview.widget.DiffUtil.calculateDiff(
                FeedDiffCallback(
                    list,
                    list2,
                    columnCount,
                    columnCount
                )
            )
            // The diff was computed from copies, so items can change now; they change before
            // dispatch so the adapter already holds the new cards when notified.
            adapter.items.addAll(newItems)
            adapter.hasFooter = false
            diff.dispatchUpdatesTo(adapter)
            // hasSpinner is set after dispatch, from the update feed's hasMore().
            adapter.hasSpinner = isAtEnd
            handled = true
        } else {
            // Any payload other than these two is not handled and returns false.
            if (payload !is ChangedFeedCards) return false
            updateChangedCards(payload)
            handled = true
        }
        return handled
    }

    fun updateChangedCards(changedFeedCards: ChangedFeedCards) {
        for (num in changedFeedCards.feedCardIdxs) adapter.updateCard(num.toInt())
    }

    override fun onItemClicked(i: Int, card: FeedCard?, feedType: FeedType, j: Long) {
        // card must be non-null here; the !! throws NullPointerException otherwise.
        listener.onItemClicked(i, card!!, feedType, j)
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.list
    }

    /**
     * Reached only from the title bar, which bind wires up for personal lists; the feed is read
     * inside withFeed and passed to onFeedClick if it is non-null.
     */
    override fun onClick(v: View) {
        withFeed {
            val cardFeed = feed
            if (cardFeed != null) listener.onFeedClick(cardFeed)
        }
    }

    interface FeedCardListener {
        fun onFeedClick(cardFeed: Feed)

        fun onItemClicked(i: Int, card: FeedCard, feedType: FeedType, j: Long)

        fun onFeedSelected(cardFeed: Feed)

        fun onRetry()
    }

    companion object {
        const val INITIAL_POSITION = 0
    }
}
