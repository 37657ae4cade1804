/*
 * Matches a JSON object whose channels field holds the channel list.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.Serializable

@Serializable
data class LiveChannels(
    val channels: List<Channel>
)
