/*
 * Loads resolved playback data into the player's video player, then either plays or pauses it.
 * Live and on-demand content differ in start position and autoplay. The final play or pause
 * follows the player's shouldPlay flag, whatever autoplay was set.
 */
package valdelio

import playback.PlaybackDataHolder
import player.state.PlaybackPosition
import playback.state.copyWithStartPosition

internal class PlaybackStateAction(
    private val player: ValdeLio,
    private val asset: PlaybackDataHolder,
    private val position: Long?
) : () -> Unit {
    override fun invoke() {
        val videoData = asset.playbackData
        if (asset.playbackData.playbackInfo.live == true) {
            player.videoPlayer?.setVideo(
                data = position?.let {
                    videoData.copyWithStartPosition(
                        newItem = PlaybackPosition.Live(
                            player.getPositionForCurrentAsset() ?: it
                        )
                    )
                } ?: videoData,
                autoPlay = true
            )

        } else {
            // On-demand content starts at the stored position, or at 0 when none is stored, and
            // never autoplays here.
            player.videoPlayer?.setVideo(
                data = videoData.copyWithStartPosition(
                    newItem = PlaybackPosition.Vod(
                        player.getPositionForCurrentAsset() ?: 0L
                    )
                ),
                autoPlay = false
            )
        }

        when (player.shouldPlay) {
            true -> player.videoPlayer?.play()
            else -> {
                // Unmutes before pausing, so a player muted by PlayerSessionCoroutine is audible
                // once resumed.
                player.videoPlayer?.getPlaybackControls()?.setMuted(false)
                player.videoPlayer?.pause()
            }
        }
    }
}
