package no.tv2.android.ai.detail.entities

import app.content4.PlaybackState

/**
 * An entry of the player's episode list: an episode, or a placeholder while more load. Entries are
 * matched by [id].
 */
sealed class DetailItem {
    abstract val id: Long

    /**
     * image is the image base url, empty when the episode has none. availableFrom is set for
     * episodes that are not out yet.
     */
    data class Episode(
        override val id: Long,
        val title: String,
        val image: String,
        val playbackState: PlaybackState,
        val hasProgress: Boolean,
        val progress: Int,
        val published: Boolean,
        val availableFrom: String?,
    ) : DetailItem()

    data class LoadingItem(override val id: Long) : DetailItem()
}
