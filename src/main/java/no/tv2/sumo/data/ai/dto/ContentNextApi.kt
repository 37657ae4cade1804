/*
 * Reads an optional asset_id from JSON; when the key is absent, assetId is null.
 */
package no.tv2.sumo.data.ai.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContentNextApi(
    @SerialName("asset_id")
    val assetId: String? = null,
)
