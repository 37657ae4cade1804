package player

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.PresenterSelector
import app.content5.Feed
import app.feedrows.FeedListRow
import app.rows.RowAccess

/**
 * Row of a related [Feed] of the TV detail screen, titled with the feed's title; further pages of
 * the feed are loaded as the selection nears its end.
 */
class AssetListRow(
    val list: Feed,
    presenter: PresenterSelector,
    val items: ArrayObjectAdapter = ArrayObjectAdapter(presenter).apply { addAll(0, list.cards) },
) : FeedListRow(
    HeaderItem(list.title),
    items,
    list.metrics,
    RowAccess(RowAccess.AccessMethod.PAGINATION_ACCESS_METHOD),
)
