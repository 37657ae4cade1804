/*
 * Serves the network component's shared pieces (Retrofit and OkHttp builders, the JSON instance
 * and codec, the cookie jar and the HTTP cache) by asking the provider passed in for each. The
 * Json, Codec, cookie jar and Cache arrive through dagger.Lazy, so each is created on first use
 * and the same instance is returned afterwards.
 */
package app.network2

import app.cookies.CookieStoreImpl
import app.network.cookies.ClearableCookieJar
import network2.NetworkComponent
import okhttp3.Cache
import okhttp3.OkHttpClient
import kotlinx.serialization.json.Json
import retrofit2.Retrofit
import serialization2.Codec

class NetworkModule(
  private val cookieJarProvider: dagger.Lazy<CookieStoreImpl>,
  private val jsonProvider: dagger.Lazy<Json>,
  private val jsonParserProvider: dagger.Lazy<Codec>,
  private val okHttpClientBuilderProvider: vg.a_2<OkHttpClient.Builder>,
  private val retrofitBuilder: vg.a_2<Retrofit.Builder>,
  private val okHttpCache: dagger.Lazy<Cache>,
) : NetworkComponent {
  override fun retrofitBuilderWithJson(client: OkHttpClient?): Retrofit.Builder {
    // With a null client, the client is built from the injected OkHttp builder provider instead.
    return retrofitBuilder.get().client(client ?: okHttpClientBuilderProvider.get().build())
  }

  override fun getJsonParser(): Codec = jsonParserProvider.get()

  override fun getUrlConfig(): ClearableCookieJar = cookieJarProvider.get()

  override fun okHttpBuilderWithLogging(enableLogging: Boolean): OkHttpClient.Builder {
    val builder: OkHttpClient.Builder = okHttpClientBuilderProvider.get()
    // The flag only controls whether the shared HTTP cache is attached to the returned builder.
    if (enableLogging) {
      builder.cache(getHttpCache())
    }
    return builder
  }

  override fun getJson(): Json = jsonProvider.get()

  override fun getHttpCache(): Cache = okHttpCache.get()
}
