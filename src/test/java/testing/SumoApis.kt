/*
 * Builds Retrofit services the way the app does, so tests reach the backend through the app's own
 * JSON handling. builder feeds the shared json to the app's converter provider, then adds the
 * given OkHttp client and an RxJava 3 call adapter. api then sets the base URL from config, whose
 * three addresses are all Backend.url.
 */
package testing

import androidx.fragment.app.c1_2
import app.config5.JsonConfig
import app.serialization.JsonConverterProvider
import java.time.LocalDate
import java.time.OffsetDateTime
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import no.tv2.android.lib.network.request.components.json.serializer.LocalDateSerializer
import no.tv2.android.lib.network.request.components.json.serializer.OffsetDateTimeSerializer
import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

/** The app's Retrofit set-up (JsonConverterProvider, SerializersProvider's Json, *RetrofitProvider) on Backend.url. */
object SumoApis {

    val json = Json {
        JsonConfig(this)
        serializersModule = SerializersModule {
            contextual(OffsetDateTime::class, OffsetDateTimeSerializer)
            contextual(LocalDate::class, LocalDateSerializer)
        }
    }

    val config by lazy {
        RequestConfiguration(sumoBaseUrl = Backend.url, sumoApiUrl = Backend.url, playerEventsEndpointUrl = Backend.url)
    }

    /**
     * No base URL is set here, so the caller must add one before build(). Retrofit refuses to
     * build without one.
     */
    fun builder(client: OkHttpClient): Retrofit.Builder =
        (JsonConverterProvider(c1_2()) { json }.get() as Retrofit.Builder)
            .client(client)
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())

    /** An API of the user/profile/playback/product server (ApiSumoProvider's base URL). */
    fun <T> api(type: Class<T>, client: OkHttpClient): T =
        builder(client).baseUrl(config.sumoApiUrl).build().create(type)
}
