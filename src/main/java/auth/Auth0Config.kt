/*
 * Holds the settings for signing in through Auth0: endpoint, audience, scope, client id, an
 * optional realm or connection, the deeplink domain and scheme, and a minimum token lifetime. The
 * companion factory reads the deeplink domain and scheme from the app's string resources, so
 * callers pass only the other values.
 */
package auth

import android.content.Context
import app.libraries.RequestConfigurationContract
import no.amedia.direktesport.R
import kotlin.time.Duration.Companion.hours

data class Auth0Config(
    val url: String,
    val audience: String,
    val scope: String,
    val clientId: String,
    val realmOrConnection: String? = null,
    val deeplinkDomain: String,
    val deeplinkScheme: String,
    val authTokenMinTtlInSeconds: Int,
):  RequestConfigurationContract {

    companion object {

        /**
         * The token lifetime defaults to one hour, which converts to 3600 seconds, and
         * realmOrConnection stays null unless a value is given.
         */
        fun createWithResDeeplink(
            context: Context,
            url: String,
            audience: String,
            scope: String,
            clientId: String,
            realmOrConnection: String? = null,
            authTokenMinTtlInSeconds: Int = 1.hours.inWholeSeconds.toInt(),
        ): Auth0Config {
            val domain = context.getString(R.string.com_auth0_domain)
            val scheme = context.getString(R.string.com_auth0_scheme)
            return Auth0Config(
                url, audience, scope, clientId,
                realmOrConnection,
                domain, scheme,
                authTokenMinTtlInSeconds
            )
        }
    }
}
