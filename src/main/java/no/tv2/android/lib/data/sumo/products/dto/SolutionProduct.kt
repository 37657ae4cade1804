/*
 * Serializable product record with id, name, billing period and an integer recurring price; every
 * field is required.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class SolutionProduct(
    val id: String,
    val name: String,
    val periodId: ProductPeriod,
    val recurringPrice: Int
)
