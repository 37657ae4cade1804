/*
 * Follows redirects on the IO dispatcher, recursing through location headers until one starts with
 * the given scheme.
 */
package auth0

import auth.AuthException
import kotlinx.coroutines.withContext

// region Private logic

internal suspend fun Auth0Service.getRedirectUrl(
    url: String,
    scheme: String,
): String = withContext(appDispatchers.io) {

    val response = auth0DataApi.fetchRedirect(url).raw()
    // A missing header becomes empty, so the chain ends with Expired.
    val location = response.headers["location"].orEmpty()
    when {
        location.startsWith(scheme) -> location
        location.isNotEmpty() -> getRedirectUrl(location, scheme)
        else -> throw AuthException.Expired
    }
}

// endregion
