package channels

import app.player.events2.PlayerEvent

/** The viewer pressed channel up on the remote: switch to the next channel. */
object ChannelUp : PlayerEvent
