package app.ui.listener

import androidx.leanback.widget.u0_2
import app.season.state.ListItem

/**
 * Wraps one list item; presenters cast rows back to their concrete subclass.
 */
open class ItemRow<T: ListItem>(val item: T): u0_2(null)
