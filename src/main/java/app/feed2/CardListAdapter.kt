/*
 * Drives a RecyclerView of feed cards with an optional trailing loading footer. Cards live in
 * items, and the footer sits at position items.size with view type 2. It is counted only while
 * hasFooter is true. submitItems diffs the old list against the new cards, swaps in the new cards
 * and list settings, then dispatches the changes. onBindViewHolder fills card views and marks the
 * card returned by itemProvider as selected. Clicks come back through onPositionChanged, which
 * notifies itemListener and logs analytics.
 */
package app.feed2

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.DiffUtil
import androidx.appcompat.widget.AppCompatTextView
import app.feed.CardViewBinder
import app.feed.LabelViewBinder
import app.glide2.SumoImageLoader as ImageLoader
import app.presentation.UiHelpers
import app.ui.list.BaseImageAdapter
import app.ui.list.PositionListener
import app.ui.list.ThrottledViewHolder
import player.settings.ViewBinder
import recycler.impression.CardMetricsByPosition
import no.amedia.direktesport.R
import no.tv2.android.ai.ui.customview.LabelView
import no.tv2.android.domain.entities.CardMetrics
import app.content5.Feed
import app.content5.FeedCard
import app.content5.FeedLayout
import app.content5.FeedMetrics
import app.content5.Orientation
import no.tv2.lib.auth.profiles.ui.layout.RatioFrameLayout
import no.tv2.android.lib.commonui.Tv2TextView
import ui.binding.LabelCardBinding

