/*
 * Sets up the player API and progress tracking as a library. In initialize, required services come
 * from the LibraryManager into a PlayerComponentBuilder, and the attachCommonApi callback fills in
 * the shared ones. The builder is then checked before a provider graph is assembled around one m_2
 * module. Finally the player API is registered and the progress-tracking observer is attached.
 * Both lateinit fields are only readable after initialize has finished.
 */
package app.player2

import android.content.Context
import androidx.activity.m_2
import app.auth.PinScreen
import app.auth.PinScreenListener
import app.coroutines.AppCoroutineDispatchers
import app.device2.ApiPlugin
import app.device2.ConfigApi
import app.feature.AccountService
import app.feature.ServiceRegistrar
import app.libraries.Library
import app.libraries.LibraryDependency
import app.libraries.LibraryManager
import app.libraries.RequestConfigurationContract
import app.player.api.PlayerModule
import app.player.api.PlayerApi2 as PlayerModuleApi
import app.session.state.AppInfoProvider
import app.tv2play.Tv2PlayApi
import app.tv2play.Tv2PlayRequestLibrary
import common.CommonApi as CommonApiBuilder
import di.InstanceProviders
import di.ContextProvider
import di.ProviderUtils as ScopedProviders
import media.playback.events.PlayerHost
import media.playback.events.PlayerSession
import no.tv2.android.lib.data.sumo.base.ContentService
import app.ui2.ContentPresenterFactory as PlayerApiImplFactory
import app.ui2.SettingsFactory as ProgressReporterFactory
import playback.mapping.PlayerComponentBuilder
import playback.mapping.ProgressServiceProvider
import playback.mapping.ProvidePlayerApiFactory
import playback.mapping.ProvideProgressTrackingFactory
import analytics.di.ScopeFactory as ProvideScopeFactory
import tracking2.EventsLifecycleObserver
import playback.progress.ProgressTrackingControllerFactory
import playback.service.ProgressServiceFactory
import di.chat.ChatHistoryFactory as ProgressTrackerFactory
import di.chat.ChatFactory as ProgressTrackerProviderFactory
import checks.Requirements
import session3.ViewingSessionController

class PlayerPlugin : Library {

    internal lateinit var api: PlayerApi2
    lateinit var progressTrackingController: EventsLifecycleObserver

    /**
     * Lists six classes, including PlayerSession, PinScreenListener and Tv2PlayRequestLibrary,
     * while getLibraryDependencies declares only three of them.
     */
    override fun getDependencyClasses(): Set<Class<out Library>> = setOf(
        PlayerSession::class.java,
        ServiceRegistrar::class.java,
        ApiPlugin::class.java,
        PlayerModule::class.java,
        PinScreenListener::class.java,
        Tv2PlayRequestLibrary::class.java
    )

    /**
     * Does nothing, so api and progressTrackingController keep their values after a reset.
     */
    override fun reset() = Unit

    override fun getLibraryDependencies() = listOf(
        LibraryDependency(ServiceRegistrar::class.java),
        LibraryDependency(ApiPlugin::class.java),
        LibraryDependency(PlayerModule::class.java),
    )

