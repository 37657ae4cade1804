/*
 * Builds the network stack for a Tv2PlayApi when initialize is called, and registers that api in
 * the LibraryManager it receives. The network component must already be registered, because it is
 * fetched with find, which throws when missing. The error view is fetched with get and may be
 * absent. initialize fills a component builder, builds a chain of providers from shared wrapped
 * inputs, stores the resulting api in a field and then registers it.
 */
package app.tv2play

import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration

internal class Tv2PlayRequestLibrary : app.libraries.Library {

    /**
     * Reading this before initialize has completed throws UninitializedPropertyAccessException.
     */
    lateinit var api: app.tv2play.Tv2PlayApi

    public override fun getDependencyClasses(): Set<Class<out app.libraries.Library>> = setOf(
        network2.NetworkModule::class.java,
        app.callback.ErrorViewContract::class.java
    )

    /**
     * Only NetworkModule is listed here, although the dependency classes also include
     * ErrorViewContract.
     */
    public override fun getLibraryDependencies(): List<app.libraries.LibraryDependency> = listOf(
        app.libraries.LibraryDependency(network2.NetworkModule::class.java)
    )

    /**
     * Does nothing, so api keeps its value after a reset.
     */
    override fun reset() {}

    override fun initialize(
        apiRegistry: app.libraries.LibraryManager,
        contract: app.libraries.RequestConfigurationContract?,
        attachCommonApi: (common.CommonApi) -> Unit
    ) {
        // A null contract also fails this check, so it throws LibraryException too.
        if (contract !is RequestConfiguration) {
            throw app.libraries.LibraryException("TV2PlayRequestLibrary requires RequestConfiguration.")
        }

        // attachCommonApi receives the builder itself, after requestComponents and
        // requestConfiguration are set and before appComponent is read.
        val applicationComponentBuilder = app.bootstrap.ApplicationComponentBuilder().apply {
            requestComponents = apiRegistry.find(network2.NetworkComponent::class.java)
            requestConfiguration = contract
            attachCommonApi(this)
            appComponent = apiRegistry.get(app.callback.ErrorView::class.java)
        }

        // appComponent is the only builder value not passed in this sequence.
        lb.w0_2.B(
            android.content.Context::class.java,
            applicationComponentBuilder.context
        )
        lb.w0_2.B(
            app.session.state.AppInfoProvider::class.java,
            applicationComponentBuilder.config
        )
        lb.w0_2.B(
            session3.ViewingSessionController::class.java,
            applicationComponentBuilder.components
        )
        lb.w0_2.B(
            network2.NetworkComponent::class.java,
            applicationComponentBuilder.requestComponents
        )
        lb.w0_2.B(
            no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration::class.java,
            applicationComponentBuilder.requestConfiguration
        )

        // A single Bootstrap instance is passed to every provider built below.
        val bootstrap = app.bootstrap.Bootstrap()
        val context = applicationComponentBuilder.context
        val config = applicationComponentBuilder.config
        val sessionController = applicationComponentBuilder.components
        val components = applicationComponentBuilder.requestComponents
        val requestConfiguration = applicationComponentBuilder.requestConfiguration
        val appComponent = applicationComponentBuilder.appComponent

        // Each builder value is wrapped once and that wrapper is reused, so every provider below
        // receives the same wrapped input.
        val requestConfigurationFactory = kf.e_2.a(requestConfiguration)
        val componentsFactory = kf.e_2.a(components)
        val contextFactory = kf.e_2.a(context)
        val contextProviderFactory = app.context2.ContextProviderFactory(contextFactory)
        val configFactory = kf.e_2.a(config)
        val userAgentInterceptor = app.network.interceptor.AppInfoInterceptorFactory(
            contextProviderFactory,
            configFactory,
            requestConfigurationFactory
        )
        val sessionControllerFactory = kf.e_2.a(sessionController)
        // From here on, each provider is built only from values created above it, so the order of
        // these declarations follows their dependencies.
        val builderProvider = kf.c_2.b(
            app.network.RequestConfigurationFactory(requestConfigurationFactory)
        )
        val concreteServiceProvider = kf.c_2.b(
            app.bootstrap.ConcreteServiceProvider(bootstrap, builderProvider)
        )
        val appComponentFactory = kf.e_2.b(appComponent)
        val interceptorFactory = app.network.interceptor.InterceptorFactory(
            sessionControllerFactory,
            concreteServiceProvider,
            appComponentFactory
        )
        // One builder provider feeds three client providers: OkHttpClientProvider,
        // TimeoutOkHttpClientProvider and NoRedirectOkHttpClientProvider.
        val okHttpClientBuilderProvider = app.bootstrap.OkHttpClientBuilderProvider(
            bootstrap,
            componentsFactory,
            userAgentInterceptor,
            interceptorFactory,
            requestConfigurationFactory
        )
        val okHttpClientProvider = kf.c_2.b(
            app.bootstrap.OkHttpClientProvider(bootstrap, okHttpClientBuilderProvider)
        )
        // This Retrofit provider backs five api providers: data, content, player events, ApiSumo
        // and products.
        val sumoRetrofitProvider = kf.c_2.b(
            app.bootstrap.SumoRetrofitProvider(bootstrap, componentsFactory, okHttpClientProvider)
        )
        val sumoDataApiProvider = kf.c_2.b(
            app.bootstrap.SumoDataApiProvider(bootstrap, requestConfigurationFactory, sumoRetrofitProvider)
        )
        val contentApiProvider = kf.c_2.b(
            app.bootstrap.ContentApiProvider(bootstrap, requestConfigurationFactory, sumoRetrofitProvider)
        )
        val playerEventsApiProvider = kf.c_2.b(
            app.bootstrap.PlayerEventsApiProvider(bootstrap, requestConfigurationFactory, sumoRetrofitProvider)
        )
        val apiSumoProvider = kf.c_2.b(
            app.bootstrap.ApiSumoProvider(bootstrap, requestConfigurationFactory, sumoRetrofitProvider)
        )
        val productsApiProvider = kf.c_2.b(
            app.bootstrap.ProductsApiProvider(bootstrap, requestConfigurationFactory, sumoRetrofitProvider)
        )
        // Purchase requests take a separate chain from this client, through
        // PlayerRetrofitProvider, to PurchaseApiProvider.
        val timeoutOkHttpClientProvider = kf.c_2.b(
            app.bootstrap.TimeoutOkHttpClientProvider(bootstrap, okHttpClientBuilderProvider)
        )
        val playerRetrofitProvider = kf.c_2.b(
            app.bootstrap.PlayerRetrofitProvider(bootstrap, componentsFactory, timeoutOkHttpClientProvider)
        )
        val purchaseApiProvider = kf.c_2.b(
            app.bootstrap.PurchaseApiProvider(bootstrap, requestConfigurationFactory, playerRetrofitProvider)
        )
        // The config api takes a third chain from this client, through ContentRetrofitProvider, to
        // SumoNoRedirectApiProvider.
        val noRedirectOkHttpClientProvider = kf.c_2.b(
            app.bootstrap.NoRedirectOkHttpClientProvider(bootstrap, okHttpClientBuilderProvider)
        )
        val contentRetrofitProvider = kf.c_2.b(
            app.bootstrap.ContentRetrofitProvider(bootstrap, componentsFactory, noRedirectOkHttpClientProvider)
        )
        val configApiProvider = kf.c_2.b(
            app.bootstrap.SumoNoRedirectApiProvider(bootstrap, requestConfigurationFactory, contentRetrofitProvider)
        )
        // Collects all seven api providers, together with the shared components wrapper.
        val sumoApiFactory = app.sumo.wiring.SumoApiFactory(
            sumoDataApiProvider,
            contentApiProvider,
            playerEventsApiProvider,
            apiSumoProvider,
            productsApiProvider,
            purchaseApiProvider,
            configApiProvider,
            componentsFactory
        )
        // Also receives sumoRetrofitProvider directly, alongside the factory that already depends
        // on it.
        val requestFactory = app.sumo.wiring.RequestFactory(
            requestConfigurationFactory,
            sumoApiFactory,
            concreteServiceProvider,
            sumoRetrofitProvider
        )

        // The cast throws ClassCastException if the provided object is not a Tv2PlayApi. The field
        // is set before the api is registered under Tv2PlayApi::class.java, and other libraries
        // look it up through get or find with that class.
        this.api = kf.c_2.b(app.bootstrap.ConcreteAsProvider(bootstrap, requestFactory)).get() as Tv2PlayApi
        apiRegistry.put(Tv2PlayApi::class.java, api)
    }
}
