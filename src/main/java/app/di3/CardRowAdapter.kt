/*
 * Holds a screen's rows in an ArrayObjectAdapter and builds or refreshes one ListRow per Feed.
 * getUpdatedListRow looks up a row whose id equals the feed's hashKey. A missing row is created
 * with a PromoCardAdapter, an optional header and a FeedRow subclass picked by RowType, then
 * returned without being added to this adapter. A found row keeps its identity and has its cards
 * diffed in through cardFeedsDiffCallback. The two callbacks identify rows by feed hashKey and
 * cards by cardKey.
 */
package app.di3

import android.annotation.SuppressLint
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Row
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import app.content5.FeedCard as Card
import app.content5.Feed
import app.feed.ui.FeedItem
import app.ui5.FeedRow
import app.ui5.ListRowFeatures

class CardRowAdapter(presenterSelector: PresenterSelector) : ArrayObjectAdapter(presenterSelector) {

    enum class RowType {
        FULL_WIDTH, LANDSCAPE, PORTRAIT, NEWS, BUTTON
    }

    companion object {

        /**
         * Two FeedItems match on their feeds' hashKey, so two null feeds also match. Two FeedRows
         * match on feed.hashKey, and any mixed pair differs. Contents are compared with Feed
         * equality for the same pairs.
         */
        val rowDiffCallback = object : DiffCallback<Row>() {
            override fun areItemsTheSame(oldItem: Row, newItem: Row): Boolean {
                return if (oldItem is FeedItem && newItem is FeedItem) {
                    oldItem.feed?.hashKey == newItem.feed?.hashKey
                } else {
                    oldItem is FeedRow && newItem is FeedRow && oldItem.feed.hashKey == newItem.feed.hashKey
                }
            }

            override fun areContentsTheSame(oldItem: Row, newItem: Row): Boolean {
                return if (oldItem is FeedItem && newItem is FeedItem) {
                    oldItem.feed == newItem.feed
                } else if (oldItem is FeedRow && newItem is FeedRow) {
                    oldItem.feed == newItem.feed
                } else {
                    false
                }
            }
        }

        /**
         * Content cards match by cardKey, and see-more FeedCards match by equals, which checks
         * class and feed. A content card never matches a see-more card.
         */
        val cardFeedsDiffCallback = object : DiffCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                if (oldItem is Card && newItem is Card) {
                    return oldItem.cardKey == newItem.cardKey
                } else if (oldItem is FeedCard && newItem is FeedCard) {
                    return oldItem == newItem
                }

                return false
            }

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Read-only view of the current rows, which getUpdatedListRow scans for a row with a matching
     * id.
     */
    fun getRows(): List<Row> = unmodifiableList()

    fun getUpdatedListRow(
        carousel: Feed,
        rowType: RowType,
        presenter: Presenter? = null,
        presenterSelector: PresenterSelector? = null,
    ): Row {
        val existingRow = getRows().firstOrNull { it.id == carousel.hashKey }
        val row: Row = when (existingRow) {
            null -> {
                // A given presenterSelector takes precedence over presenter. With neither, the
                // adapter is built with a null presenter.
                val adapter = when (presenterSelector) {
                    null -> PromoCardAdapter(presenter)
                    else -> PromoCardAdapter(presenterSelector)
                }
                // An empty title gives a row with no header. Otherwise the header's id is the
                // feed's hashKey and the title doubles as its description.
                val headerItem = when {
                    carousel.title.isNotEmpty() -> HeaderItem(carousel.hashKey, carousel.title).apply { description = carousel.title }
                    else -> null
                }
                // LANDSCAPE and PORTRAIT share SeeMoreRow, the only row type with the
                // see-more-card access method; the other three use pagination.
                val feedRow: FeedRow =
                    when (rowType) {
                        RowType.LANDSCAPE, RowType.PORTRAIT -> SeeMoreRow(carousel, adapter, headerItem)
                        RowType.FULL_WIDTH -> FullWidthRow(carousel, adapter, headerItem)
                        RowType.NEWS -> NewsRow(carousel, adapter, headerItem)
                        RowType.BUTTON -> ButtonRow(carousel, adapter, headerItem)
                    }
                // This must run before addAll, so that the addAll override appends the see-more
                // card after the cards. For example, a SeeMoreRow feed holding 10 of 25 cards ends
                // with the 10 cards at indexes 0–9 and the see-more card at 10. features!! throws
                // if the row has no features.
                adapter.maybeAddSeeMoreCard(carousel, feedRow.features!!)
                adapter.addAll(0, carousel.cards)
                feedRow
            }
            else -> {
                (existingRow as? SeeMoreRow)?.feed = carousel
                ((existingRow as? ListRow)?.adapter as? ArrayObjectAdapter)?.setItems(carousel.cards, cardFeedsDiffCallback)
                // For an existing row, only a SeeMoreRow gets its feed replaced. Any ListRow whose
                // adapter is an ArrayObjectAdapter receives the new cards by diff. When that
                // adapter is a PromoCardAdapter, its setItems override puts the see-more card back
                // at the end.
                existingRow
            }
        }
        return row
    }

    /**
     * FullWidthRow, NewsRow and ButtonRow differ only in class, and all three paginate.
     */
    class FullWidthRow(cardFeed: Feed, adapter: ArrayObjectAdapter, headerItem: HeaderItem? = null) :
        FeedRow(headerItem, adapter, cardFeed, ListRowFeatures(ListRowFeatures.AccessMethod.PAGINATION_ACCESS_METHOD))

    class NewsRow(cardFeed: Feed, adapter: ArrayObjectAdapter, headerItem: HeaderItem? = null) :
        FeedRow(headerItem, adapter, cardFeed, ListRowFeatures(ListRowFeatures.AccessMethod.PAGINATION_ACCESS_METHOD))

    class SeeMoreRow(cardFeed: Feed, adapter: ArrayObjectAdapter, headerItem: HeaderItem? = null) :
        FeedRow(headerItem, adapter, cardFeed, ListRowFeatures(ListRowFeatures.AccessMethod.SEE_MORE_CARD_ACCESS_METHOD))

    class ButtonRow(cardFeed: Feed, adapter: ArrayObjectAdapter, headerItem: HeaderItem? = null) :
        FeedRow(headerItem, adapter, cardFeed, ListRowFeatures(ListRowFeatures.AccessMethod.PAGINATION_ACCESS_METHOD))

    /**
     * Pairs a card with the feed it came from; MasterPromoRowPresenter casts each bound item to
     * this type.
     */
    class CardItem(val card: Card, feed: Feed?) : FeedItem(feed)

    class RowIndexItem(val index: Int, feed: Feed?) : FeedItem(feed)
}
