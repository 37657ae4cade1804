package app.feedrows

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter
import app.content5.FeedMetrics
import app.rows.RowAccess

/**
 * Leanback row of a feed's cards. It keeps the feed's metrics for analytics and how more cards are
 * reached (paging, or a see-more card).
 */
abstract class FeedListRow(
    header: HeaderItem?,
    adapter: ObjectAdapter,
    val metrics: FeedMetrics,
    val access: RowAccess,
) : ListRow(header, adapter)
