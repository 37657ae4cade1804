/*
 * Sets up the network library. On initialize it builds the JSON, codec, logging, HTTP client,
 * Retrofit and cache providers and wraps them in one component. It then registers that component
 * under NetworkComponent so other libraries can look it up. The logging level comes from the
 * configuration when it implements NetworkConfigProvider. The module declares no library
 * dependencies, and reset does nothing. networkComponent is set only inside initialize, so reading
 * it earlier throws an uninitialized-property exception.
 */
package network2

import android.content.Context
import androidx.fragment.app.c1_2
import app.libraries.LibraryDependency
import app.libraries.LibraryManager
import app.libraries.Library
import app.libraries.RequestConfigurationContract
import app.network.request.HttpLogLevel
import app.serialization.ApplicationDependencies
import app.serialization.CacheProvider
import app.serialization.HttpClientBuilderProvider
import app.serialization.JsonConverterProvider
import app.serialization.LoggingInterceptorProvider
import app.serialization.SerializersProvider
import app.cookies.SessionFactory
import app.cookies.StateFactory
import app.context3.ContextBoundFactory
import app.network2.NetworkModule as ProviderNetworkModule
import common.CommonApi as CommonApiHolder
import app.cookies.CookieStoreImpl
import javax.inject.Provider
import kotlinx.serialization.json.Json
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import serialization2.Codec
import dagger.internal.InstanceFactory
import app.serialization2.JsonConfigFactory
import util.BundleUtils

class NetworkModule : Library {

    lateinit var networkComponent: NetworkComponent

    override fun getDependencyClasses(): Set<Class<out Library>> = emptySet()

    override fun getLibraryDependencies(): List<LibraryDependency> = emptyList()

    override fun reset() {}

    override fun initialize(
        apiRegistry: LibraryManager,
        configuration: RequestConfigurationContract?,
        attachCommonApi: (CommonApiHolder) -> Unit,
    ) {
        val applicationDependencies = ApplicationDependencies()
        // Example: a null configuration, or one that is not a NetworkConfigProvider, gives
        // HttpLogLevel.NONE.
        applicationDependencies.logSettings =
            (configuration as? NetworkConfigProvider)?.getLoggingLevel() ?: HttpLogLevel.NONE

        // The callback fills in the shared dependencies, such as the context, and it must run
        // before the requirement checks and provider construction below.
        attachCommonApi(applicationDependencies)

        // Both values are checked before any provider uses them; the context feeds the cookie and
        // cache providers.
        BundleUtils.checkRequirement(Context::class.java, applicationDependencies.context)
        BundleUtils.checkRequirement(HttpLogLevel::class.java, applicationDependencies.logSettings)

        val delayedProvider1 = c1_2()
        val delayedProvider2 = c1_2()

        val contextProvider = kf.e_2.a(applicationDependencies.context)

        val defaultContextWrapper = ContextBoundFactory(contextProvider)
        val sessionFactory = StateFactory(defaultContextWrapper)
        val urlProvider = SessionFactory(defaultContextWrapper, sessionFactory)

        // The single serializers provider feeds the codec, the Retrofit JSON converter and the
        // component, so all of them share one Json source.
        val serializersProvider = kf.c_2.b(SerializersProvider(delayedProvider1) as Provider<Json>)
        val jsonConfigProvider = kf.c_2.b(JsonConfigFactory(serializersProvider) as Provider<Codec>)
        val loggingProvider =
            kf.c_2.b(
                LoggingInterceptorProvider(
                    delayedProvider2,
                    InstanceFactory.create(applicationDependencies.logSettings) as InstanceFactory<HttpLogLevel>,
                ) as Provider<HttpLoggingInterceptor>,
            )
        // The client and Retrofit builder providers are passed as they are, without the wrapping
        // applied to the other providers.
        val loggingHttpClientBuilderProvider = HttpClientBuilderProvider(delayedProvider2, loggingProvider)
        val jsonConverterProvider = JsonConverterProvider(delayedProvider2, serializersProvider)
        val httpCacheProvider = kf.c_2.b(CacheProvider(delayedProvider2, contextProvider) as Provider<Cache>)

        // The arguments follow the constructor's order: cookie store, Json, codec, client builder,
        // Retrofit builder and cache.
        networkComponent = ProviderNetworkModule(
            kf.c_2.a(urlProvider as Provider<CookieStoreImpl>),
            kf.c_2.a(serializersProvider),
            kf.c_2.a(jsonConfigProvider),
            loggingHttpClientBuilderProvider as vg.a_2<OkHttpClient.Builder>,
            jsonConverterProvider as vg.a_2<Retrofit.Builder>,
            kf.c_2.a(httpCacheProvider)
        )

        // Keying the registration by the interface class lets callers fetch it with
        // NetworkComponent::class.java.
        apiRegistry.put(NetworkComponent::class.java, networkComponent)
    }
}
