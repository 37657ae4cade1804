/*
 * Turns a list of Feed rows into RecyclerView items, picking a view holder from each feed's layout
 * and type, and passes clicks and retries from the holders on to a weakly held
 * CategoryFeedsListener. Each row is identified by its feed's hashKey, which serves as the stable
 * item id and as the match key in CategoryFeedsDiffCallback. Partial card changes wait in
 * pendingUpdates, keyed by adapter position. A full bind drains the entries for its position and
 * hands their merged card indexes to a FeedRowHolder. A payload bind drops entries whose
 * ChangedFeedCards arrived as a payload. Every FeedRowHolder is given the same RecycledViewPool.
 */
package no.tv2.android.ai.ui.phone.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import androidx.viewpager2.widget.ViewPager2
import app.content5.Feed
import app.content5.Feed.FeedType
import app.content5.FeedCard
import app.content5.FeedLayout
import app.feed2.FeedFullWidthViewHolder
import app.feed2.FeedListener
import app.feed2.FeedPagerViewHolder
import app.feed2.FeedRowHolder
import app.feed2.FeedSectionHolder
import app.feed2.FeedViewHolder
import app.feed2.PlaybackListener
import app.feeds.ChangedFeedCards
import app.presentation.UiHelpers
import resources.ResourcesHelper
import app.ui.list.BaseImageAdapter
import app.ui.list.ThrottledViewHolder
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator
import java.lang.ref.WeakReference
import no.amedia.direktesport.R
import ui.binding.FeedCardsFullWidthBinding
import ui.binding.FeedCardsListBinding
import ui.binding.FrameRecyclerBinding
import ui.binding.PagerIndicatorBinding
import views.ViewFinder as ViewBindingUtils

