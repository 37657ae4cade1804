/*
 * Builds the continue-watching feature for TV. getFactories names the feature factories it relies
 * on, and getFeatureClass ties it to TvContinueWatchingModule. provideFeature wires a dependency
 * graph by hand: every use case is built from the same application.appDependencies and then
 * composed upward through loaders and factories into one RecommendationsFactory. c_2.a turns that
 * factory into the Lazy that is handed to the module.
 */
package app.dratavex

import app.config5.PlaylistControllerProvider
import app.content5.CoreServiceFactory
import app.context2.ContextProviderFactory
import core.CoreApplication
import app.deeplink.DeepLinkLoader
import app.factories.HandleProvider
import app.features.Feature
import app.features.FeatureFactory
import app.features.FeatureFactorySource
import app.glide.generated.ConfigFactory
import app.navigation2.NavigationFeature
import kf.c_2
import notification2.NotificationFeatureProvider
import recommendations2.ContinueWatchingUseCase
import recommendations2.RecommendationsFactory
import settings.ParentalFeatureProvider
import seldenix.SeldenixFeatureProvider

class TvContinueWatchingFeatureProvider : FeatureFactory<TvContinueWatchingModule>, FeatureFactorySource {
    /**
     * A new set is built on every call. It holds the navigation, parental, Seldenix and
     * notification feature providers.
     */
    override fun getFactories(): Set<FeatureFactory<*>> = setOf(NavigationFeature(), ParentalFeatureProvider(), SeldenixFeatureProvider(), NotificationFeatureProvider())

    override fun getFeatureClass(): Class<TvContinueWatchingModule> = TvContinueWatchingModule::class.java

    override fun provideFeature(application: CoreApplication): Feature {
        val appDependenciesImpl = application.appDependencies
        val detailViewModel = DetailViewModel(appDependenciesImpl)
        val contentSource = ContentSource(appDependenciesImpl)
        val handleProvider = HandleProvider(contentSource)
        val playerUseCase = PlayerUseCase(appDependenciesImpl)
        val authUseCase = AuthUseCase(appDependenciesImpl)
        val settingsUseCase = SettingsUseCase(appDependenciesImpl)
        val deepLinkLoader = DeepLinkLoader(settingsUseCase)
        val epgUseCase = EpgUseCase(appDependenciesImpl)
        // The same playerUseCase instance also goes to contextProviderFactory below, so both draw
        // on one object rather than two copies.
        val continueWatchingUseCase = ContinueWatchingUseCase(playerUseCase, authUseCase, deepLinkLoader, epgUseCase)
        val userUseCase = UserUseCase(appDependenciesImpl)
        val playlistControllerProvider = PlaylistControllerProvider(userUseCase)
        val contextProviderFactory = ContextProviderFactory(playerUseCase)
        val configFactory = ConfigFactory(contextProviderFactory)
        val profilesRemoteUseCase = ProfilesRemoteUseCase(appDependenciesImpl)
        val coreServiceFactory = CoreServiceFactory(configFactory, profilesRemoteUseCase)
        val recommendationsFactory = RecommendationsFactory(detailViewModel, handleProvider, continueWatchingUseCase, playlistControllerProvider, coreServiceFactory)
        // The module's constructor takes a Lazy controller, so create must be that Lazy. The
        // controller is only obtained when the module's settings property is read.
        val create = c_2.a(recommendationsFactory)
        return TvContinueWatchingModule(create)
    }
}
