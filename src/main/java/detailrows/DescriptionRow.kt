package detailrows

import androidx.leanback.widget.Row

/**
 * Row of the TV detail screen with the content's description text.
 */
data class DescriptionRow(val description: String) : Row()