class CategoryFeedsAdapter(
    context: Context, feedConfig: UiHelpers,
    categoryFeedsListener: CategoryFeedsListener,
    resourcesHelper: ResourcesHelper,
    cardListener: Function0<FeedCard?>,
) : BaseImageAdapter(context, feedConfig.imageConfig()), FeedListener, FeedRowHolder.FeedCardListener,
    PlaybackListener, LifecycleObserver {

    val feedConfig: UiHelpers

    /**
     * Because the listener is held weakly, the adapter does not keep it alive. Each callback reads
     * it with get(), and once the listener has been collected the event is dropped without error.
     */
    val listenerRef: WeakReference<CategoryFeedsListener?>

    /**
     * getItemCount and getFeed read this list directly. Assigning a new list does not notify
     * RecyclerView by itself.
     */
    var feeds: List<Feed> = emptyList()
    val resourcesHelper: ResourcesHelper
    val cardListener: Function0<FeedCard?>
    /**
     * One pool is created per adapter and passed to every FeedRowHolder, so the nested lists of
     * different rows can reuse each other's card views.
     */
    val viewPool: RecycledViewPool

    var selectedIds: HashSet<Long> = HashSet<Long>()
    var pendingIds: HashSet<Long> = HashSet<Long>()
    /**
     * Each pair holds an adapter position, compared through toInt(), and the card indexes that
     * changed in that row. LinkedHashSet keeps the insertion order and skips a pair equal to one
     * already queued.
     */
    val pendingUpdates: MutableSet<Pair<Number, ChangedFeedCards>> =
        LinkedHashSet<Pair<Number, ChangedFeedCards>>()

    interface CategoryFeedsListener {
        fun onCardClicked(card: FeedCard, feedType: FeedType, anchorId: Long)

        fun onContentShown()

        fun onContentUpdated()

        fun onFavoriteClicked(card: FeedCard, anchorId: Long)

        fun onFeedActionClicked(feed: Feed)

        fun onFeedHeaderClicked(feed: Feed)
    }

    init {
        this.feedConfig = feedConfig
        listenerRef = WeakReference<CategoryFeedsListener?>(categoryFeedsListener)
        this.resourcesHelper = resourcesHelper
        this.cardListener = cardListener
        this.viewPool = RecycledViewPool()
        // Stable ids depend on getItemId returning the feed's hashKey, so each hashKey must be
        // unique within feeds or RecyclerView will confuse rows.
        setHasStableIds(true)
    }

    override fun onItemClicked(atIndex: Int, item: FeedCard, feedType: FeedType, indexInFeed: Long) {
        val listener = listenerRef.get()
        if (listener != null) {
            listener.onCardClicked(item, feedType, indexInFeed)
        }
    }

    public override fun getItemId(position: Int): Long {
        return getFeed(position).hashKey
    }

    public override fun onFeedSelected(feed: Feed) {
        val listener = listenerRef.get()
        if (listener != null) {
            listener.onFeedActionClicked(feed)
        }
    }

    public override fun onItemProgress(feedCard: FeedCard, progressSeconds: Long) {
        listenerRef.get()?.onFavoriteClicked(feedCard, progressSeconds)
    }

    public override fun getItemCount(): Int {
        return feeds.size
    }

    public override fun onRetry() {
        val listener = listenerRef.get()
        if (listener != null) {
            listener.onContentUpdated()
        }
    }

    public override fun onFeedClick(feed: Feed) {
        val listener = listenerRef.get()
        if (listener != null) {
            listener.onFeedHeaderClicked(feed)
        }
    }

    /**
     * The layout style is checked before the feed type, so the layout wins. For example, a
     * CONTINUE_WATCHING feed with the FULL_WIDTH layout yields VIEW_TYPE_FULL_WIDTH (2), not
     * VIEW_TYPE_CONTINUE (3). A feed that matches neither check gets VIEW_TYPE_LIST.
     */
    public override fun getItemViewType(position: Int): Int {
        val feed = getFeed(position)
        when (feed.feedStyle.type) {
            FeedLayout.PROMOTED -> return VIEW_TYPE_PROMO
            FeedLayout.FULL_WIDTH -> return VIEW_TYPE_FULL_WIDTH
            FeedLayout.FULL_WIDTH_PROMO -> return VIEW_TYPE_FULL_WIDTH_PROMO
            else -> {}
        }
        when (feed.type) {
            FeedType.CONTINUE_WATCHING -> return VIEW_TYPE_CONTINUE
            FeedType.MY_LIST -> return VIEW_TYPE_MYLIST
            else -> {}
        }
        return VIEW_TYPE_LIST
    }

    /**
     * VIEW_TYPE_LIST, VIEW_TYPE_CONTINUE and VIEW_TYPE_MYLIST all skip the when block and become a
     * FeedRowHolder. The two full-width types share one holder. Promoted feeds get a pager with an
     * indicator on phones and a FeedSectionHolder list on tablets.
     */
    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThrottledViewHolder {
        when (viewType) {
            VIEW_TYPE_PROMO -> if (!feedConfig.deviceInfo.isTablet) {
                val promoPager = inflater.inflate(R.layout.feed_cards_promoted, parent, false)
                // This tracks which lookup failed. It starts at the indicator and moves to the
                // pager once the indicator is found, so the exception names the first view that is
                // missing from the inflated layout.
                var missingId = R.id.indicator
                val indefinitePagerIndicator =
                    ViewBindingUtils.findChildViewById(R.id.indicator, promoPager) as IndefinitePagerIndicator?
                if (indefinitePagerIndicator != null) {
                    missingId = R.id.pager
                    val viewPager2 = ViewBindingUtils.findChildViewById(R.id.pager, promoPager) as ViewPager2?
                    if (viewPager2 != null) {
                        val pagerBinding =
                            PagerIndicatorBinding(promoPager as LinearLayout, indefinitePagerIndicator, viewPager2)
                        return FeedPagerViewHolder(context, feedConfig, this, pagerBinding)
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + promoPager.resources.getResourceName(missingId)
                )
            } else {
                val promoTablet = inflater.inflate(R.layout.feed_cards_promoted_tablet, parent, false)
                // A tablet promo layout without R.id.list fails here at creation time, not later
                // during binding.
                val list = ViewBindingUtils.findChildViewById(R.id.list, promoTablet) as RecyclerView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + promoTablet.resources.getResourceName(R.id.list)
                    )
                val recyclerBinding = FrameRecyclerBinding(promoTablet as FrameLayout, list)
                return FeedSectionHolder(context, feedConfig, this, cardListener, recyclerBinding)
            }

            VIEW_TYPE_FULL_WIDTH, VIEW_TYPE_FULL_WIDTH_PROMO -> {
                val fullWidthBinding = FeedCardsFullWidthBinding.inflate(inflater, parent)
                return FeedFullWidthViewHolder(context, feedConfig, this, fullWidthBinding, resourcesHelper)
            }
        }

        val listBinding = FeedCardsListBinding.inflate(inflater, parent)
        return FeedRowHolder(
            context,
            feedConfig,
            this,
            cardListener,
            listBinding,
            viewPool
        )
    }

    override fun onBindViewHolder(holder: ThrottledViewHolder, position: Int) {
        // Holders that are not FeedViewHolder are left unbound.
        if (holder !is FeedViewHolder) {
            return
        }

        holder.bind(position, getFeed(position))

        // check for pending updates
        bindMergedCards(holder, position)
    }

    /**
     * This gathers every queued pair for the position, flattens their feedCardIdxs and removes
     * duplicates, keeping first-seen order. For example, entries [1, 2] and [2, 5] for position 3
     * become [1, 2, 5]. Only a FeedRowHolder receives them, but the matched entries are removed
     * for any holder type.
     */
    fun bindMergedCards(holder: FeedViewHolder, position: Int) {
        val pendingListUpdates: MutableList<Pair<Number, ChangedFeedCards>> = ArrayList<Pair<Number, ChangedFeedCards>>()
        val iterator: MutableIterator<Pair<Number, ChangedFeedCards>> = pendingUpdates.iterator()

        while (iterator.hasNext()) {
            val (first, second) = (iterator.next())
            if (first.toInt() == position) {
                pendingListUpdates.add(Pair(first, second))
            }
        }

        if (!pendingListUpdates.isEmpty()) {
            val filterList = pendingListUpdates.mapTo(ArrayList()) { it.second.feedCardIdxs }
            val updateAll = filterList.flatMap { it }

            val unique = updateAll.distinct()
            (holder as? FeedRowHolder)?.updateChangedCards(ChangedFeedCards(unique))
            // Removal happens after the loop, so the set is not changed while its iterator is in
            // use.
            pendingUpdates.removeAll(pendingListUpdates)
        }
    }

    public override fun onBindViewHolder(holder: ThrottledViewHolder, position: Int, payloads: List<Any>) {
        if (holder !is FeedViewHolder) return

        // see if this has a matching pending update
        val changes = payloads.filterIsInstance<ChangedFeedCards>()
        val filterList = pendingUpdates.filter { changes.contains(it.second) }
        pendingUpdates.removeAll(filterList)

        // Only the first payload is offered to updateWithPayload. If there are no payloads, or the
        // holder returns false, the row is fully rebound and its remaining queued changes are
        // merged.
        if (payloads.isEmpty() || !holder.updateWithPayload(getFeed(position), payloads[0])) {
            holder.bind(position, getFeed(position))
            bindMergedCards(holder, position)
        }
    }

    fun getFeed(position: Int): Feed {
        return feeds.get(position)
    }

    /**
     * This scans the list in order and returns the first position whose hashKey equals id, or -1
     * when no feed matches or the list is empty.
     */
    fun indexOfFeedId(id: Long): Int {
        for (f in feeds) {
            if (f.hashKey == id) return feeds.indexOf(f)
        }
        return -1
    }

    /**
     * Rows match by hashKey, the same key getItemId uses. Matched rows count as unchanged only
     * when the Feed objects are equal.
     */
    class CategoryFeedsDiffCallback(val oldList: List<Feed>, val newList: List<Feed>) : DiffUtil.Callback() {
        public override fun getOldListSize(): Int {
            return oldList.size
        }

        public override fun getNewListSize(): Int {
            return newList.size
        }

        public override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].hashKey == newList.get(newItemPosition).hashKey
        }

        public override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList.get(oldItemPosition) == newList.get(newItemPosition)
        }
    }

    /**
     * These values must stay distinct, because getItemViewType and onCreateViewHolder tell layouts
     * apart by them.
     */
    companion object {
        private const val VIEW_TYPE_LIST = 0
        private const val VIEW_TYPE_PROMO = 1
        private const val VIEW_TYPE_FULL_WIDTH = 2
        private const val VIEW_TYPE_CONTINUE = 3
        private const val VIEW_TYPE_MYLIST = 4
        private const val VIEW_TYPE_FULL_WIDTH_PROMO = 5
    }
}
