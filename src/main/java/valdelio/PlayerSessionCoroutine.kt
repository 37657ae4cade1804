/*
 * Mutes the given player through its playback controls, when it has any.
 */
package valdelio

import media.playback.events.VideoPlayer

class PlayerSessionCoroutine(
    private val player: VideoPlayer,
) {
    suspend operator fun invoke() {
        player.getPlaybackControls()?.setMuted(true)
    }
}
