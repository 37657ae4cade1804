/*
 * Serializable id and name pair; decoding needs both keys present.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class ProductFeature(
    val id: String,
    val name: String
)
