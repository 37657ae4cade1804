package no.tv2.android.lib.internal.auth0.dto

import kotlinx.serialization.Serializable

/**
 * Describes the app to the login pages: sent, JSON encoded and in Base64, as a parameter of the
 * authorization request.
 */
@Serializable
data class WebViewClientInfo(
    val appName: String,
    val appVersion: String,
    val platform: String,
    val osVersion: String,
)
