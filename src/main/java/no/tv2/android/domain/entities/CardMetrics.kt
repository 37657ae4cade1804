/*
 * Serializable card record holding its original index, two ids, title, asset type and optional
 * tracking info.
 */
package no.tv2.android.domain.entities

import kotlinx.serialization.Serializable

@Serializable
data class CardMetrics(
    val originalIndex: Int,
    val id: String,
    val uniqueId: Long,
    val title: String,
    val assetType: String,
    val itemTrackInfo: String?
) {
    companion object
}
