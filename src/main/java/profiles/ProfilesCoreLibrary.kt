/*
 * Sets up the profiles feature as a library and declares the libraries it depends on. Given a
 * ProfilesGateway configuration, it fills a component builder from the registry and the common
 * API. It then publishes those values through BundleUtils, builds the profiles API and registers
 * it in the library manager. The api property holds the result and is assigned in initialize.
 */
package profiles

import analytics2.AnalyticsListener
import analytics2.AnalyticsTracker
import android.content.Context
import app.session.state.AppInfoProvider
import common.CommonApi as CommonApiReceiver
import app.ui.compat.DelegateMarker
import app.ui.compat.ResourceDelegateProvider
import data.ProfilesRepositoryFactory
import dependencies.defaultLibraryDependency
import di.ProfilesComponentBuilder
import app.libraries.Library as ProfileLibrary
import app.feature.AccountService
import app.feature.ServiceRegistrar
import app.profiles.repository.KeyedFactory as ProfilesApiFactory
import app.libraries.Library
import app.libraries.LibraryDependency
import app.libraries.LibraryException
import app.libraries.LibraryManager
import app.libraries.RequestConfigurationContract
import session3.ViewingSessionController
import work.BundleUtils

class ProfilesCoreLibrary : ProfileLibrary {

    /**
     * Reading this lateinit property before initialize has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var api: ProfilesApi

    override fun getDependencyClasses(): Set<Class<out Library>> {
        return setOf(
            AnalyticsListener::class.java,
            ServiceRegistrar::class.java,
            DelegateMarker::class.java
        )
    }

    override fun getLibraryDependencies(): List<LibraryDependency> {
        return listOf(
            LibraryDependency(ServiceRegistrar::class.java),
            defaultLibraryDependency()
        )
    }

    /**
     * Nothing is released here; api and its registry entry stay as they are.
     */
    override fun reset() {}

    override fun initialize(
        apiRegistry: LibraryManager,
        configuration: RequestConfigurationContract?,
        attachCommonApi: (CommonApiReceiver) -> Unit
    ) {
        // A null configuration fails this check too, so initialization stops with LibraryException
        // before anything is published or registered.
        if (configuration !is ProfilesGateway) {
            throw LibraryException("`ProfilesCoreLibrary` requires `ProfilesGateway`.")
        }

        val builder = ProfilesComponentBuilder()
        builder.gateway = configuration
        builder.accountService = apiRegistry.find(AccountService::class.java)
        builder.resourceProvider = apiRegistry.find(ResourceDelegateProvider::class.java)
        builder.analytics = apiRegistry.get(AnalyticsTracker::class.java)
        // The builder's appInfoProvider, viewingSessionController and context are not set above.
        // They are read only after attachCommonApi has received the builder.
        attachCommonApi(builder)

        // The gateway, account service and resource provider, plus values from the common API, are
        // stored by class key before the API is built.
        BundleUtils.put(AppInfoProvider::class.java, builder.appInfoProvider)
        BundleUtils.put(ViewingSessionController::class.java, builder.viewingSessionController)
        BundleUtils.put(Context::class.java, builder.context)
        BundleUtils.put(ProfilesGateway::class.java, builder.gateway)
        BundleUtils.put(AccountService::class.java, builder.accountService)
        BundleUtils.put(ResourceDelegateProvider::class.java, builder.resourceProvider)

        // Builds the providers behind the profiles API; the analytics tracker may be absent.
        val gatewayFactory = kf.e_2.a(builder.gateway)
        val accountServiceFactory = kf.e_2.a(builder.accountService)
        val analyticsFactory = kf.e_2.b(builder.analytics)
        val resourceProviderFactory = kf.e_2.a(builder.resourceProvider)
        val repositoryProvider = kf.c_2.b(
            ProfilesRepositoryFactory(accountServiceFactory, resourceProviderFactory, analyticsFactory)
        )

        // The built object is cast with as, which throws ClassCastException if it does not
        // implement ProfilesApi.
        api = kf.c_2.b(
            ProfilesApiFactory(gatewayFactory, accountServiceFactory, analyticsFactory, repositoryProvider)
        ).get() as ProfilesApi
        // This runs last, so any earlier failure leaves no ProfilesApi in the manager.
        apiRegistry.put(ProfilesApi::class.java, api)
    }
}
