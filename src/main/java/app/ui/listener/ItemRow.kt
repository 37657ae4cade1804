/*
 * Base row holding one typed list item, created with no header.
 */
package app.ui.listener

import androidx.leanback.widget.Row
import app.season.state.ListItem

open class ItemRow<T: ListItem>(val item: T): Row(null)
