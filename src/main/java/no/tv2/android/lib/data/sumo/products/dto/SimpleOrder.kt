package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails without typeOfAccess or maxConcurrentStreams, which lack defaults; hasExternalPp
 * reads the JSON key "hasExternalPP".
 */
@Serializable
data class SimpleOrder(
    val userId: Long = 0L,
    val typeOfAccess: TypeOfAccess,
    val maxConcurrentStreams: Int,
    val productIds: List<String> = emptyList(),
    val addOnIds: List<String> = emptyList(),
    val rentals: List<RentalApi> = emptyList(),
    val disney: SimpleOrderDisney? = null,
    @SerialName("hasExternalPP")
    val hasExternalPp: Boolean = false,
    val paymentProviders: List<String> = emptyList(),
    val catchupOnly: List<String> = emptyList(),
) {
    /** Every product the user subscribes to: the base products, then the add-ons. */
    fun subscriptionIds(): List<String> = productIds + addOnIds

    /** The base products alone, without add-ons. */
    fun subscriptionBasePlanIds(): List<String> = productIds
}
