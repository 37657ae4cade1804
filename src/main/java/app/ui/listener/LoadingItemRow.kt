/*
 * Wraps a loading list item as a row for LoadingRowPresenter.
 */
package app.ui.listener

import app.season.state.ListItem

class LoadingItemRow(loadingItem: ListItem.Loading) : ItemRow<ListItem.Loading>(loadingItem)
