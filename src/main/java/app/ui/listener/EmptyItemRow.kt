/*
 * Wraps an empty list item as a row for EmptyRowPresenter to show.
 */
package app.ui.listener

import app.season.state.ListItem

class EmptyItemRow(emptyItem: ListItem.EmptyItem) : ItemRow<ListItem.EmptyItem>(emptyItem)
