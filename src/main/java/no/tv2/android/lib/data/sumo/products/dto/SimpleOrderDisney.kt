/*
 * Holds the optional Disney part of a serialized order.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

/**
 * Missing keys decode to the defaults: productId null, isPromo false.
 */
@Serializable
data class SimpleOrderDisney(
    val productId: String? = null,
    val isPromo: Boolean? = false,
)
