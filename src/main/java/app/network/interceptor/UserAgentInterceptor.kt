/*
 * Replaces each request's User-Agent with the JVM's http.agent system property, or with an empty
 * string when that property is unset.
 */
package app.network.interceptor

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor : Interceptor {

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    val originalRequest = chain.request()

    val requestWithUserAgent = originalRequest.newBuilder()
      .removeHeader("User-Agent")
      .header("User-Agent", System.getProperty("http.agent") ?: "")
      .build()
    return chain.proceed(requestWithUserAgent)
  }
}
