/*
 * Serializable; all three fields default to null, so input missing them still decodes.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
data class StreamRule(
    val subscriptionLimitConcurrentStream: Int? = null,
    val categoryLimitName: String? = null,
    val categoryLimitValue: String? = null,
)
