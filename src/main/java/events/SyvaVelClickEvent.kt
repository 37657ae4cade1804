package events

import app.content5.FeedCard
import app.player.events2.PlayerEvent

/**
 * The viewer picked a card on the end poster: the card at [position] whose content ([episode])
 * is opened next.
 */
data class SyvaVelClickEvent(
    val position: Int,
    val episode: FeedCard,
) : PlayerEvent
