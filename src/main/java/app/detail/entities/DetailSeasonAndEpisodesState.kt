package app.detail.entities

import app.season.state.ListItem

/**
 * The season list and episode rows of the detail screen; the related rows are joined in last.
 */
sealed class DetailSeasonAndEpisodesState {
    object Loading : DetailSeasonAndEpisodesState()

    data class Loaded(
        val items: List<ListItem>,
        val related: List<ListItem> = emptyList(),
    ) : DetailSeasonAndEpisodesState()

    /** A loaded state takes the related rows of a loaded related state; any other pair is kept as it is. */
    fun withRelated(relatedState: DetailRelatedState): DetailSeasonAndEpisodesState =
        if (this is Loaded && relatedState is DetailRelatedState.Loaded) copy(related = relatedState.items) else this
}
