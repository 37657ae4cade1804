/*
 * Builds a fixed list of host names from configured URLs and answers whether a given domain
 * exactly equals one of them.
 */
package app.network

import app.util2.StringPredicate
import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class AuthenticatedDomains(requestConfiguration: RequestConfiguration) : StringPredicate {

    private val authenticatedHosts: List<String>

    init {
        val requiredUrls = listOf(
            requestConfiguration.sumoBaseUrl,
            requestConfiguration.sumoApiUrl,
            requestConfiguration.playerEventsEndpointUrl,
        )
        // An entry without an http or https scheme fails to parse and is dropped after its text is
        // passed to the message call; duplicate hosts are kept.
        authenticatedHosts = ((requestConfiguration.additionalAuthenticatedDomains + requiredUrls).mapNotNull {
            it.toHttpUrlOrNull()?.host.also { host ->
                if (host == null) l40.a_2.a.d("Invalid authenticated domain: $it")
            }
        })
    }

    override fun accepts(domain: String) = authenticatedHosts.contains(domain)
}
