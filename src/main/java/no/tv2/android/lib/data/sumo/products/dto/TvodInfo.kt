/*
 * Serializable record for one asset: numeric id, title and est flag.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class TvodInfo(
    val assetId: Long,
    val title: String,
    val est: Boolean
)
