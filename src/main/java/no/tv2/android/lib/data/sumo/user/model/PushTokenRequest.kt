/*
 * Serializable request body that pairs a push token with a list of channel names.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

@Serializable
data class PushTokenRequest(
    val token: String,
    val channels: List<String>,
)
