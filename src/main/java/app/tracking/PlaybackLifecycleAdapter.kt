/*
 * Forwards lifecycle start and stop to the player events coordinator, and does nothing when it is
 * null.
 */
package app.tracking

import app.libraries.Lifecycle
import di.collections.PlayerEventsCoordinator

class PlaybackLifecycleAdapter(private val player: PlayerEventsCoordinator?) : Lifecycle {

    override fun start() {
        player?.start()
    }

    override fun stop() {
        player?.stop()
    }
}
