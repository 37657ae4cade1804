package welmerix

import app.analytics.welmerix.WelmerixSessionFactory
import app.device2.ApiPlugin
import app.device2.ConfigApi
import app.libraries.Library
import app.libraries.LibraryDependency
import app.libraries.LibraryManager
import app.libraries.RequestConfigurationContract
import app.player.api.PlayerApi2
import app.player.api.PlayerModule
import app.context2.DeviceInfo
import app.tracking.PlaybackLifecycleAdapter
import common.CommonApi
import component.CommonApiImpl
import coroutines.CoroutineScopes
import javax.inject.Provider
import media.playback.events.PlayerHost
import media.playback.events.PlayerSession
import tracking.welmerix.TrackingServiceProvider
import tracking.welmerix.WelmerixTrackingService
import tracking.welmerix2.TrackingWelmerixConfig

/**
 * Installs Welmerix (SpringStreams) tracking: every player of the PlayerHost gets a
 * [WelmerixTrackingService] that measures its slots, started and stopped with the library's
 * lifecycle.
 */
class WelmerixTrackingLibrary : Library {

    lateinit var trackingController: PlaybackLifecycleAdapter
        private set

    /**
     * initialize() reads PlayerHost, PlayerApi2 and ConfigApi from the registry, so these must be
     * set up first.
     */
    override fun getDependencyClasses(): Set<Class<out Library>> = setOf(
        PlayerSession::class.java,
        PlayerModule::class.java,
        ApiPlugin::class.java
    )

    override fun getLibraryDependencies(): List<LibraryDependency> = emptyList()

    override fun initialize(
        apiRegistry: LibraryManager,
        config: RequestConfigurationContract?,
        attachCommonApi: (CommonApi) -> Unit
    ) {
        // The cast throws if config is null or any other type.
        val welmerixConfig = config as TrackingWelmerixConfig
        val commonApi = CommonApiImpl()
        // Fills the context, app info and dispatchers; reading one it left unset throws.
        attachCommonApi(commonApi)
        val playerHost = apiRegistry.find(PlayerHost::class.java)
        commonApi.playerApi = apiRegistry.find(PlayerApi2::class.java)
        commonApi.configApi = apiRegistry.find(ConfigApi::class.java)

        val context = commonApi.context
        val dispatchers = commonApi.dispatchers
        val scope = CoroutineScopes.from(dispatchers.computationDispatcher)
        val sessionFactory = WelmerixSessionFactory(
            scope,
            context,
            playerHost,
            welmerixConfig,
            commonApi.appInfoProvider,
            commonApi.configApi
        )
        // Each player gets its own service, and each service its own sensor collector.
        val serviceProvider = Provider {
            WelmerixTrackingService(
                scope,
                context,
                DeviceInfo(context),
                welmerixConfig,
                Provider { sessionFactory },
                dispatchers,
                commonApi.playerApi
            )
        }
        trackingController = PlaybackLifecycleAdapter(
            playerHost.playerState.createCoordinator(TrackingServiceProvider(scope, serviceProvider))
        )
        apiRegistry.attach(trackingController)
    }

    /**
     * Does nothing, so the controller stays attached.
     */
    override fun reset() {}
}
