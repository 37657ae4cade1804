package episodes

import valdelio.ValdeLio

/**
 * Interface for host components that a [ValdeLio] can be attached to.
 */
interface PlaybackHost {
    fun isPlayerReady(): Boolean

    fun isAttached(): Boolean

    /**
     * Attach a player to the host at the given position.
     */
    fun attachPlayer(player: ValdeLio, position: Int? = null)

    fun release()

    fun reset()

    fun showOverlayIfNeeded()
}
