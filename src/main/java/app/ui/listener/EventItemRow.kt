/*
 * Wraps an episode list item as a row for EventRowPresenter.
 */
package app.ui.listener

import app.season.state.ListItem

class EventItemRow(event: ListItem.EpisodeItem) : ItemRow<ListItem.EpisodeItem>(event)
