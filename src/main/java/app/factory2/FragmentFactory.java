/*
 * Creates a StartupNavigationController on each get(), pulling eleven dependencies from providers
 * captured in the constructor. These are the FragmentActivity, an EventApi, the navigation and
 * analytics controllers, a ConfigRefreshScheduler, the account service, a PlayerApi2, the Setup, a
 * SessionPreferencesCleaner, the silent-login store and DeviceModelFlags. Nothing is cached here,
 * so every call re-queries each provider and builds a new controller. Any sharing comes only from
 * what the injected providers themselves return.
 */
package app.factory2;

import analytics.AnalyticsController;
import app.config5.DataControllerProvider;
import app.config5.MediaSessionProvider;
import app.config5.CatalogControllerProvider;
import app.config5.RecommendationControllerProvider;
import app.config5.PlaylistControllerProvider;
import app.config5.PlayerApiProvider;
import app.config5.WatchHistoryProvider;
import app.controllers.NavigationController;
import app.controllers.SilentLoginStore;
import app.di.factories.ConfigRefreshScheduler;
import app.di.factories.SessionPreferencesCleaner;
import app.di6.ApplicationGraph;
import app.di6.AppComponent;
import app.glide.generated.ConfigFactory;
import app.glide.generated.DeviceModelFlags;
import app.feature.AccountService;
import events.EventApi;
import app.model.Setup;
import app.player.api.PlayerApi2;
import di.Factory;
import javax.inject.Provider;

public final class FragmentFactory implements Factory {
    /**
     * Filled from a raw Provider parameter, so its FragmentActivity element type is assumed, not
     * checked, when stored.
     */
    public final Provider<androidx.fragment.app.FragmentActivity> fragmentActivityProvider;
    public final Provider<EventApi> watchHistoryProvider;
    public final Provider<NavigationController> navigationControllerProvider;
    public final Provider<AnalyticsController> deviceStateProvider;
    public final Provider<ConfigRefreshScheduler> sessionPreferencesCleanerProvider;
    public final Provider<AccountService> accountServiceProvider;
    public final Provider<PlayerApi2> recommendationSourceProvider;
    public final Provider<Setup> setupProvider;
    public final Provider<SessionPreferencesCleaner> personalizationWorkerProvider;
    public final Provider<SilentLoginStore> silentLoginStoreProvider;
    public final Provider<DeviceModelFlags> textCatalogProvider;

    /**
     * Arguments are assigned strictly by position, and several field names differ from the types
     * they yield. For example, watchHistoryProvider yields an EventApi and deviceStateProvider an
     * AnalyticsController. Likewise, sessionPreferencesCleanerProvider yields a
     * ConfigRefreshScheduler and personalizationWorkerProvider a SessionPreferencesCleaner.
     * Reordering parameters changes which object each field supplies.
     */
    public FragmentFactory(Provider provider, WatchHistoryProvider watchHistoryProvider, CatalogControllerProvider catalogControllerProvider, AppComponent.AnalyticsControllerProvider deviceStateSupplier, DataControllerProvider sessionPreferencesCleanerProvider, MediaSessionProvider accountServiceProvider, PlayerApiProvider recommendationSourceProvider, ApplicationGraph.SetupSupplier setupSupplier, RecommendationControllerProvider contentPersonalizationWorkerProvider, PlaylistControllerProvider playlistControllerProvider, ConfigFactory provider2) {
        this.fragmentActivityProvider = provider;
        this.watchHistoryProvider = watchHistoryProvider;
        this.navigationControllerProvider = catalogControllerProvider;
        this.deviceStateProvider = deviceStateSupplier;
        this.sessionPreferencesCleanerProvider = sessionPreferencesCleanerProvider;
        this.accountServiceProvider = accountServiceProvider;
        this.recommendationSourceProvider = recommendationSourceProvider;
        this.setupProvider = setupSupplier;
        this.personalizationWorkerProvider = contentPersonalizationWorkerProvider;
        this.silentLoginStoreProvider = playlistControllerProvider;
        this.textCatalogProvider = provider2;
    }

    @Override
    public Object get() {
        // Providers are read in field declaration order, which matches the controller's
        // constructor position by position; each provider's get() runs once per call.
        return new StartupNavigationController(this.fragmentActivityProvider.get(), this.watchHistoryProvider.get(), this.navigationControllerProvider.get(), this.deviceStateProvider.get(), this.sessionPreferencesCleanerProvider.get(), this.accountServiceProvider.get(), this.recommendationSourceProvider.get(), this.setupProvider.get(), this.personalizationWorkerProvider.get(), this.silentLoginStoreProvider.get(), this.textCatalogProvider.get());
    }
}
