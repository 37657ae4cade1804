package app.factory2;

import app.config5.AccountServiceProvider;
import app.config5.CatalogControllerProvider;
import app.config5.ContentPersonalizationWorkerProvider;
import app.config5.PlaylistControllerProvider;
import app.config5.PlayerApiProvider;
import app.config5.SessionPreferencesCleanerProvider;
import app.config5.WatchHistoryProvider;
import app.content5.DeviceState;
import app.controllers.NavigationController;
import app.controllers.SilentLoginStore;
import app.di.factories.ContentPersonalizationWorker;
import app.di.factories.SessionPreferencesCleaner;
import app.di6.ApplicationGraph;
import app.feature.AccountService;
import app.history.WatchHistory;
import app.model.Setup;
import app.player.api.PlayerApi2;
import app.text.TextCatalog;
import di.Factory;
import javax.inject.Provider;

/**
 * Assembles a StartupNavigationController from eleven providers. Each get() resolves all of them
 * again and builds a new controller, so any sharing depends on how this factory is wrapped.
 */
public final class FragmentFactory implements Factory {
    public final Provider<androidx.fragment.app.FragmentActivity> fragmentActivityProvider;
    public final Provider<WatchHistory> watchHistoryProvider;
    public final Provider<NavigationController> navigationControllerProvider;
    public final Provider<DeviceState> deviceStateProvider;
    public final Provider<SessionPreferencesCleaner> sessionPreferencesCleanerProvider;
    public final Provider<AccountService> accountServiceProvider;
    public final Provider<PlayerApi2> recommendationSourceProvider;
    public final Provider<Setup> setupProvider;
    public final Provider<ContentPersonalizationWorker> personalizationWorkerProvider;
    public final Provider<SilentLoginStore> silentLoginStoreProvider;
    public final Provider<TextCatalog> textCatalogProvider;

    /**
     * The two raw Provider parameters are positional: the first supplies the fragment activity and
     * the last the TextCatalog. Swapping them still compiles and fails only with a
     * ClassCastException at get().
     */
    public FragmentFactory(Provider provider, WatchHistoryProvider watchHistoryProvider, CatalogControllerProvider catalogControllerProvider, ApplicationGraph.DeviceStateSupplier deviceStateSupplier, SessionPreferencesCleanerProvider sessionPreferencesCleanerProvider, AccountServiceProvider accountServiceProvider, PlayerApiProvider recommendationSourceProvider, ApplicationGraph.SetupSupplier setupSupplier, ContentPersonalizationWorkerProvider contentPersonalizationWorkerProvider, PlaylistControllerProvider playlistControllerProvider, Provider provider2) {
        this.fragmentActivityProvider = provider;
        this.watchHistoryProvider = watchHistoryProvider;
        // The catalog controller provider serves as the NavigationController source, and the
        // playlist controller provider below serves as the SilentLoginStore source.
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
        // Arguments follow field declaration order, so reordering fields needs the same change
        // here.
        return new StartupNavigationController(this.fragmentActivityProvider.get(), this.watchHistoryProvider.get(), this.navigationControllerProvider.get(), this.deviceStateProvider.get(), this.sessionPreferencesCleanerProvider.get(), this.accountServiceProvider.get(), this.recommendationSourceProvider.get(), this.setupProvider.get(), this.personalizationWorkerProvider.get(), this.silentLoginStoreProvider.get(), this.textCatalogProvider.get());
    }
}
