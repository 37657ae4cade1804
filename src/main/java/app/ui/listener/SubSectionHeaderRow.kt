/*
 * Wraps a subsection header list item as a row for SubSectionHeaderPresenter.
 */
package app.ui.listener

import app.season.state.ListItem

class SubSectionHeaderRow(subSectionHeader: ListItem.SubSectionHeader) : ItemRow<ListItem.SubSectionHeader>(subSectionHeader)
