/*
 * Serializable record of one asset's playback position for a profile and session at an event time.
 */
package no.tv2.sumo.data.ai.dto

import kotlinx.serialization.Serializable

@Serializable
data class OfflineAssetProgressApi(
    val profileId: String,
    val sessionId: String,
    val eventTime: Long,
    val assetId: Long,
    val pos: Long
)
