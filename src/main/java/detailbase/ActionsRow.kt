package detailbase

import androidx.leanback.widget.Row

/**
 * Row of the TV detail screen with the content's action buttons.
 */
class ActionsRow : Row()
