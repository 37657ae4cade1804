/*
 * Implements ReadyListener with an onReady call that has no effect.
 */
package player.events

internal class NoOpReadyListener : ReadyListener {
    override fun onReady() {}
}
