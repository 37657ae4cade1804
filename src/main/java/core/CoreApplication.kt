package core

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import androidx.work.Configuration as WorkConfiguration
import app.auth.ui.AuthModule
import app.config5.AppComponent
import app.config5.AppDependencies
import app.di6.MapWorkerFactory
import app.di6.WorkerFactory
import app.downloads.DownloadsFeatureModule
import app.dratavex.TvContinueWatchingFeatureProvider
import app.component2.Component
import app.component2.ControllerLifecycle
import app.features.ConfigurableFeature
import app.features.Feature
import app.features.FeatureContainer
import app.features.FeatureFactory
import app.features.FeatureFactorySource
import app.glide.TvLibraryUtils
import app.model.Setup
import app.model.SetupAuth0
import app.nextup.NextUpFeatureProvider
import app.player2.ChromecastPlayerControl
import app.setup.ModuleHolder
import automotive.ParkedAutomotiveController
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import injection.ComponentGraph
import lifecycle.VisibilityAwareApplication
import lifecycle.VisibilityAwareApplication.VisibilityCallback
import no.tv2.android.tv.recommendations.RecommendationsWorker
import player.events.NoOpPlayerStateListener
import player.events.NoOpReadyListener
import player.settings3.PlayerFeatureState
import player.settings3.SettingsSource
import player.settings3.ToggleState
import push.feature.PushFeatureModule

/**
 * The Application. It builds the app's object graph ([AppComponent]) on start, or on demand when a
 * worker or service runs in a process where it was released, and hands it to screens as
 * [coreComponent].
 */
open class CoreApplication : VisibilityAwareApplication(), HasAndroidInjector, WorkConfiguration.Provider {

    /**
     * Components that features add on first use (ConfigProvider, PushComponent, ...); callers
     * look them up by type.
     */
    @JvmField
    val components: MutableList<Any> = mutableListOf()

    private var graph: CoreComponent? = null

    /**
     * The app's controllers (config, push, notifications, ...): the registered components that
     * have a lifecycle. Like the libraries, they run while the app is in the foreground.
     */
    private var controllers: Set<ControllerLifecycle> = emptySet()

    private var featureControllers: Lazy<List<ControllerLifecycle>> = lazyOf(emptyList())

    /**
     * Members injectors of the activities, receivers, providers and workers, keyed by class; built
     * from the graph on first use.
     */
    private var injectors: ComponentGraph<Any>? = null

    /**
     * The graph of the activities, receivers, providers and workers, built from the app graph on
     * first use.
     */
    private var componentGraph: app.di6.AppComponent? = null

    private val activityGraph: app.di6.AppComponent
        get() = componentGraph ?: app.di6.AppComponent(coreComponent).also { componentGraph = it }

    val isInitialized: Boolean
        get() = graph != null

    /**
     * True while an activity of the app is in the foreground; a process started only for
     * background work is not active.
     */
    val isActive: Boolean
        get() = inForeground

    val coreComponent: CoreComponent
        get() {
            ensureInitialized()
            return graph!!
        }

    val appComponent: CoreComponent
        get() = coreComponent

    val appDependencies: CoreComponent
        get() = coreComponent

    /**
     * What AndroidInjection.inject(activity) asks for: injects the target with the members
     * injector registered for its class; the sign-in library's screens (terms, web view) with
     * the one its own graph registers.
     */
    override fun androidInjector(): AndroidInjector<Any> = AndroidInjector { target ->
        val graph = injectors ?: activityGraph.buildActivityInjectorMap()
        injectors = graph
        if (!graph.maybeInject(target)) {
            AuthModule.component.createInjectorFactory().inject(target)
        }
    }

    /**
     * WorkManager starts on demand with the app's workers (the TV launcher's recommendations), each
     * built by its factory in the graph.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getWorkManagerConfiguration(): WorkConfiguration = WorkConfiguration.Builder()
        .setWorkerFactory(
            MapWorkerFactory(mapOf(RecommendationsWorker::class.java to activityGraph.contextProvider as vg.a_2<WorkerFactory>))
        )
        .build()

    override fun onCreate() {
        super.onCreate()
        initialize()
        // The libraries' controllers (the user's session first) run while the app is in the
        // foreground.
        callbacks += object : VisibilityCallback {
            override fun onVisibilityChanged() {
                if (inForeground) {
                    coreComponent.getSdkLibraryAccess().start()
                    (controllers + featureControllers.value).forEach { it.start() }
                } else {
                    (controllers + featureControllers.value).forEach { it.stop() }
                    coreComponent.getSdkLibraryAccess().reset()
                }
            }
        }
    }

    fun initialize() {
        val appComponent = AppComponent(
            ModuleHolder(),
            TvLibraryUtils.INSTANCE,
            ChromecastPlayerControl.INSTANCE,
            this,
            createSetup(),
            DisabledDevSettings,
            createFeatures()
        )
        graph = object : CoreComponent, AppDependencies by appComponent {}
        // The features are provided now, so the components they add (the push component that
        // FcmMessageHandler looks up, ...) exist once the app is initialized.
        val features = appComponent.configurableFeatures.get()
        controllers = (appComponent.featureSetFactory.get() as Set<*>).filterIsInstance<ControllerLifecycle>().toSet()
        controllers.forEach { it.init() }
        // The register also holds the controllers the features carry (the my-list controller, ...),
        // as AnalyticsTracker looks them up: they join the others when the app first comes to the
        // foreground.
        featureControllers = lazy {
            features.flatMap { it.settings }.filterIsInstance<ControllerLifecycle>().filter { it !in controllers }
                .onEach { it.init() }
        }
    }

    fun ensureInitialized() {
        if (!isInitialized) {
            initialize()
        }
    }

    /**
     * Drops the graph and the components built from it; the next use builds them again.
     */
    fun release() {
        graph = null
        injectors = null
        componentGraph = null
        components.clear()
    }

