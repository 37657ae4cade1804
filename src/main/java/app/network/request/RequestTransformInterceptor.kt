/*
 * Forwards each OkHttp call with the request built by requestSelector, or with the chain's
 * original request when no selector is set.
 */
package app.network.request

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class RequestTransformInterceptor : Interceptor {

    @JvmField
    var requestSelector: ((Interceptor.Chain) -> Request)? = null

    override fun intercept(chain: Interceptor.Chain): Response = with(chain) {
        proceed(requestSelector?.invoke(chain) ?: request())
    }
}
