package app.player.overlay

/**
 * Posted to the background view by [PlayerOverlayController.setVolume], whose only caller (the TV
 * detail screen) passes the rows' content offset: the gradient and the background overlay follow
 * the scroll on the view's thread. The overlay grows at most to the view's height; at offset 0 a
 * running gradient hide animation is kept.
 */
class VolumeUpdate(
    private val controller: PlayerOverlayController,
    private val volume: Float,
) : Runnable {

    override fun run() {
        controller.backgroundView?.let { it.setCurrentScrollyY(volume, it.height, true) }
    }
}
