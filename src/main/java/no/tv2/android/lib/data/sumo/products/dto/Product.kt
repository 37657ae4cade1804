/*
 * Serializable product record decoded from JSON; missing keys fall back to empty strings, empty
 * lists, null or zero.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

/**
 * productType has no default, so decoding fails if its key is absent; it is read through
 * ProductType.ProductTypeSerializer.
 */
@Serializable
data class Product(
    val id: String = "",
    val name: String = "",
    @Serializable(with = ProductType.ProductTypeSerializer::class)
    val productType: ProductType,
    val tvodInfo: TvodInfo? = null,
    val categories: List<String> = emptyList(),
    val maxConcurrentStreams: Int = 0,
    val swimLane: String = "",
    val shortName: String = ""
)
