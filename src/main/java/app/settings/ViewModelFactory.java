/*
 * Builds a SettingsViewModel from twelve providers, one of which is StateFactory.
 * SettingsComponent creates one instance as presenterFactory and reaches it through a lazy wrapper
 * at injection time. Each get() reads every provider once, in constructor order, which also builds
 * a new SettingsDependencies through StateFactory, and returns a new view model. This class caches
 * nothing.
 */
package app.settings;

import analytics.AnalyticsController;
import app.config.ConfigController;
import app.config5.AuthControllerProvider;
import app.config5.CatalogControllerProvider;
import app.config5.ConfigControllerProvider;
import app.config5.MediaSessionProvider;
import app.config5.PlayerEventsProvider;
import app.config5.WatchHistoryProvider;
import app.controllers.NavigationController;
import app.downloads.DownloadsController;
import app.feature.AccountService;
import app.glide.generated.ConfigFactory;
import app.glide.generated.DeviceModelFlags;
import app.glide.generated.StringFormatter;
import app.model.Setup;
import app.preferences.UserPreferences;
import push.PushController;
import dagger.internal.Factory;
import events.EventApi;
import javax.inject.Provider;
import player.events.PlayerEvents;

public final class ViewModelFactory implements Factory {
    public final Provider<PushController> storeProvider;
    public final Provider<AnalyticsController> sessionProvider;
    public final Provider<NavigationController> navigationProvider;
    public final Provider<StringFormatter> configProvider;
    public final Provider<Setup> busProvider;
    public final Provider<UserPreferences> repositoryProvider;
    public final Provider<EventApi> resourceProvider;
    public final Provider<DeviceModelFlags> trackerProvider;
    public final Provider<PlayerEvents> cacheProvider;
    public final Provider<ConfigController> eventsProvider;
    public final Provider<AccountService> dialogProvider;
    /**
     * Backed by StateFactory, so each SettingsViewModel gets its own SettingsDependencies rather
     * than a shared one.
     */
    public final Provider<SettingsDependencies> stateProvider;

    /**
     * get() passes the values in this parameter order, and SettingsComponent supplies the
     * providers in the same order. The concrete parameter types make a swapped call fail to
     * compile.
     */
    public ViewModelFactory(CatalogControllerProvider navigationProvider,
                            SettingsComponent.RouterProvider sessionProvider,
                            ConfigControllerProvider eventsProvider,
                            SettingsComponent.PreferencesProvider configProvider,
                            StateFactory stateProvider,
                            AuthControllerProvider storeProvider,
                            SettingsComponent.SessionStoreProvider repositoryProvider,
                            WatchHistoryProvider resourceProvider,
                            MediaSessionProvider dialogProvider,
                            SettingsComponent.EventBusProvider busProvider,
                            PlayerEventsProvider cacheProvider,
                            ConfigFactory trackerProvider) {
        this.navigationProvider = navigationProvider;
        this.sessionProvider = sessionProvider;
        this.eventsProvider = eventsProvider;
        this.configProvider = configProvider;
        this.stateProvider = stateProvider;
        this.storeProvider = storeProvider;
        this.repositoryProvider = repositoryProvider;
        this.resourceProvider = resourceProvider;
        this.dialogProvider = dialogProvider;
        this.busProvider = busProvider;
        this.cacheProvider = cacheProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public Object get() {
        // The PlayerEvents value is cast to DownloadsController before it reaches the constructor.
        // A provider yielding any other PlayerEvents makes get() throw ClassCastException, after
        // the ten earlier providers have already been read.
        return new SettingsViewModel(
                navigationProvider.get(),
                sessionProvider.get(),
                eventsProvider.get(),
                configProvider.get(),
                stateProvider.get(),
                storeProvider.get(),
                repositoryProvider.get(),
                resourceProvider.get(),
                dialogProvider.get(),
                busProvider.get(),
                // The graph's PlayerEvents of the download UI is the downloads controller.
                (DownloadsController) cacheProvider.get(),
                trackerProvider.get()
        );
    }
}
