package state

import app.season.state.ListItem

/**
 * Items of the TV detail screen's episode row: an episode, a placeholder while episodes load, or
 * the empty-list item that offers a reload. Items are matched by [id].
 */
sealed class EpisodeListItem {
    abstract val id: Long

    data class Episode(val episode: ListItem.EpisodeItem) : EpisodeListItem() {
        override val id: Long get() = episode.id
    }

    data class Loading(override val id: Long = -2) : EpisodeListItem()

    data class Empty(override val id: Long = -5) : EpisodeListItem()
}
