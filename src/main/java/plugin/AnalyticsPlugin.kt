/*
 * Builds the analytics objects when the library manager initializes this library. A
 * CoroutineHolder is filled with the manager's PlayerHost and optional AnalyticsTracker and passed
 * to attachCommonApi. Its dispatchers, player and tracker then feed a chain of factories. The
 * chain ends in a PluginRegistry, which is stored in api and registered, and a
 * PlaybackLifecycleAdapter, which is stored in analyticsController and attached. reset does
 * nothing, so both fields keep their values.
 */
package plugin

import analytics2.AnalyticsListener
import analytics2.AnalyticsTracker
import app.coroutines.AppCoroutineDispatchers
import app.di.coroutines.CoroutineHolder
import app.di.coroutines.DispatcherFactory
import app.di.coroutines.NetworkFactory
import app.di.coroutines.PlayerApiFactory
import app.glide.TvLibraryUtils
import app.libraries.Library
import app.libraries.LibraryDependency
import app.libraries.LibraryManager
import app.libraries.RequestConfigurationContract
import app.playback6.PlaybackFeatureProvider as PlaybackConfigFactory
import app.playback6.PlaybackSessionFactory
import app.tracking.PlaybackLifecycleAdapter
import app.tracking.PlaybackLifecycleProvider
import app.tracking.TrackingController
import common.CommonApi as CoroutineConfig
import kf.c_2
import kf.e_2
import lb.w0_2
import media.playback.events.PlayerHost
import media.playback.events.PlayerSession

class AnalyticsPlugin : Library {

    /**
     * Both lateinit fields are assigned only in initialize; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var api: PluginRegistry

    lateinit var analyticsController: PlaybackLifecycleAdapter

    override fun getDependencyClasses(): Set<Class<out Library>>
        = TvLibraryUtils.setOfArgs(
            AnalyticsListener::class.java,
            PlayerSession::class.java
        )

    override fun getLibraryDependencies(): List<LibraryDependency>
        = emptyList()

    override fun reset() = Unit

    override fun initialize(
        apiRegistry: LibraryManager,
        requestConfiguration: RequestConfigurationContract?,
        attachCommonApi: Function1<CoroutineConfig, Unit>,
    ) {
        val coroutineDelegate = CoroutineHolder()

        // A missing PlayerHost makes the !! throw, so initialize stops before attachCommonApi runs
        // or anything is put into the manager.
        coroutineDelegate.playerFactory = apiRegistry.find(
            PlayerHost::class.java
        )!!
        // The tracker is optional: the nullable cast leaves handlerFactory null when none is
        // registered, and a non-tracker value throws ClassCastException.
        coroutineDelegate.handlerFactory =
            apiRegistry[AnalyticsTracker::class.java] as AnalyticsTracker?
        attachCommonApi(coroutineDelegate)
        w0_2.B(
            AppCoroutineDispatchers::class.java,
            coroutineDelegate.dispatchers
        )
        w0_2.B(PlayerHost::class.java, coroutineDelegate.playerFactory)
        val singleton = TvLibraryUtils()
        // dispatchers is read only after attachCommonApi has returned.
        val dispatchers = coroutineDelegate.dispatchers
        val playerFactory = coroutineDelegate.playerFactory
        val plugin2 = coroutineDelegate.handlerFactory
        val contextProviderOf = e_2.b(plugin2)
        val assetFactory = NetworkFactory(singleton, contextProviderOf)
        val memoize = c_2.b(assetFactory)
        val contextProviderOfInstance = e_2.a(playerFactory)
        val contextProviderOfInstance2 = e_2.a(dispatchers)
        val appDatabaseFactory = DispatcherFactory(singleton, contextProviderOfInstance2)
        val memoize2 = c_2.b(appDatabaseFactory)
        // TrackingController combines the dispatcher-based and network-based factories, and the
        // later factories build on it in order.
        val trackingController = TrackingController(memoize2, memoize)
        val playbackSessionFactory = PlaybackSessionFactory(trackingController, contextProviderOf)
        val playbackConfigFactory = PlaybackConfigFactory(memoize2, playbackSessionFactory)
        val apiFactory = PlayerApiFactory(
            singleton,
            contextProviderOf,
            contextProviderOfInstance,
            playbackConfigFactory
        )
        val memoize3 = c_2.b(apiFactory)
        val controllerProvider = PlaybackLifecycleProvider(memoize3)
        val memoize4 = c_2.b(controllerProvider)
        // These casts throw ClassCastException if the factories produce other types, and
        // registration happens only after both succeed.
        api = memoize.get() as PluginRegistry
        analyticsController = memoize4.get() as PlaybackLifecycleAdapter
        apiRegistry.put(PluginRegistry::class.java, api)
        apiRegistry.attach(analyticsController)
    }
}
