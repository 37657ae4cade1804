/*
 * Serializable record pairing a channel id with a mutable toggled flag.
 */
package no.tv2.android.data.models.tv

import kotlinx.serialization.Serializable

@Serializable
data class RecommendationChannelStatus(
    val channelId: String,
    var toggled: Boolean
) {
    companion object
}
