/*
 * Registers an Auth0Api in the library registry. initialize checks the extras and fills an
 * AppComponentBuilder from the registry and the common api. It then publishes five values through
 * BundleUtils and wires factories that take earlier ones as constructor arguments, with
 * SyncFactory at the top. Finally it casts that product to Auth0Api, keeps it in api and puts it
 * back into the registry.
 */
package app.auth0

import android.content.Context
import app.callback.ErrorView
import app.callback.ErrorViewContract
import common.CommonApi as Injector
import app.coroutines.AppCoroutineDispatchers
import app.di.auth.Auth0ApiFactory
import app.di.auth.Auth0ConfigFactory
import app.di.auth.Auth0DataApiFactory
import app.di.auth.AppComponentBuilder
import app.di.auth.AuthRepositoryFactory
import app.di.auth.JsonFactory
import app.di.auth.OkHttpClientFactory
import app.di.auth.RetrofitBuilderProvider
import app.di.auth.StorageFactory
import app.context2.ContextProviderFactory
import app.libraries.Library
import app.libraries.LibraryDependency
import app.libraries.LibraryException
import app.libraries.LibraryManager as LibraryMediatorContract
import app.libraries.RequestConfigurationContract
import app.glide.TvLibraryUtils
import app.presenter.PresenterFactory
import app.session.state.AppInfoProvider
import app.sync2.SyncFactory
import app.repository3.RepositoryFactory
import auth.Auth0Config
import auth0.ModelFactory
import auth.portal.PortalComponentFactory
import auth.portal.PortalSessionFactory
import network2.NetworkComponent
import network2.NetworkModule
import util.BundleUtils

class Auth0ExtensionLibrary : Library {

    /**
     * Set only by initialize; reading it before initialize has completed throws
     * UninitializedPropertyAccessException.
     */
    lateinit var api: Auth0Api

    override fun getLibraryDependencies(): List<LibraryDependency> = emptyList()

    /**
     * Any extension that is not an Auth0Config, including null, makes this throw LibraryException
     * before the registry is read or written.
     */
    override fun initialize(apiRegistry: LibraryMediatorContract, extension: RequestConfigurationContract?, attachCommonApi: (Injector) -> Unit) {
        // Check extensions
        if (extension !is Auth0Config) throw LibraryException(
                "`Auth0ExtensionLibrary` requires `Auth0Config` to be provided as extras.")


        AppComponentBuilder().apply {
            // Direct set dependencies
            componentApi = apiRegistry.find(NetworkComponent::class.java) as NetworkComponent
            auth0Config = extension

            // Set dependencies from the common api
            attachCommonApi.invoke(this)

            // Set from registry
            errorView = apiRegistry.get(ErrorView::class.java)

            // context, dispatchers and componentBuilder are first read here, after attachCommonApi
            // has received the builder; moving these calls above that invoke would read them
            // before the common api could set them.
            BundleUtils.provide(Context::class.java, context)
            BundleUtils.provide(AppCoroutineDispatchers::class.java, dispatchers)
            BundleUtils.provide(AppInfoProvider::class.java, componentBuilder)
            BundleUtils.provide(Auth0Config::class.java, auth0Config)
            BundleUtils.provide(NetworkComponent::class.java, componentApi)

            // Create the api from the factories of its dependencies
            val module = TvLibraryUtils()
            // The config is wrapped once, and this single auth0ConfigInstance is passed to every
            // factory below that takes the config.
            val auth0ConfigInstance = kf.e_2.a(auth0Config)
            val favouriteFactory = kf.c_2.b(Auth0ConfigFactory(auth0ConfigInstance))
            val environmentFactory = kf.c_2.b(Auth0ApiFactory(favouriteFactory))
            val contextInstance = kf.e_2.a(context)
            val banFactory = kf.c_2.b(StorageFactory(contextInstance))
            // Joins the api branch built from the config with the storage branch built from the
            // context; caseFactory also feeds PresenterFactory and ModelFactory.
            val caseFactory = kf.c_2.b(AuthRepositoryFactory(environmentFactory, banFactory))
            val dispatchersInstance = kf.e_2.a(dispatchers)
            val errorViewInstance = kf.e_2.b(errorView)
            val componentFactory = kf.c_2.b(PresenterFactory(
                    auth0ConfigInstance,
                    caseFactory,
                    dispatchersInstance,
                    errorViewInstance))

            // module and networkInstance are shared by JsonFactory, RetrofitBuilderProvider and
            // OkHttpClientFactory, and Auth0DataApiFactory receives the same module together with
            // the last two.
            val networkInstance = kf.e_2.a(componentApi)
            val bookCore = JsonFactory(module, networkInstance)
            val authMediator = PortalComponentFactory(
                    kf.e_2.a(componentBuilder),
                    ContextProviderFactory(contextInstance),
                    bookCore)

            val contextMediator = PortalSessionFactory(
                    auth0ConfigInstance,
                    favouriteFactory,
                    componentFactory,
                    authMediator,
                    errorViewInstance)

            val bookRepository = RetrofitBuilderProvider(module, networkInstance)

            val repositoryMediator = OkHttpClientFactory(module, networkInstance)
            val builderRepository = Auth0DataApiFactory(
                    module,
                    auth0ConfigInstance,
                    bookRepository,
                    repositoryMediator)
            val bookFactory = ModelFactory(builderRepository,
                    bookCore,
                    auth0ConfigInstance,
                    dispatchersInstance,
                    caseFactory
            )

            val repositoryCore = RepositoryFactory(auth0ConfigInstance,
                    environmentFactory,
                    componentFactory)

            // Top of the graph: componentFactory reaches SyncFactory both directly and through
            // contextMediator and repositoryCore, while bookFactory brings in the network and data
            // branch.
            val metaFactory = SyncFactory(contextMediator,
                    componentFactory,
                    bookFactory,
                    repositoryCore)

            // The cast throws ClassCastException if the product is not an Auth0Api, in which case
            // nothing is put into the registry.
            api = kf.c_2.b(metaFactory).get() as Auth0Api

            // Provide the newly created instance
            apiRegistry.put(Auth0Api::class.java, api)
        }
    }

    /**
     * Reported separately from getLibraryDependencies, which stays empty.
     */
    override fun getDependencyClasses() = TvLibraryUtils.setOfArgs(
            NetworkModule::class.java,
            ErrorViewContract::class.java)

    override fun reset() {
        // No state variables need to be reset
    }

}
