package player

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.PresenterSelector
import app.content5.FeedMetrics
import app.feedrows.FeedListRow
import app.rows.RowAccess
import model.AssetList

/**
 * Row of an [AssetList], titled with the list's title; further pages of the list are loaded as
 * the selection nears its end.
 */
class AssetListRow(
    val list: AssetList,
    presenter: PresenterSelector,
    val items: ArrayObjectAdapter = ArrayObjectAdapter(presenter).apply { addAll(0, list.items) },
) : FeedListRow(
    HeaderItem(list.title),
    items,
    FeedMetrics(0, list.id.hashCode(), list.title, list.title),
    RowAccess(RowAccess.AccessMethod.PAGINATION_ACCESS_METHOD),
)
