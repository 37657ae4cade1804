/*
 * Builds the SDK session on each get() call. It resolves every Provider, then registers a fixed
 * chain of libraries on a new LibraryRegistrar, with extras that depend on the setup flags (build
 * type, debug, game variant, device kind), and adds the libraries supplied by the features. It
 * then creates the component and initializes the libraries in the order set by their dependency
 * counts. Last, it publishes the first builder through SdkGlobals and passes the session's
 * internal manager to the session listener.
 */
package app.setup

import app.analytics2.ComposedAnalyticsExtra
import app.analytics2.ComposedAnalyticsLibrary
import app.auth.ui.AuthModule
import app.auth0.Auth0ExtensionLibrary
import app.cast.keys.EmptyComponent
import app.content5.DeviceState
import app.coroutines.AppCoroutineDispatchers
import app.device2.ApiPlugin
import app.exoplayer.ExoPlayerExtras
import app.exoplayer.ExoPlayerModule as ExoPlayerLibrary
import app.feature.ServiceRegistrar
import app.features.LibrariesFeature
import app.glide.generated.Marker
import app.glide.generated.StringFormatter
import app.libraries.Library
import app.libraries.RequestConfigurationContract
import media.playback.events.PlaybackFallbackLifetimeOffset
import app.model.Setup
import app.tv2play.Tv2PlayRequestLibrary as RequestConfigurationLibrary
import app.pip.PipModule
import app.player.api.PlayerModule
import app.player2.PlayerPlugin
import app.player2.TrackingProgressConfig
import app.profiles.ui.MelneVexExtras
import app.profiles.ui.MelneVexPlugin
import app.sumo.SumoApiModule
import auth.Auth0Config
import com.google.firebase.analytics.FirebaseAnalytics
import core.CoreApplication
import dagger.internal.Factory
import debug.DebugLoggingConfig
import debug.DebugLoggingLibrary
import javax.inject.Provider
import welmerix.WelmerixTrackingLibrary
import tracking.welmerix2.WelmerixAppName
import tracking.welmerix2.WelmerixCt
import tracking.welmerix2.WelmerixDeviceVariants
import tracking.welmerix2.WelmerixSite
import tracking.welmerix2.TrackingWelmerixConfig
import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration
import no.tv2.android.lib.sdk.session.config.ConfigArgs
import plugin.AnalyticsPlugin
import app.data.CommonApiInitializer
import app.data.ModuleOrderComparator
import sdk.SdkGlobals
import app.data.LibraryRegistrar
import app.data.SdkLibraryAccess
import app.data.SdkSession
import session.SessionStateHolder
import tracking.TrackingMuxConfig
import tracking.mux.TrackingModule

/**
 * Holds Providers rather than values, so nothing is resolved until get() runs, and each get() call
 * resolves each of them once.
 */
