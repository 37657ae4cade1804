package model

import app.season.state.ListItem

/**
 * A list of assets shown as one row of the TV detail screen; [hasMore] tells whether further
 * pages can be loaded.
 */
data class AssetList(
    val id: String,
    val title: String,
    val items: List<ListItem>,
    val hasMore: Boolean,
)
