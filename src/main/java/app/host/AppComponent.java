/*
 * Builds the object graph behind two host bindings, a live controller and a my-list controller,
 * each exposed through a Provider. The constructor wraps single AppDependencies getters in small
 * nested providers. It feeds them into the config5, controllers, factories and usecase providers,
 * which in turn feed LiveControllerFactory and MyListControllerFactory. Some providers are shared:
 * the coroutine scope and dispatchers reach both top factories, the analytics tracker feeds three
 * config5 providers and the SDK library access feeds two. All wiring happens once in the
 * constructor; the two getters only call get() on the stored providers.
 */
package app.host;

import app.ai.AiService;

import app.config5.AppDependencies;
import app.config5.CatalogControllerProvider;
import app.config5.ContentServiceProvider;
import app.config5.F20ControllerProvider;
import app.config5.PlaylistControllerProvider;
import app.config5.WatchHistoryProvider;

import app.controllers.SettingsFactory;
import app.controllers.StorageFactory;

import app.coroutines.AppCoroutineDispatchers;

import app.data.SdkLibraryAccess;

import app.device2.ConfigApi;

import app.factories.HandleProvider;
import app.factories.ServiceProviderFactory;

import app.factory5.AnalyticsTracker;

import app.glide.generated.ExceptionCallback;

import app.sports.api.FavoritesService;

import app.usecase.PlaybackServiceFactory;

import analytics.AnalyticsController;

import di.ProviderUtils;

import lb.BundleUtils;

import live2.DefaultMyListController;
import live2.FavoritesController;
import live2.LiveController;
import live2.LiveControllerContract;
import live2.LiveControllerFactory;
import live2.MyListControllerFactory;

import kotlinx.coroutines.CoroutineScope;

import session.SessionStateHolder;

import javax.inject.Provider;

public final class AppComponent implements HostBindings {

    /**
     * Yields the DefaultMyListController that getViewModel hands out as a FavoritesController;
     * built from the MyListControllerFactory chain in the constructor.
     */
    private final Provider<DefaultMyListController> eventStore;
    /**
     * Yields the LiveController that getController hands out as a LiveControllerContract; built
     * from the LiveControllerFactory chain.
     */
    private final Provider<LiveController> sessionStore;
    /**
     * Supplies AppCoroutineDispatchers and is passed to LiveControllerFactory, StorageFactory,
     * SettingsFactory and MyListControllerFactory.
     */
    private CacheProvider cacheHolder;
    /**
     * Supplies SdkLibraryAccess and feeds ContentServiceProvider and WatchHistoryProvider.
     */
    private RepositoryProvider repositoryHolder;
    /**
     * Supplies AnalyticsTracker and feeds F20ControllerProvider, CatalogControllerProvider and
     * PlaylistControllerProvider.
     */
    private LoggerProvider loggerHolder;
    /**
     * Supplies the CoroutineScope, passed directly to both LiveControllerFactory and
     * MyListControllerFactory.
     */
    private ConfigProvider tokenHolder;
    /**
     * Built from loggerHolder and shared by LiveControllerFactory and ServiceProviderFactory, so
     * both branches draw on the same provider instance.
     */
    private F20ControllerProvider dataSource;

    /**
     * Each nested provider calls one AppDependencies getter on every get() and holds no value of
     * its own. The result passes through BundleUtils.checkNonNull before it is returned. Class
     * names do not follow the getters: this one supplies AppCoroutineDispatchers from
     * getAppCoroutineDispatchers, so go by the getter called.
     */
    private static final class CacheProvider implements vg.a_2<AppCoroutineDispatchers> {

        private final AppDependencies component;

        CacheProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public AppCoroutineDispatchers get() {
            AppCoroutineDispatchers dispatchers = this.component.getAppCoroutineDispatchers();
            BundleUtils.checkNonNull(dispatchers);
            return dispatchers;
        }
    }

    /**
     * Supplies AiService from getAiService; only StorageFactory consumes it.
     */
    private static final class ClientProvider implements vg.a_2<AiService> {

        private final AppDependencies component;

        ClientProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public AiService get() {
            AiService aiService = this.component.getAiService();
            BundleUtils.checkNonNull(aiService);
            return aiService;
        }
    }

    /**
     * Supplies SessionStateHolder from getSessionStateHolder; it reaches the graph only through
     * HandleProvider.
     */
    private static final class ClockProvider implements vg.a_2<SessionStateHolder> {

        private final AppDependencies component;

        ClockProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public SessionStateHolder get() {
            SessionStateHolder sessionStateHolder = this.component.getSessionStateHolder();
            BundleUtils.checkNonNull(sessionStateHolder);
            return sessionStateHolder;
        }
    }

    /**
     * Supplies CoroutineScope from getCoroutineScope; the instance is stored as tokenHolder.
     */
    private static final class ConfigProvider implements vg.a_2<CoroutineScope> {

        private final AppDependencies component;

        ConfigProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public CoroutineScope get() {
            CoroutineScope scope = this.component.getCoroutineScope();
            BundleUtils.checkNonNull(scope);
            return scope;
        }
    }

    /**
     * Supplies ConfigApi from getConfigApi; consumed by ServiceProviderFactory.
     */
    private static final class EventBusProvider implements vg.a_2<ConfigApi> {

        private final AppDependencies component;

        EventBusProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public ConfigApi get() {
            ConfigApi configApi = this.component.getConfigApi();
            BundleUtils.checkNonNull(configApi);
            return configApi;
        }
    }

