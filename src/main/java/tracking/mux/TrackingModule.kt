/*
 * Wires a tracking component into a LibraryManager. initialize reads the config and the player,
 * event and HTTP dependencies from the registry, lets the caller fill common values through
 * attachCommonApi, and checks every required value. It then builds a MainComponent. The
 * component's API is registered under TrackingApi, and its TrackingController is attached to the
 * registry. api and trackingController are lateinit and have no value until initialize has run.
 */
package tracking.mux

import analytics.di.Builder
import analytics.di.MainComponent
import android.content.Context
import androidx.fragment.app.c1_2
import session3.ViewingSessionController as AppConfiguration
import app.coroutines.AppCoroutineDispatchers as AppDispatchers
import app.session.state.AppInfoProvider as AppInfo
import app.libraries.Library
import app.libraries.LibraryDependency
import app.libraries.LibraryManager
import app.libraries.RequestConfigurationContract
import app.player.api.PlayerApi2
import app.player.api.PlayerModule
import app.service2.TrackingController
import checks.BundleUtils
import common.CommonApi
import media.playback.events.PlayerHost
import media.playback.events.PlayerSession
import network2.NetworkComponent
import network2.NetworkModule
import tracking.TrackingMuxConfig
import okhttp3.OkHttpClient

class TrackingModule : Library {
    lateinit var api: TrackingApi
    private set
    lateinit var trackingController: TrackingController
    private set

    /**
     * Names the libraries this one depends on; initialize reads PlayerHost, PlayerApi2 and
     * NetworkComponent from the registry.
     */
    override fun getDependencyClasses(): Set<Class<out Library>> = setOf(
        PlayerSession::class.java,
        PlayerModule::class.java,
        NetworkModule::class.java
    )

    override fun getLibraryDependencies(): List<LibraryDependency>
        = emptyList()

    override fun initialize(
        apiRegistry: LibraryManager,
        config: RequestConfigurationContract?,
        attachCommonApi: (CommonApi) -> Unit
    ) {
        val builder = Builder().apply {
            // A null config or a config of another type makes this cast throw.
            muxConfig = config as TrackingMuxConfig
            playerApi = apiRegistry[PlayerHost::class.java]
            eventListener = apiRegistry[PlayerApi2::class.java]
            httpClientBuilder = apiRegistry[NetworkComponent::class.java]?.okHttpBuilderWithLogging()
        }

        // context, appInfo, configuration and dispatchers are not set above, so the checks below
        // expect this callback to fill them.
        attachCommonApi(builder)

        with(builder) {
            // All eight values are checked before any of them reaches MainComponent.
            BundleUtils.requireSet(Context::class.java, context)
            BundleUtils.requireSet(AppInfo::class.java, appInfo)
            BundleUtils.requireSet(AppConfiguration::class.java, configuration)
            BundleUtils.requireSet(AppDispatchers::class.java, dispatchers)
            BundleUtils.requireSet(PlayerHost::class.java, playerApi)
            BundleUtils.requireSet(PlayerApi2::class.java, eventListener)
            BundleUtils.requireSet(OkHttpClient.Builder::class.java, httpClientBuilder)
            BundleUtils.requireSet(TrackingMuxConfig::class.java, muxConfig)

            val component = MainComponent(c1_2(), context, appInfo, configuration, dispatchers,
                playerApi, eventListener, httpClientBuilder, muxConfig)

            api = component.moduleProvider.get()
            trackingController = component.receiverProvider.get()

        }
        apiRegistry.put(TrackingApi::class.java, api)
        apiRegistry.attach(trackingController)

    }

    /**
     * Does nothing, so api and trackingController keep their values.
     */
    override fun reset() {}
}
