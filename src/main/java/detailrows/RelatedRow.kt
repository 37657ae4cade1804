package detailrows

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

/**
 * Row of the TV detail screen with content related to the shown one.
 */
class RelatedRow(header: HeaderItem?, adapter: ObjectAdapter) : ListRow(header, adapter)
