/*
 * Holds serializable price display strings. Condition and differentRecurringPrice default to null,
 * so decoding still succeeds when either one is absent from the input.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class PriceText(
    val price: String,
    val unit: String,
    val condition: String? = null,
    val differentRecurringPrice: String? = null
)
