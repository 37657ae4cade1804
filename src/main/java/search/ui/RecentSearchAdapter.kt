/*
 * Shows recent searches under a header row. Tapping a row or its image reports the card as opened,
 * and tapping its delete button reports it for deletion. Position 0 is always the header, so card
 * positions map to recentSearches shifted by one. Callers set maxItems and recentSearches, then
 * notify the adapter.
 */
package search.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.content5.FeedCard
import app.glide2.SumoImageLoader
import app.glide2.SumoImageUrl
import app.ui.list.BaseImageAdapter
import app.ui.list.ThrottledViewHolder
import kotlin.math.min
import no.amedia.direktesport.R
import ui.binding.RecentSearchItemBinding

class RecentSearchAdapter(
    context: Context,
    imageLoader: SumoImageLoader,
    private val listener: RecentSearchListener
) : BaseImageAdapter(context, imageLoader) {
    /**
     * Cap on rows, header included, and it starts at 0, so nothing shows until it is set. For
     * example, maxItems 4 with 10 searches shows the header and the first 3 cards; an empty
     * recentSearches shows no header at all.
     */
    var maxItems = 0
    /**
     * Corner radius in pixels passed to the image loader for each card thumbnail.
     */
    private val cornerRadius: Int = context.resources.getDimensionPixelSize(R.dimen.card_rounded_corner)
    var recentSearches = ArrayList<FeedCard>()

    interface RecentSearchListener {
        fun onRecentClick(card: FeedCard)

        fun onDeleteClick(card: FeedCard)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThrottledViewHolder {
        // Any view type other than HEADER_ITEM gets a recent-search holder.
        return if (viewType == HEADER_ITEM) {
            val view: View = inflater.inflate(R.layout.recent_search_header_item, parent, false)
            return HeaderViewHolder(view)
        } else {
            val binding: RecentSearchItemBinding =
                RecentSearchItemBinding.inflate(inflater, parent, false)
            return RecentViewHolder(binding)
        }
    }

    // Header plus the recent searches, capped at maxItems
    override fun getItemCount() =
        min(if (recentSearches.size > 0) recentSearches.size + 1 else 0, maxItems)

    /**
     * Only position 0 is the header; every later position is a card.
     */
    override fun getItemViewType(position: Int) = if (position == 0) HEADER_ITEM else RECENT_ITEM

    inner class HeaderViewHolder(view: View) : ThrottledViewHolder(view) {
        init {
            // The header text is set once when the holder is created, which is why bind has
            // nothing to update.
            val title: TextView = view.findViewById(R.id.title)
            title.setText(R.string.search_recent)
        }

        override fun bind(position: Int) {
        }
    }

    inner class RecentViewHolder(val binding: RecentSearchItemBinding) :
        ThrottledViewHolder(binding.root), View.OnClickListener {
        init {
            // The root, image and delete button share one listener; onClick tells them apart by
            // the clicked view's id.
            binding.root.setOnClickListener(this)
            binding.image.setOnClickListener(this)
            binding.btnDelete.setOnClickListener(this)
        }

        @SuppressLint("SetTextI18n")
        override fun bind(position: Int) {
            // Card for position p is recentSearches[p - 1], and position 0 yields no card, so
            // binding it returns early.
            val card: FeedCard? =
                if (position == 0) null else recentSearches[position - 1]
            if (card == null) return

            binding.title.text = card.title

            // A missing short metadata value becomes an empty string, and empty text hides the
            // view so it takes no space; age follows the same rule.
            binding.textMetadata.text = card.metaShort?.value ?: ""
            binding.textMetadata.visibility =
                if (binding.textMetadata.text.isNotEmpty()) View.VISIBLE else View.GONE

            binding.age.text = card.age
            binding.age.visibility = (if (card.age.isNotEmpty()) View.VISIBLE else View.GONE)

            val image = card.image
            val src: String? = image?.src
            // Clearing the bitmap when the source is null or empty stops a recycled row from
            // keeping the image of the card it showed before.
            if (src != null && src.isNotEmpty()) {
                imageLoader.loadSumoImageUrl(
                    binding.image,
                    SumoImageUrl(src, "moviePoster"),
                    cornerRadius = cornerRadius
                )
            } else {
                binding.image.setImageBitmap(null)
            }
        }

        override fun onClick(v: View) {
            throttle { position: Int ->
                val card: FeedCard? =
                    if (position == 0) null else recentSearches[position - 1]
                // Only the delete button's id goes to onDeleteClick; taps on the root or the image
                // go to onRecentClick.
                if (v.id == R.id.btn_delete) listener.onDeleteClick(card!!) else listener.onRecentClick(
                    card!!
                )
            }
        }
    }

    companion object {
        /**
         * Header and card view types, shared by getItemViewType and onCreateViewHolder.
         */
        const val HEADER_ITEM: Int = 0
        const val RECENT_ITEM: Int = 1
    }
}
