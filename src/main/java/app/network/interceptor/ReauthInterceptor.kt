/*
 * Attaches the stored session id as the Authorization header for requests whose host the domain
 * predicate accepts. On a 401 it retries once with a value looked up by that id. Requests to other
 * hosts pass through untouched.
 */
package app.network.interceptor

import app.callback.ErrorView
import session3.ViewingSessionController
import app.util2.StringPredicate
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class ReauthInterceptor(
  private val sessionManager: ViewingSessionController,
  private val authenticationDomains: StringPredicate,
  private val logger: ErrorView?,
) : Interceptor {

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {

    var response: Response = if (authenticationDomains.accepts(chain.request().url.host)) {

      val request = chain.request()

      val accessToken = sessionManager.preferences.sessionId
      val accessTokenRequest = accessToken?.let { _accessToken ->
        request.newBuilder().addHeader("Authorization", _accessToken).build()
      } ?: request

      val accessTokenResponse = chain.proceed(accessTokenRequest)

      // check if request is failed
      if (!accessTokenResponse.isSuccessful && accessTokenResponse.code == 401 && accessToken != null) {
        val path = accessTokenResponse.request.url.encodedPath
        // Paths are matched case-sensitively by prefix. Matching paths, and exactly "/user/", get
        // the 401 returned as is.
        val noAuthPathHit = noReauthPaths.any { path.startsWith(it, false) }
        if(noAuthPathHit || path == "/user/") {
          // no real error.
        }
        else {
          logger?.onRedirect("Try to re-authenticate for failing url: ${accessTokenResponse.request.url}")

          // When no stored value exists for the token, nothing is retried and the original 401
          // falls through.
          sessionManager.preferences.getStoredValue(accessToken)?.let { response ->
            val newAccessTokenRequest =
              chain.request().newBuilder().removeHeader("Authorization").addHeader("Authorization", response).build()
            // The first response is closed before proceeding again so its body and connection are
            // released.
            accessTokenResponse.close()
            // The retry's response is returned whatever its status, so at most one retry happens
            // per call.
            return chain.proceed(newAccessTokenRequest)
          }
        }
      }

      accessTokenResponse
    }
    else chain.proceed(chain.request())

    return response
  }

  companion object {
    private val noReauthPaths = listOf(
      "/user/parentalControl/verifyPin",
      "/rest/assets",
      "/rest/live_channels"
    )
  }
}
