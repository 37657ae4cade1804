/*
 * Event carrying the list index of a channel whose current program changed.
 */
package live3

data class ChannelProgramChangeEvent(val channelIndex: Int)
