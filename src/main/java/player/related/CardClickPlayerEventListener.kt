package player.related

import app.content5.FeedCard
import app.feed2.ItemActionCallback
import media.playback.events.PlayerEvents
import events.SyvaVelClickEvent

class CardClickPlayerEventListener(private val playerEvents: PlayerEvents) :
    ItemActionCallback {
    override fun onItemAction(position: Int, card: FeedCard) {
        // Each card click becomes an SyvaVelClickEvent that keeps the card and its position.
        playerEvents.dispatch(SyvaVelClickEvent(position, card))
    }
}
