/*
 * Ignores seek start, seek end and stall notifications with empty bodies.
 */
package player.events

internal class NoOpPlayerStateListener : PlayerStateListener {
    override fun onSeekStart() {}
    override fun onSeekEnd() {}
    override fun onStall() {}
}
