package app.player.overlay

/**
 * Posted to the background view by [PlayerOverlayController.setVolume], so the volume reaches the
 * background player on the view's thread. Nothing happens while no video player is attached.
 */
class VolumeUpdate(
    private val controller: PlayerOverlayController,
    private val volume: Float,
) : Runnable {

    override fun run() {
        controller.player.videoPlayer?.getPlaybackControls()?.setVolume(volume)
    }
}
