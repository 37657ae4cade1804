package app.detail.entities

import app.season.state.ListItem

/**
 * The related rows of the detail screen.
 */
sealed class DetailRelatedState {
    object Loading : DetailRelatedState()

    data class Loaded(val items: List<ListItem>) : DetailRelatedState()
}
