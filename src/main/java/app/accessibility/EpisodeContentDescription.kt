package app.accessibility

import android.content.Context
import android.view.View
import app.season.state.ListItem

/**
 * Gives the episode card one description for screen readers: the episode's title and metadata
 * followed by the extra text shown on the card (dates, availability), skipping empty parts.
 */
@Suppress("UNUSED_PARAMETER")
fun applyContentDescription(context: Context, item: ListItem.EpisodeItem, view: View, extra: String?) {
    view.contentDescription = listOf(item.title, item.metadata, extra)
        .filterNot { it.isNullOrBlank() }
        .joinToString(", ")
}
