/*
 * Serializable pair of feature and product lists; neither has a default.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class ProductInfo(
    val features: List<ProductFeature>,
    val products: List<Product>
)
