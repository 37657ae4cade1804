package channels

/** The viewer pressed channel up on the remote: switch to the next channel. */
object ChannelUp
