/*
 * Serializable progress entry for one asset in a list.
 */
package no.tv2.sumo.data.ai.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OfflineListProgressApi(
    @SerialName("asset_id") val assetId: String,
    val watched: Int? = null,
    val position: Long? = null,
    val duration: Long? = null,
    val label: String? = null,
)
