/*
 * Holds network settings (base URLs, extra interceptors, domain and redirect lists, capabilities,
 * log level) as an immutable serializable value, with defaults for any omitted argument.
 */
package no.tv2.android.lib.network.request.tv2play.config

import kotlinx.serialization.Serializable
import network2.NetworkConfigProvider
import app.network.request.HttpLogLevel as RequestLogLevel
import okhttp3.Interceptor
import app.libraries.RequestConfigurationContract

/**
 * additionalNetworkInterceptors and assetRedirectUrls default to null rather than an empty list.
 */
@Serializable
data class RequestConfiguration(
    val sumoBaseUrl: String = "https://media.example/",
    val sumoApiUrl: String = "https://api.media.example/",
    val playerEventsEndpointUrl: String = "https://playerevents.media.example/rest/",
    val additionalNetworkInterceptors: List<Interceptor>? = null,
    val additionalAuthenticatedDomains: List<String> = listOf(),
    val capabilities: List<String> = listOf(),
    val assetRedirectUrls: List<String>? = null,
    val webViewRedirectUrls: List<String> = emptyList(),
    val webViewWhitelistHosts: List<String> = listOf(".*"),
    val requestLogLevel: RequestLogLevel = RequestLogLevel.NONE
) : NetworkConfigProvider, RequestConfigurationContract {

    /**
     * Returns requestLogLevel, which is NONE unless given.
     */
    override fun getLoggingLevel() = requestLogLevel
}
