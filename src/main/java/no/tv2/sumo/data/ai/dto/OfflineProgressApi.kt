/*
 * Wraps a list of OfflineAssetProgressApi entries under the JSON key offlineProgress.
 */
package no.tv2.sumo.data.ai.dto

import kotlinx.serialization.Serializable

@Serializable
data class OfflineProgressApi(
    val offlineProgress: List<OfflineAssetProgressApi>
)
