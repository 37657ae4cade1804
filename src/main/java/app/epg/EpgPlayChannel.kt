/*
 * Player event to play a channel, optionally from a UTC millisecond start.
 */
package app.epg

import app.player.events2.PlayerEvent

data class EpgPlayChannel(
    @JvmField
    val channelId: Long,
    val startTimeUtcMillis: Long? = null
) : PlayerEvent
