/*
 * Serializable progress record holding a numeric asset id, title, offset and category.
 */
package no.tv2.android.lib.data.sumo.base.data

import kotlinx.serialization.Serializable

@Serializable
data class VodProgressApi(
    val assetId: Long,
    val title: String,
    val offset: OffsetApi,
    val category: CategoryApi,
)
