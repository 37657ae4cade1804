package no.tv2.android.lib.internal.auth0.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Error body of a token poll: error is the code ("authorization_pending", "slow_down",
 * "access_denied", "expired_token").
 */
@Serializable
data class DevicePollErrorResponse(
    @SerialName("error") val error: String,
    @SerialName("error_description") val errorDescription: String? = null,
)