    /**
     * TV devices get the TV features, everything else the phone ones. The root factory is
     * registered together with the factories it declares, and those they declare in turn.
     */
    private fun createFeatures(): FeatureContainer {
        val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        val root: FeatureFactory<*> =
            if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
                TvContinueWatchingFeatureProvider()
            } else {
                NextUpFeatureProvider()
            }
        // The push feature (push controller, message handler) serves phones and TVs alike.
        val all = declaredFactories(root) + PushFeatureModule() + DownloadsFeatureModule()
        return object : FeatureContainer {
            override val features: Set<Feature> = setOf(NoDownloads, NotAutomotive)
            override val factories: Set<FeatureFactory<*>> = all
        }
    }

    private fun declaredFactories(factory: FeatureFactory<*>): Set<FeatureFactory<*>> =
        setOf(factory) + (factory as? FeatureFactorySource)?.getFactories().orEmpty().flatMap { declaredFactories(it) }

    /**
     * Every service of the app is reached at one base address, read from the system property
     * "backend.url" or the environment variable BACKEND_URL.
     */
    private fun createSetup(): Setup {
        val backend = (System.getProperty(BACKEND_PROPERTY) ?: System.getenv(BACKEND_ENV)
            ?: DEFAULT_BACKEND).trimEnd('/') + "/"
        return Setup(
            debug = false,
            buildType = "release",
            buildFlavor = "direktesport",
            applicationId = packageName,
            uiTest = false,
            tv2BaseUrl = backend,
            sumoBaseUrl = backend,
            sumoAiBaseUrl = backend,
            sumoApiBaseUrl = backend,
            // Read only by the phone settings' terms of use row, which opens it in the browser.
            auth0BaseUrl = backend + "pages/terms",
            playerProgressBaseUrl = backend,
            smartNotificationsBaseUrl = backend,
            sportsApiBaseUrl = backend + "sports/",
            sumoChapterImageBaseUrl = backend + "images/chapters/",
            privacyPolicyUrl = backend + "pages/privacy",
            overridePurchaseUrl = "",
            buildVersionName = "1.0",
            buildVersionCode = 1,
            castId = DEFAULT_MEDIA_RECEIVER_ID,
            auth0 = SetupAuth0(
                // The login server, for the login API (Retrofit) and the Auth0 SDK, which takes
                // https addresses only: the system property "login.url" or LOGIN_URL.
                domain = (System.getProperty(LOGIN_PROPERTY) ?: System.getenv(LOGIN_ENV) ?: DEFAULT_LOGIN).trimEnd('/') + "/",
                audience = backend,
                clientIdTv = "tv",
                clientIdMobile = "mobile",
                connection = "Username-Password-Authentication",
                connectionAltibox = "altibox"
            ),
            staticFallbackTenantPrefix = ""
        )
    }

    /**
     * The downloads feature's ready and seek listeners are their no-op implementations (its
     * controller is registered by DownloadsFeatureModule).
     */
    private object NoDownloads : ConfigurableFeature {
        override val settings: Set<Component> =
            setOf(NoOpReadyListener(), NoOpPlayerStateListener())
    }

    /**
     * The app runs on phones and TVs, never in a car: its automotive controller is always parked.
     */
    private object NotAutomotive : ConfigurableFeature {
        override val settings: Set<Component> = setOf(ParkedAutomotiveController())
    }

    /**
     * Developer settings are off in the app: every state is the Disabled case.
     */
    private object DisabledDevSettings : SettingsSource {
        override fun onEnabled() {}
        override fun onDisabled() {}
        override val tunnelingState: ToggleState.Disabled = ToggleState.Disabled
        override val toggleState: ToggleState.Disabled = ToggleState.Disabled
        override val featureState: PlayerFeatureState.Disabled = PlayerFeatureState.Disabled
        override fun reset() {}
    }

    companion object {
        const val BACKEND_PROPERTY = "backend.url"
        const val BACKEND_ENV = "BACKEND_URL"
        const val DEFAULT_BACKEND = "http://127.0.0.1:8089/"
        const val LOGIN_PROPERTY = "login.url"
        const val LOGIN_ENV = "LOGIN_URL"
        const val DEFAULT_LOGIN = "https://127.0.0.1:8443/"

        /** The Cast SDK's default media receiver. */
        const val DEFAULT_MEDIA_RECEIVER_ID = "CC1AD845"
    }
}
