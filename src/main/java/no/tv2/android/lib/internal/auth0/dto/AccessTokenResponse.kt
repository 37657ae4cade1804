/*
 * Maps a token endpoint's snake_case JSON onto Kotlin fields. refresh_token may be null, and
 * expires_in defaults to 0 when it is absent.
 */
package no.tv2.android.lib.internal.auth0.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccessTokenResponse(
    @SerialName("id_token") val idToken: String,
    @SerialName("access_token") val accessToken: String,
    @SerialName("token_type") val tokenType: String,
    @SerialName("refresh_token") val refreshToken: String?,
    @SerialName("expires_in") val expiresIn: Long = 0,
)
