/*
 * Player events that hide the prompt; Idle carries no data, and the other two cases carry an asset
 * id.
 */
package gotolive

import app.player.events2.PlayerEvent

sealed class PlayerState : PlayerEvent {
    object Idle : PlayerState()
    data class ForceRedirect(val assetId: Long) : PlayerState()
    data class WatchLive(val assetId: Long) : PlayerState()
}