    /**
     * Supplies AnalyticsTracker from getAnalyticsTracker; the instance is stored as loggerHolder.
     */
    private static final class LoggerProvider implements vg.a_2<AnalyticsTracker> {

        private final AppDependencies component;

        LoggerProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public AnalyticsTracker get() {
            AnalyticsTracker tracker = this.component.getAnalyticsTracker();
            BundleUtils.checkNonNull(tracker);
            return tracker;
        }
    }

    /**
     * Supplies ExceptionCallback from getExceptionCallback; only the live branch receives it,
     * through LiveControllerFactory.
     */
    private static final class NetworkProvider implements vg.a_2<ExceptionCallback> {

        private final AppDependencies component;

        NetworkProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public ExceptionCallback get() {
            ExceptionCallback callback = this.component.getExceptionCallback();
            BundleUtils.checkNonNull(callback);
            return callback;
        }
    }

    /**
     * Supplies SdkLibraryAccess from getSdkLibraryAccess; the instance is stored as
     * repositoryHolder.
     */
    private static final class RepositoryProvider implements vg.a_2<SdkLibraryAccess> {

        private final AppDependencies component;

        RepositoryProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public SdkLibraryAccess get() {
            SdkLibraryAccess libraryAccess = this.component.getSdkLibraryAccess();
            BundleUtils.checkNonNull(libraryAccess);
            return libraryAccess;
        }
    }

    /**
     * Supplies AnalyticsController from getAnalyticsController; passed straight to
     * MyListControllerFactory.
     */
    private static final class StorageProvider implements vg.a_2<AnalyticsController> {

        private final AppDependencies component;

        StorageProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public AnalyticsController get() {
            AnalyticsController controller = this.component.getAnalyticsController();
            BundleUtils.checkNonNull(controller);
            return controller;
        }
    }

    /**
     * Supplies FavoritesService from getFavoritesService; consumed by SettingsFactory.
     */
    private static final class TokenProvider implements vg.a_2<FavoritesService> {

        private final AppDependencies component;

        TokenProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public FavoritesService get() {
            FavoritesService favoritesService = this.component.getFavoritesService();
            BundleUtils.checkNonNull(favoritesService);
            return favoritesService;
        }
    }

    /**
     * Each provider must exist before it is passed to the one that needs it, so the statements
     * follow the dependency chain: loggerHolder comes before dataSource, and dataSource before
     * both LiveControllerFactory and ServiceProviderFactory. The nested providers only store
     * appDependencies here; its getters run later, on each get().
     */
    public AppComponent(AppDependencies appDependencies) {
        this.tokenHolder = new ConfigProvider(appDependencies);
        this.loggerHolder = new LoggerProvider(appDependencies);
        this.dataSource = new F20ControllerProvider(this.loggerHolder);
        this.repositoryHolder = new RepositoryProvider(appDependencies);
        ContentServiceProvider contentServiceProvider = new ContentServiceProvider(this.repositoryHolder);
        this.cacheHolder = new CacheProvider(appDependencies);
        NetworkProvider exceptionCallbackProvider = new NetworkProvider(appDependencies);
        // Live branch: combines the scope, the F20 controller provider, the content service, the
        // dispatchers and the exception callback.
        this.sessionStore = ProviderUtils.wrap(new LiveControllerFactory(this.tokenHolder, this.dataSource, contentServiceProvider, this.cacheHolder, exceptionCallbackProvider));
        StorageProvider analyticsControllerProvider = new StorageProvider(appDependencies);
        EventBusProvider configApiProvider = new EventBusProvider(appDependencies);
        ClockProvider sessionStateProvider = new ClockProvider(appDependencies);
        // SessionStateHolder is wrapped once more by HandleProvider before ServiceProviderFactory
        // receives it.
        HandleProvider handleProvider = new HandleProvider(sessionStateProvider);
        ServiceProviderFactory serviceProviderFactory = new ServiceProviderFactory(this.dataSource, configApiProvider, handleProvider);
        ClientProvider aiServiceProvider = new ClientProvider(appDependencies);
        StorageFactory storageFactory = new StorageFactory(aiServiceProvider, this.cacheHolder);
        TokenProvider favoritesServiceProvider = new TokenProvider(appDependencies);
        SettingsFactory settingsFactory = new SettingsFactory(favoritesServiceProvider, this.cacheHolder);
        CatalogControllerProvider catalogControllerProvider = new CatalogControllerProvider(this.loggerHolder);
        WatchHistoryProvider watchHistoryProvider = new WatchHistoryProvider(this.repositoryHolder);
        PlaylistControllerProvider playlistControllerProvider = new PlaylistControllerProvider(this.loggerHolder);
        // Merges the catalog, watch-history and playlist providers, which themselves draw only on
        // the tracker and the SDK access.
        PlaybackServiceFactory playbackServiceFactory = new PlaybackServiceFactory(catalogControllerProvider, watchHistoryProvider, playlistControllerProvider);
        // My-list branch: takes the same tokenHolder and cacheHolder instances as the live branch,
        // plus the analytics controller and four intermediate factories.
        this.eventStore = ProviderUtils.wrap(new MyListControllerFactory(this.tokenHolder, analyticsControllerProvider, serviceProviderFactory, storageFactory, settingsFactory, playbackServiceFactory, this.cacheHolder));
    }

    @Override
    public LiveControllerContract getController() {
        // Returns whatever sessionStore yields on this call; this class keeps no controller
        // reference of its own.
        return this.sessionStore.get();
    }

    @Override
    public FavoritesController getViewModel() {
        // Returns whatever eventStore yields on this call, typed as FavoritesController.
        return this.eventStore.get();
    }
}
