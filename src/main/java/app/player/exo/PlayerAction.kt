/*
 * Wraps either a MediaSource or a MediaItem, so callers can hand either one to an ExoPlayer the
 * same way. attach appends the entry to the player's playlist, while detach replaces the whole
 * playlist with this single entry.
 */
package app.player.exo

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource

sealed class PlayerAction {

    abstract fun attach(player: ExoPlayer)
    abstract fun detach(player: ExoPlayer)

    data class FromMediaSource(
        private val mediaSource: MediaSource,
    ) : PlayerAction() {
        override fun attach(player: ExoPlayer) {
            player.addMediaSource(mediaSource)
        }

        override fun detach(player: ExoPlayer) {

            // setMediaSource clears all other playlist entries and resets the position to the
            // default.
            player.setMediaSource(mediaSource)
        }
    }

    data class FromMediaItem(
        private val mediaItem: MediaItem,
    ) : PlayerAction() {
        override fun attach(player: ExoPlayer) {
            player.addMediaItem(
                mediaItem
            )
        }

        override fun detach(player: ExoPlayer) {
            player.setMediaItem(
                mediaItem
            )
        }
    }
}
