package channels

import app.player.events2.PlayerEvent

/** The viewer pressed channel down on the remote: switch to the previous channel. */
object ChannelDown : PlayerEvent
