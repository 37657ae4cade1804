/*
 * Serializable entitlement record; all four fields must be present when decoding.
 */
package no.tv2.android.lib.data.sumo.disney

import kotlinx.serialization.Serializable

@Serializable
data class DisneyEntitlementResponse(
    val userId: String,
    val status: String,
    val activated: Boolean,
    val entitlementId: String
)