    override fun initialize(
        apiRegistry: LibraryManager,
        requestConfig: RequestConfigurationContract?,
        attachCommonApi: (CommonApiBuilder) -> Unit
    ) {
        val builder = PlayerComponentBuilder()
        val config = requestConfig as? TrackingProgressConfig

        // Each !! throws a NullPointerException during initialize if the registry lacks that
        // service.
        builder.playerHost = apiRegistry.find(PlayerHost::class.java)!!
        builder.accountService = apiRegistry.find(AccountService::class.java)!!
        builder.configApi = apiRegistry.find(ConfigApi::class.java)!!
        builder.playerModuleApi = apiRegistry.find(PlayerModuleApi::class.java)!!
        // Only the final content result is asserted non-null; the earlier find and getService
        // calls in the chain are not.
        builder.contentService = apiRegistry.find(Tv2PlayApi::class.java).getService().getContent()!!
        // The pin screen is fetched without an assertion and later wrapped with ofNullable, so it
        // may be missing.
        builder.pinScreen = apiRegistry.get(PinScreen::class.java)

        // Context, app info, the viewing-session controller and dispatchers are not set above, so
        // this callback must supply them; the checks below run after it to see its values.
        attachCommonApi(builder)

        // Every dependency except the optional pin screen must be set
        Requirements.check(Context::class.java, builder.context)
        Requirements.check(AppInfoProvider::class.java, builder.appInfoProvider)
        Requirements.check(ViewingSessionController::class.java, builder.viewingSessionController)
        Requirements.check(AppCoroutineDispatchers::class.java, builder.dispatchers)
        Requirements.check(PlayerHost::class.java, builder.playerHost)
        Requirements.check(AccountService::class.java, builder.accountService)
        Requirements.check(ConfigApi::class.java, builder.configApi)
        Requirements.check(PlayerModuleApi::class.java, builder.playerModuleApi)
        Requirements.check(ContentService::class.java, builder.contentService)

        // This single module instance is shared by ProvidePlayerApiFactory, ProvideScopeFactory
        // and ProvideProgressTrackingFactory.
        val module = m_2()

        val accountServiceProvider = InstanceProviders.of(builder.accountService)
        val playerModuleApiProvider = InstanceProviders.of(builder.playerModuleApi)
        val pinScreenProvider = InstanceProviders.ofNullable(builder.pinScreen)
        val viewingSessionProvider = InstanceProviders.of(builder.viewingSessionController)
        val contentServiceProvider = InstanceProviders.of(builder.contentService)
        // The same playerApiImplProvider is passed both to ProvidePlayerApiFactory and to
        // ProgressTrackerFactory, so the player API and progress tracking draw on one provider.
        val playerApiImplProvider = ScopedProviders.cached(
            PlayerApiImplFactory(
                accountServiceProvider,
                playerModuleApiProvider,
                pinScreenProvider,
                viewingSessionProvider,
                contentServiceProvider
            )
        )
        val playerApiProvider = ScopedProviders.cached(ProvidePlayerApiFactory(module, playerApiImplProvider))
        val playerHostProvider = InstanceProviders.of(builder.playerHost)
        val dispatchersProvider = ContextProvider.of(builder.dispatchers)
        val scopeProvider = ScopedProviders.cached(ProvideScopeFactory(module, dispatchersProvider))
        // Progress tracking is built in steps. Content service and dispatchers make the progress
        // service, which feeds the reporter and then the tracker. The tracker is combined with the
        // player host and finally wrapped by the controller factory.
        val progressServiceFactory = ProgressServiceFactory(contentServiceProvider, dispatchersProvider)
        val progressServiceProvider = InstanceProviders.of(ProgressServiceProvider(progressServiceFactory))
        val progressReporterFactory = ProgressReporterFactory(progressServiceProvider, dispatchersProvider)
        val progressTrackerFactory =
            ProgressTrackerFactory(scopeProvider, progressReporterFactory, playerApiImplProvider)
        val progressTrackerProviderFactory = ProgressTrackerProviderFactory(scopeProvider, progressTrackerFactory)
        val progressTrackingProvider = ScopedProviders.cached(
            ProvideProgressTrackingFactory(module, playerHostProvider, progressTrackerProviderFactory)
        )
        val progressTrackingControllerProvider =
            ScopedProviders.cached(ProgressTrackingControllerFactory(progressTrackingProvider))

        // The casts throw ClassCastException if the providers return objects of other types.
        api = playerApiProvider.get() as PlayerApi2
        progressTrackingController = progressTrackingControllerProvider.get() as EventsLifecycleObserver

        // Publishing happens only after both objects are built, so a failed check or cast leaves
        // the registry without them.
        apiRegistry.put(PlayerApi2::class.java, api)
        apiRegistry.attach(progressTrackingController)
    }
}
