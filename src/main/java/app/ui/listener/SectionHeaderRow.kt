/*
 * Wraps a section header list item as a row for SectionHeaderPresenter.
 */
package app.ui.listener

import app.season.state.ListItem

class SectionHeaderRow(sectionHeader: ListItem.SectionHeader) : ItemRow<ListItem.SectionHeader>(sectionHeader)