class CardListAdapter(
    context: Context,
    private val uiHelpers: UiHelpers,
    private val itemListener: CardItemListener,
    private val itemProvider: (() -> FeedCard?)? = null
) : BaseImageAdapter(context, uiHelpers.imageConfig()), CardMetricsByPosition {

    /**
     * Section metrics from the last submitItems; its trackingInfo is sent with click analytics,
     * and no click is logged while it is null.
     */
    @JvmField
    var listSection: FeedMetrics? = null
    /**
     * Column passed to the last submitItems; it is sent with click analytics and also serves as
     * the diff version, so a change of column matches no old card with any new one.
     */
    var gridColumn = 0
    var selectedId: Long = 0L
    var displayMode: Feed.FeedType = Feed.FeedType.DEFAULT
    var hasSpinner: Boolean = false
    /**
     * Adds one footer row after the cards while true; submitItems resets it to false.
     */
    var hasFooter: Boolean = false
    val items = ArrayList<FeedCard>()
    private val cornerRadius: Int

    init {
        cornerRadius = context.resources.getDimensionPixelSize(R.dimen.card_rounded_corner)
        // Stable ids come from getItemId: each card's cardKey, plus a fixed id for the footer.
        setHasStableIds(true)
        val ratio = TypedValue()
        context.resources.getValue(R.dimen.aspect_ratio_poster, ratio, true)
        ratio.float
    }

    /**
     * Handles a click on the card at position, which must be a card index. The listener is told
     * first, with the current display mode and selected id, and analytics is logged only when both
     * the section and the card's track are present.
     */
    override fun onPositionChanged(position: Int) {
        val item = items[position]
        itemListener.onItemClicked(position, item, displayMode, selectedId)
        val section = listSection
        val cardTrack = item.track
        if (section != null && cardTrack != null) {
            uiHelpers.analyticsController.logItemClick(
                gridColumn,
                position,
                section.trackingInfo,
                cardTrack
            )
        }
    }

    /**
     * Reports metrics for card rows only; the footer row (view type 2) yields null.
     */
    override fun getCardMetrics(position: Int): CardMetrics? =
        if (getItemViewType(position) != 2) items[position].cardMetrics else null

    /**
     * Builds a card holder for any view type other than 2 and a footer holder for 2. Each required
     * child is looked up by id, and a missing one throws NullPointerException naming the resource;
     * layout_image and layout_labels are only checked, not kept.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThrottledViewHolder {
        if (viewType != 2) {
            val root = inflater.inflate(R.layout.card_item_promoted_tablet, parent, false)
            val image = ViewBinder.findView(de.ixravan.mobile.R.id.image, root) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${root.resources.getResourceName(de.ixravan.mobile.R.id.image)}"
                )
            val label = ViewBinder.findView(R.id.label_view, root) as LabelView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${root.resources.getResourceName(R.id.label_view)}"
                )
            ViewBinder.findView(R.id.layout_image, root) as RatioFrameLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${root.resources.getResourceName(R.id.layout_image)}"
                )
            ViewBinder.findView(R.id.layout_labels, root) as LinearLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${root.resources.getResourceName(R.id.layout_labels)}"
                )
            val progress = ViewBinder.findView(R.id.loading, root) as ProgressBar?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${root.resources.getResourceName(R.id.loading)}"
                )
            val subtitle = ViewBinder.findView(R.id.text_original_title, root) as Tv2TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${root.resources.getResourceName(R.id.text_original_title)}"
                )
            val title = ViewBinder.findView(R.id.text_title, root) as AppCompatTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${root.resources.getResourceName(R.id.text_title)}"
                )
            // The root is cast to LinearLayout, so a layout whose root is another type throws
            // ClassCastException here.
            val binding = LabelCardBinding(
                root as LinearLayout,
                image,
                label,
                progress,
                subtitle,
                title
            )
            return CardViewHolder(binding, uiHelpers.imageConfig(), cornerRadius)
        } else {
            val footer = inflater.inflate(R.layout.spinner_list_item, parent, false)
            return LoadMoreViewHolder(footer)
        }
    }

    /**
     * Example: 5 cards with hasFooter true gives 6 rows, the last being the footer.
     */
    override fun getItemCount(): Int = items.size + if (hasFooter) 1 else 0

    /**
     * The footer takes Long.MAX_VALUE - 1 as its stable id; every card uses its cardKey.
     */
    override fun getItemId(position: Int): Long =
        if (position == items.size) Long.MAX_VALUE - 1 else items[position].cardKey

    /**
     * Position items.size is the footer type 2 and every other position is a card (0, matching
     * CardViewHolder.VIEW_TYPE_CARD); that position is only reached while hasFooter adds it to the
     * count.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == items.size) 2 else 0

    /**
     * Card rows are filled from items[position]; any other holder binds itself.
     */
    override fun onBindViewHolder(holder: ThrottledViewHolder, position: Int) {
        if (holder is CardViewHolder) {
            val item = items[position]
            // The adapter registers itself on every bind, so the holder's callback resolves to
            // this adapter's onPositionChanged.
            holder.callback = this
            // With no itemProvider, or when it returns null, the comparison below is false because
            // items holds non-null cards, so no card shows as selected; otherwise selection uses
            // FeedCard equality.
            val selectedItem = itemProvider?.invoke()
            val isSelected = selectedItem == item
            val binding = holder.binding
            val style = item.feedStyle
            CardViewBinder.bindTitle(binding.titleText, style.showText, item.title)
            binding.subtitle.setText(item.originalTitle)
            // An empty originalTitle removes the subtitle from the layout instead of leaving a
            // blank line.
            binding.subtitle.visibility =
                if (item.originalTitle.length > 0) View.VISIBLE else View.GONE
            // Landscape rendering is chosen when the card style's feedFormat is LANDSCAPE.
            CardViewBinder.renderImage(
                binding.image,
                holder.imageLoader,
                item.image,
                style.feedFormat == Orientation.LANDSCAPE,
                holder.cornerRadius,
                R.drawable.bg_placeholder
            )
            // The selected card is dimmed to 30% opacity with its progress indicator shown. Every
            // other card is reset to full opacity, which matters because holders are reused.
            if (isSelected) {
                binding.image.setAlpha(0.3f)
                binding.progress.visibility = View.VISIBLE
            } else {
                binding.image.setAlpha(1.0f)
                binding.progress.visibility = View.GONE
            }
            LabelViewBinder.bindLabels(binding.label, item.labels, holder.imageLoader)
        } else {
            holder.bind(position)
        }
    }

    /**
     * Replaces the cards and the list's settings with those of a newly bound feed, then dispatches
     * the difference. The footer is dropped and the spinner follows isAtEnd.
     */
    fun submitItems(
        type: Feed.FeedType,
        style: FeedLayout,
        metrics: FeedMetrics,
        column: Int,
        selectedId: Long,
        cards: List<FeedCard>,
        isAtEnd: Boolean
    ) {
        // Snapshot of the current items plus the footer flag while the footer is shown, taken before
        // any field below is replaced. The old snapshot is paired with the old grid column and the
        // new one with column.
        val list = ArrayList<Any>()
        list.addAll(items)
        if (hasFooter) list.add(hasFooter)
        val list2 = ArrayList<Any>()
        list2.addAll(cards)
        // Computed while items and gridColumn still hold the old state, so the diff compares old
        // against new before any field is replaced.
        val diff = DiffUtil.calculateDiff(FeedDiffCallback(list, list2, gridColumn, column))
        // The footer is cleared and items replaced before dispatching, so getItemCount already
        // equals the new list size when RecyclerView applies the updates. Example: old cards A, B
        // plus the footer (3 rows) and new cards A, C in the same column. A is kept and changes
        // only if its progress differs, while B and the footer are removed and C is inserted.
        hasFooter = false
        this.selectedId = selectedId
        displayMode = type
        listSection = metrics
        gridColumn = column
        items.clear()
        items.addAll(cards)
        diff.dispatchUpdatesTo(this)
        hasSpinner = isAtEnd
    }

    /**
     * Rebinds one row, which re-reads itemProvider and so refreshes the selected styling.
     */
    fun updateCard(position: Int) {
        notifyItemChanged(position)
    }

    /**
     * Holds the card binding plus the image loader and corner radius that onBindViewHolder uses;
     * its callback is set by the adapter on each bind.
     */
    class CardViewHolder(
        val binding: LabelCardBinding,
        val imageLoader: ImageLoader,
        cornerRadius: Int
    ) : ThrottledViewHolder(binding.root) {

        val cornerRadius = cornerRadius
        var callback: PositionListener? = null

        init {
            binding.root.setOnClickListener(com.google.android.exoplayer2.ui.p_2(this, 1))
        }

        /**
         * Empty because the adapter binds card rows directly in onBindViewHolder.
         */
        override fun bind(position: Int) {}

        companion object {
            const val VIEW_TYPE_CARD = 0
        }
    }

    companion object
}
