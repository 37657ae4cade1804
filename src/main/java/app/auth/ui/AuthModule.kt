/*
 * Library module that wires the auth UI. initialize pulls collaborator APIs out of the
 * LibraryManager and lets attachCommonApi fill shared bindings on the same builder. It then checks
 * the required bindings with Requirements.check and builds an AppComponent. From that component it
 * creates the AuthUIApi, which is registered back into the manager, and the injector that
 * androidInjector returns; the component is also kept in a companion field. Nothing here is usable
 * until initialize has run, because api, the injector and the companion component are all
 * lateinit.
 */
package app.auth.ui

import app.analytics2.AnalyticsApi
import analytics2.AnalyticsListener as AnalyticsLibrary
import android.content.Context
import app.auth0.Auth0Api
import auth.api.AuthPresentationApi
import auth.api.AuthApiModule as AuthPresentationLibrary
import authevents.AuthEventsLibrary
import events.EventApi
import app.errormessage.ErrorMessageApi as AuthRepository
import app.errormessage.ErrorMessageModule as AuthRepositoryLibrary
import app.glide2.ImageLoaderApi as CacheApi
import app.glide2.ImageApiModule as CacheLibrary
import session3.ViewingSessionController as CallbackHolder
import checks.Requirements
import common.CommonApi as CommonApiBuilder
import app.tv2play.Tv2PlayApi as ConfigurationApi
import app.tv2play.Tv2PlayRequestLibrary as ConfigurationLibrary
import network2.NetworkModule as CoreLibrary
import dependencies.CommonDependencies
import app.di2.AppComponent
import app.di2.AppComponentBuilder
import app.di2.AppComponent as AppComponentImpl
import app.feature.AccountService
import app.feature.ServiceRegistrar as FeatureLibrary
import injection.ComponentGraph
import injection.ComponentProvider
import app.coroutines.AppCoroutineDispatchers as RequestInterceptor
import app.libraries.Library
import app.libraries.LibraryDependency
import app.libraries.LibraryManager
import app.libraries.RequestConfigurationContract
import app.session.state.AppInfoProvider as AppEventListener
import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration
import app.setup.SumoStringProvider as PluginApi
import app.ui.compat.DelegateMarker as PluginLibrary
import app.profile.event.ProfileView2
import profiles.ProfilesCoreLibrary as ProfilesLibrary

class AuthModule : Library, ComponentProvider {
    companion object {
		/**
		 * All instances share this field, and it is set only at the very end of initialize.
		 * Reading it earlier throws UninitializedPropertyAccessException, and a later initialize
		 * replaces it.
		 */
		lateinit var component: AppComponent
    }

    private lateinit var api: AuthUIApi
    private lateinit var dispatchingAndroidInjector: ComponentGraph<Any>

    /**
     * Returns the lateinit field as-is, so calling this before initialize has assigned it throws
     * UninitializedPropertyAccessException.
     */
    override fun androidInjector(): ComponentGraph<Any> = dispatchingAndroidInjector

    /**
     * setOf keeps a single CoreLibrary entry although it is listed twice, so the resulting set
     * holds ten classes.
     */
    override fun getDependencyClasses(): Set<Class<out Library>> = setOf(
            CoreLibrary::class.java,
            ProfilesLibrary::class.java,
            AnalyticsLibrary::class.java,
            AuthEventsLibrary::class.java,
            FeatureLibrary::class.java,
            AuthPresentationLibrary::class.java,
            CacheLibrary::class.java,
            PluginLibrary::class.java,
            CoreLibrary::class.java,
            ConfigurationLibrary::class.java,
            AuthRepositoryLibrary::class.java
    )

    /**
     * A narrower list than getDependencyClasses: four of those libraries plus the shared common
     * dependency.
     */
    override fun getLibraryDependencies(): List<LibraryDependency> = listOf(
            LibraryDependency(AuthPresentationLibrary::class.java),
            LibraryDependency(AuthEventsLibrary::class.java),
            LibraryDependency(CacheLibrary::class.java),
            LibraryDependency(AuthRepositoryLibrary::class.java),
            CommonDependencies.commonDependency()
    )

    /**
     * No-op: api, the injector and the companion component keep their values after reset.
     */
    override fun reset() {}

    override fun initialize(apiRegistry: LibraryManager, requestConfig: RequestConfigurationContract?, attachCommonApi: (CommonApiBuilder) -> Unit) {
        // The apply block only fills collaborators from the manager. attachCommonApi then receives
        // the same builder, and it is the only shown source for appContext, eventListener,
        // callbackHolder and interceptor, which the checks below require.
        val builder = AppComponentBuilder().apply {
            // analyticsTracker, networkExecutor and cacheProvider are fetched with get and are not
            // among the checked bindings; the other collaborators use find.
            analyticsTracker = apiRegistry.get(AnalyticsApi::class.java)
            networkExecutor = apiRegistry.get(ProfileView2::class.java)
            sessionFactory = apiRegistry.find(AccountService::class.java)
            cacheProvider = apiRegistry.get(Auth0Api::class.java)
            pluginHolder  = apiRegistry.find(PluginApi::class.java)
			clockProvider = apiRegistry.find(EventApi::class.java)
			eventBus = apiRegistry.find(AuthPresentationApi::class.java)
			cacheHolder = apiRegistry.find(CacheApi::class.java)
			authRepository = apiRegistry.find(AuthRepository::class.java)
			// The request configuration is read once here, at initialize time, by calling
			// getRequestConfig on the found ConfigurationApi.
			requestConfiguration = apiRegistry.find(ConfigurationApi::class.java).getRequestConfig()

        }.also { b -> attachCommonApi.invoke(b) }
        // every required binding must have been set before the component is created
        Requirements.check(Context::class.java, builder.appContext)
        Requirements.check(AppEventListener::class.java, builder.eventListener)
        Requirements.check(CallbackHolder::class.java, builder.callbackHolder)
        Requirements.check(RequestInterceptor::class.java, builder.interceptor)
        Requirements.check(AuthPresentationApi::class.java, builder.eventBus)
        Requirements.check(EventApi::class.java, builder.clockProvider)
        Requirements.check(CacheApi::class.java, builder.cacheHolder)
        Requirements.check(AuthRepository::class.java, builder.authRepository)
        Requirements.check(AccountService::class.java, builder.sessionFactory)
        Requirements.check(PluginApi::class.java, builder.pluginHolder)
        Requirements.check(RequestConfiguration::class.java, builder.requestConfiguration)
		// Ten builder values are passed positionally, so their order must match the AppComponent
		// constructor parameters.
		val component = AppComponentImpl(
				builder.appContext,
				builder.eventBus,
				builder.clockProvider,
				builder.analyticsTracker,
				builder.networkExecutor,
				builder.authRepository,
				builder.sessionFactory,
				builder.cacheProvider,
				builder.pluginHolder,
				builder.requestConfiguration
		)
        // The request handler and injector come from the component first. Then api is registered
        // under AuthUIApi for other libraries to fetch, and only after that is the companion
        // component published.
        api = component.createRequestHandler()
        dispatchingAndroidInjector = component.createInjectorFactory()
        apiRegistry.put(AuthUIApi::class.java, api)
		Companion.component = component
    }

}
