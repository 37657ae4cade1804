package apis

import app.ai.AiApi
import app.glide.TvLibraryUtils
import app.model.Setup
import app.tv2play.Tv2PlayApi
import di.Factory
import javax.inject.Provider
import jsonconverter.BodySerializer
import jsonconverter.JsonConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import player.settings3.SettingsSource
import retrofit2.Retrofit

/**
 * Builds the content API of the AI service at the setup's sumoAiBaseUrl. Its HTTP client runs the
 * network interceptors of the session's request configuration (request transform, cache headers).
 */
class AiApiFactory(
    private val module: TvLibraryUtils,
    private val setupProvider: Provider<Setup>,
    private val devSettingsProvider: Provider<SettingsSource>,
    private val tv2PlayApiProvider: Provider<Tv2PlayApi>,
) : Factory<AiApi> {

    override fun get(): AiApi =
        sessionRetrofit(setupProvider.get().sumoAiBaseUrl, tv2PlayApiProvider.get()).create(AiApi::class.java)
}

/** A Retrofit for [baseUrl] whose client carries the session's network interceptors and that reads JSON leniently. */
internal fun sessionRetrofit(baseUrl: String, tv2PlayApi: Tv2PlayApi): Retrofit {
    val client = OkHttpClient.Builder().apply {
        tv2PlayApi.getRequestConfig().additionalNetworkInterceptors?.forEach { addNetworkInterceptor(it) }
    }.build()
    val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(JsonConverterFactory("application/json".toMediaType(), BodySerializer.FromJson(json)))
        .build()
}
