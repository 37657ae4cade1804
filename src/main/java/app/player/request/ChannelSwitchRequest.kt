package app.player.request

/** Asks the player to switch to the live channel whose stream is the asset [assetId]. */
data class ChannelSwitchRequest(val assetId: Long)
