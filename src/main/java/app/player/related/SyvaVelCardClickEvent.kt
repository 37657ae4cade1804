package app.player.related

import app.content5.FeedCard
import app.player.events2.PlayerEvent

/**
 * The related row of the TV player moved its focus to the card at [position].
 */
data class SyvaVelCardClickEvent(
    val position: Int,
    val card: FeedCard,
) : PlayerEvent