class AppModuleProvider(

    private val context: ModuleHolder,
    private val coreApplication: Provider<CoreApplication>,
    private val coroutineDispatchers: Provider<AppCoroutineDispatchers>,
    private val requestConfig: Provider<RequestConfiguration>,
    private val configArgs: Provider<ConfigArgs>,
    private val authProviderConfig: Provider<Auth0Config>,
    private val sessionStateHolder: Provider<SessionStateHolder>,
    private val firebaseAnalytics: Provider<FirebaseAnalytics>,
    private val setup: Provider<SetupConfig>,
    private val textHelper: Provider<StringFormatter>,
    private val textContextWrapper: Provider<Marker>,
    private val setupProvider: Provider<Setup>,
    private val featureToggle: Provider<DeviceState>,
    private val features: Provider<Set<LibrariesFeature>>,

) : Factory<SdkLibraryAccess> {

    /**
     * The steps must run in this order: register the libraries, create the component, resolve the
     * registrations, count dependencies, initialize in sorted order, then publish the builder and
     * notify the listener.
     */
    override fun get(): SdkLibraryAccess {

        val coreApplication = coreApplication.get()
        val coroutineDispatchers = coroutineDispatchers.get()
        val requestConfig = requestConfig.get()
        val configArgs = configArgs.get()
        val authProviderConfig = authProviderConfig.get()
        val sessionStateHolder = sessionStateHolder.get()
        val firebaseAnalytics = firebaseAnalytics.get()
        val setup = setup.get()
        val textHelper = textHelper.get()
        val textContextWrapper = textContextWrapper.get()
        val setupModule = setupProvider.get()
        val featureToggle = featureToggle.get()
        val features = features.get()

        // The dispatchers and the session listener are set before any library is added, and the
        // listener is read back from the builder at the end to report the new session.
        val sdkBuilder: LibraryRegistrar = LibraryRegistrar(coreApplication, configArgs, EmptyComponent())
        sdkBuilder.dispatchers =  coroutineDispatchers
        sdkBuilder.sessionListener = sessionStateHolder

        sdkBuilder.library(ComposedAnalyticsLibrary::class.java,ComposedAnalyticsExtra(firebaseAnalytics))

        // Each library() call returns the same registrar, so the chain keeps adding to one
        // builder; the apply blocks register libraries that take an extra without breaking the
        // chain.
        val sessionBuilder = sdkBuilder
        .library(PlayerModule::class.java)
        .library(ApiPlugin::class.java)
        .library(ServiceRegistrar::class.java)
        .library(AuthModule::class.java)
        .apply {
            library(Auth0ExtensionLibrary::class.java, authProviderConfig)
            // SumoStringProviderLibrary rejects any extra that is not a DynamicTextsExtra, so this
            // pairing must stay as it is.
            library(SumoStringProviderLibrary::class.java, DynamicTextsExtra(textHelper,textContextWrapper))
        }
         .library(SumoApiModule::class.java)
         .apply {
             library(RequestConfigurationLibrary::class.java, requestConfig)
             // The ExoPlayer extra is a set holding a single PlaybackFallbackLifetimeOffset entry.
             library(
                ExoPlayerLibrary::class.java, ExoPlayerExtras(libraryConfig =
                    setOf(
                        PlaybackFallbackLifetimeOffset(
                            duration = 30_000L
                        )
                    )
                )
             )
         }
             .library(AnalyticsPlugin::class.java)
             .apply {
                 // A progress tracking config is built only when buildType is exactly "stage"; its
                 // endpoint is sumoBaseUrl with "rest/" appended directly, so no slash is added
                 // between the two.
                 library(
                     PlayerPlugin::class.java,
                     if (setup.setup.buildType == "stage") {
                         TrackingProgressConfig(
                             endpoint = "${setup.setup.sumoBaseUrl}rest/"
                         )
                     } else {
                         // Every other build type registers PlayerPlugin with a null extra.
                         null
                     }
                 )
                 // Both name prefixes choose "mygame" or "sumo" from setup. Welmerix tracking is
                 // enabled only in debug builds.
                 library(
                     WelmerixTrackingLibrary::class.java,
                     TrackingWelmerixConfig(
                         site = WelmerixSite(
                             test = "examplesite-test",
                             release = "examplesite",
                         ),
                         welmerixAppName = WelmerixAppName(
                             pathFormatter = "example/${ if(setup.setup.isMygame()) "mygame" else "sumo" }/%s/android",
                             deviceValues = WelmerixDeviceVariants(
                                 "mobile",
                                 "tablet",
                                 "tv"
                             )
                         ),
                         ctValues = WelmerixCt(
                             appName = setup.deviceInfo.let {
                                     // The flags are checked in order, so the first match wins. A
                                     // device with no operator flag that reports isTv, on the
                                     // mygame setup, gets "example_mygame_android_tv". A phone
                                     // matches no case and yields null, which falls back to
                                     // "example_sumo_android" on the sumo setup.
                                     when {
                                         it.isAllente -> "tv_satellite"
                                         it.isAltibox -> "tv_fiber"
                                         it.isTelia -> "tv_telecom"
                                         else -> it.deviceInfo.let { platform ->
                                             when {
                                                 platform.isTv -> "tv"
                                                 platform.isAutomotive -> "automotive"
                                                 else -> null
                                             }
                                         }
                                     }
                                 }?.let { "example_${ if(setup.setup.isMygame()) "mygame" else "sumo" }_android_$it" }
                                 ?: "example_${ if(setup.setup.isMygame()) "mygame" else "sumo" }_android",
                             deviceValues = WelmerixDeviceVariants(
                                 "mobil",
                                 "tablet",
                                 "tv",
                                 "tablet",
                                 "tv"
                             )
                         ),
                         debug = setup.setup.debug
                     ),
                 )
                 // The Mux environment key and the debug flag both follow setup.setup.debug, so
                 // debug builds report to the debug environment.
                 library(
                     TrackingModule::class.java,
                     TrackingMuxConfig(
                         environmentKey = if (setup.setup.debug) {
                             "YOUR_MUX_DEBUG_ENV_KEY"
                         } else {
                             "YOUR_MUX_RELEASE_ENV_KEY"
                         },
                         debug = setup.setup.debug
                     )
                 )
             }
        .library(PipModule::class.java)
          .apply { library(DebugLoggingLibrary::class.java, DebugLoggingConfig(enabled = setupModule.debug)) }
        .library(LoggerLibrary::class.java)
        .apply {
            // The MelneVex plugin is left out entirely when isDirektesport() is true; otherwise it
            // gets false and the setupIncomplete flag of the DeviceState.
            if (!setupModule.isDirektesport()) {
                library(MelneVexPlugin::class.java, MelneVexExtras(false, featureToggle.setupIncomplete))
            }
        }
        .apply {
            // Feature libraries are registered after all fixed ones, flattened across every
            // feature in the order the set iterates.
            features
                .map { it.libraries }
                .flatten()
                .forEach { mod ->
                library(mod.library, mod.extra)
            }
        }

        // Builds the session: registers the APIs, then initializes the libraries in dependency order.
        val component = sessionBuilder.apiBuilder.create(sessionBuilder.application, sessionBuilder.configArgs)
        // This manager is the registry that every library's initialize writes its APIs into.
        val libraryManager = component.libraryManager.get()
        // Filled by registerLibrary with one pair per library instance, holding the instance and
        // its extra, which may be null.
        val resolvedLibraries = ArrayList<Pair<Library, RequestConfigurationContract?>>()
        // The builder's dependency data, which countDependencies updates and the comparator then
        // reads to order initialization.
        val dependencies = sessionBuilder.resolvedLibraries
        // registerLibrary fills resolvedLibraries with (instance, extra) pairs.
        for ((libraryClass, extra) in sessionBuilder.libraries.toMap()) {
            sessionBuilder.registerLibrary(libraryClass, extra, resolvedLibraries)
        }
        // Counting needs the complete list, so it can only start after every library has been
        // registered.
        for (entry in resolvedLibraries) {
            sessionBuilder.countDependencies(entry.first, resolvedLibraries, dependencies)
        }
        for (entry in resolvedLibraries.sortedWith(ModuleOrderComparator<Library>(dependencies))) {
            val library = entry.first
            // The second element of the pair is the library's extra, which may be null.
            library.initialize(libraryManager, entry.second, CommonApiInitializer(sessionBuilder, component))
            // reset() is called on each library straight after its own initialize, before the next
            // library starts.
            library.reset()
        }
        // Only the first builder is published; later get() calls leave SdkGlobals pointing at the
        // builder of the first session.
        if (SdkGlobals.builderProvider == null) {
            SdkGlobals.builderProvider = { sessionBuilder }
        }
        val session = component.sdkLibraryAccess.get()
        val sessionWatcher = sessionBuilder.sessionListener
        if (sessionWatcher != null) {
            // The cast assumes the component returns an SdkSession; any other type throws
            // ClassCastException here.
            sessionWatcher.onSessionChanged((session as SdkSession).internalSessionManager)
        }

        return session
    }
}
