package channels

/** The viewer pressed channel down on the remote: switch to the previous channel. */
object ChannelDown
