/*
 * Deserializes two optional string-to-string maps from asset_ids and category_ids; a missing key
 * leaves that map null.
 */
package no.tv2.sumo.data.ai.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContentMigrationApi(
    @SerialName("asset_ids")
    val assetIds: Map<String, String>? = null,

    @SerialName("category_ids")
    val categoryIds: Map<String, String>? = null,
)
