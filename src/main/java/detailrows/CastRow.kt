package detailrows

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

/**
 * Row of the TV detail screen with the cast of the content.
 */
class CastRow(header: HeaderItem?, adapter: ObjectAdapter) : ListRow(header, adapter)
