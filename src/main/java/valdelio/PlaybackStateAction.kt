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
        // A null isLive() counts as VOD. Live keeps its own start unless a position was passed,
        // then prefers the stored position over it.
        if (asset.playbackData.playbackInfo.live == true) {
            player.videoPlayer?.setVideo(
                data = position?.let {
                    videoData.copyWithStartPosition(
                        startPosition = PlaybackPosition.Live(
                            player.getPositionForCurrentAsset() ?: it
                        )
                    )
                } ?: videoData,
                playWhenReady = true
            )

        } else {
            // VOD loads paused, resuming from the stored position or 0.
            player.videoPlayer?.setVideo(
                data = videoData.copyWithStartPosition(
                    startPosition = PlaybackPosition.Vod(
                        player.getPositionForCurrentAsset() ?: 0L
                    )
                ),
                playWhenReady = false
            )
        }

        // Runs after setVideo, so it can still pause a live asset loaded with playWhenReady.
        when (player.shouldPlay) {
            true -> player.videoPlayer?.play()
            else -> {
                player.videoPlayer?.playbackControls?.setMuted2(false)
                player.videoPlayer?.pause()
            }
        }
    }
}
