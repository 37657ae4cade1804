/*
 * Serializable record of a subscription's product id and whether it is a promotion.
 */
package no.tv2.android.lib.sdk.session.entities

import kotlinx.serialization.Serializable

@Serializable
data class DisneySubscriptionInfo(
    val productId: String,
    val isPromo: Boolean
) {
    companion object
}
