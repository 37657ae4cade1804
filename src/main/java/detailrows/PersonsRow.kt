package detailrows

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

/**
 * Row of the TV detail screen with the persons taking part in the content.
 */
class PersonsRow(header: HeaderItem?, adapter: ObjectAdapter) : ListRow(header, adapter)
