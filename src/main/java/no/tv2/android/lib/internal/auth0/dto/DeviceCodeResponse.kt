package no.tv2.android.lib.internal.auth0.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Answer to the device authorization request: the user opens verificationUri and enters userCode
 * (or opens verificationUriComplete) while the app polls with deviceCode every interval seconds,
 * until expiresIn seconds have passed.
 */
@Serializable
data class DeviceCodeResponse(
    @SerialName("device_code") val deviceCode: String,
    @SerialName("user_code") val userCode: String,
    @SerialName("verification_uri") val verificationUri: String,
    @SerialName("verification_uri_complete") val verificationUriComplete: String,
    @SerialName("expires_in") val expiresIn: Int,
    @SerialName("interval") val interval: Int = 5,
)
