/*
 * Builds the player API and registers it in a library registry. initialize takes the extras, or
 * defaults when none are given, and fills a PlayerComponentBuilder from them and from APIs looked
 * up in the registry. It then lets the caller add more through attachCommonApi, checks the
 * required inputs with w0_2.B, and constructs ExoPlayerComponent. Finally it stores the resulting
 * API in the api field and puts it in the registry under ExoPlayerApi. Nothing else assigns api,
 * so it is only usable once initialize has finished.
 */
package app.exoplayer

import android.content.Context
import androidx.activity.m_2
import app.session.state.AppInfoProvider
import common.CommonApi as CommonApiBuilder
import app.device2.ApiPlugin
import app.device2.ConfigApi
import app.coroutines.AppCoroutineDispatchers
import exoplayerdi.ExoPlayerComponent
import app.player.di.PlayerComponentBuilder
import kotlinx.coroutines.CoroutineExceptionHandler
import lb.w0_2
import app.libraries.Library
import app.libraries.LibraryDependency
import app.libraries.LibraryManager
import app.libraries.RequestConfigurationContract
import app.domain.api.CompositeProvider
import app.domain.api.StreamProvider
import network2.NetworkComponent
import network2.NetworkModule
import app.auth.PinScreen
import app.auth.PinScreenListener
import app.playback7.StreamSource
import app.player.api.PlayerApi2
import app.player.api.PlayerModule as PlayerApiModule
import media.playback.events.PlayerSession as PlayerLibrary
import player.di.PlayerComponent
import player.di.PlayerModule
import app.service.ApiRegistrationModule
import session3.ViewingSessionController

internal class ExoPlayerModule : PlayerLibrary {

    /**
     * Reading this before initialize has run throws UninitializedPropertyAccessException.
     */
    lateinit var api: ExoPlayerApi

    override fun getDependencyClasses(): Set<Class<out Library>> = setOf(
        ApiPlugin::class.java,
        PlayerApiModule::class.java,
        PinScreenListener::class.java,
        PlayerModule::class.java,
        CompositeProvider::class.java,
        NetworkModule::class.java,
    )

    /**
     * This list is not the same as the class set above: it names three libraries, and
     * ApiRegistrationModule appears only here.
     */
    override fun getLibraryDependencies(): List<LibraryDependency> = listOf(
        LibraryDependency(ApiPlugin::class.java),
        LibraryDependency(PlayerApiModule::class.java),
        LibraryDependency(ApiRegistrationModule::class.java),
    )

    override fun initialize(
        apiRegistry: LibraryManager,
        configuration: RequestConfigurationContract?,
        attachCommonApi: (CommonApiBuilder) -> Unit
    ) {
        // A null configuration, or one of any other type, silently falls back to a default
        // ExoPlayerExtras.
        val extras = configuration as? ExoPlayerExtras ?: ExoPlayerExtras()

        //create config
        val config = PlayerComponentBuilder()

        config.exceptionHandler = extras.playerScopeExceptionHandler

        //configure playback
        config.contentStore = extras
        config.playbackOptions = extras.libraryConfig
        // These three lookups use a non-null cast, so a null or differently typed result throws
        // here. The three get lookups below accept null.
        config.adsLoader = apiRegistry.find(ConfigApi::class.java) as ConfigApi

        config.networkInterceptor = apiRegistry.find(PlayerApi2::class.java) as PlayerApi2

        config.pricingProvider = apiRegistry.find(NetworkComponent::class.java) as NetworkComponent
        // These inputs are optional: they may stay null and are not checked by w0_2.B below.
        config.analyticsConfig = apiRegistry.get(PinScreen::class.java) as PinScreen?
        config.licenseProvider = apiRegistry.get(PlayerComponent::class.java) as PlayerComponent?
        config.sessionStore = apiRegistry.get(StreamProvider::class.java) as StreamProvider?

        //configure and build playerComponent
        attachCommonApi.invoke(config)

        // every required component input has to be set before building
        w0_2.B(Context::class.java, config.applicationContext)
        w0_2.B(AppInfoProvider::class.java, config.dataSourceFactory)
        w0_2.B(ViewingSessionController::class.java, config.trackSelectorFactory)
        w0_2.B(AppCoroutineDispatchers::class.java, config.coroutineDispatchers)
        w0_2.B(StreamSource::class.java, config.contentStore)
        w0_2.B(Set::class.java, config.playbackOptions)
        w0_2.B(ConfigApi::class.java, config.adsLoader)
        w0_2.B(PlayerApi2::class.java, config.networkInterceptor)
        w0_2.B(NetworkComponent::class.java, config.pricingProvider)
        w0_2.B(CoroutineExceptionHandler::class.java, config.exceptionHandler)

        // The arguments are passed by position, so their order has to match the ExoPlayerComponent
        // constructor.
        val playerComponent = ExoPlayerComponent(
            m_2(),
            config.applicationContext,
            config.trackSelectorFactory,
            config.coroutineDispatchers,
            config.contentStore,
            config.playbackOptions,
            config.adsLoader,
            config.networkInterceptor,
            config.pricingProvider,
            config.analyticsConfig,
            config.licenseProvider,
            config.sessionStore,
            config.exceptionHandler
        )
        // The API comes from the built component and is registered next, so later registry lookups
        // receive this same instance.
        api = playerComponent.contentProvider.get()

        // register the built api
        apiRegistry.put(ExoPlayerApi::class.java, api)
    }

    /**
     * Does nothing, so both api and its registry entry stay in place.
     */
    override fun reset() {

    }
}
