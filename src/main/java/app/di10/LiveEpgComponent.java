/*
 * Wires the object graph for the live EPG screen by hand, from one AppDependencies instance, a
 * fragment manager and the LiveEpgFragment itself. The constructor builds a chain of provider
 * objects in which each one takes earlier ones as arguments, so the order of statements is the
 * order of dependencies. The nested provider classes each pull one value from AppDependencies on
 * every get(). injectFragment then uses these fields to fill the fragment's analytics controller,
 * view model factory, UI helpers and error helper. It therefore relies on the constructor having
 * already set screenFactory, presenterFactory and fragmentFactory.
 */
package app.di10;

import androidx.fragment.app.c1_2;
import androidx.fragment.app.FragmentActivity;

import di.repository.RequestFactory;
import di.repository.ResultFactory;

import app.content2.ContentProvider2;

import util.BundleUtils;

import app.config5.AppDependencies;
import app.config5.ContentServiceProvider;
import app.config5.PlaylistControllerProvider;
import app.config5.SessionOrProvider;
import app.config5.WatchHistoryProvider;

public final class LiveEpgComponent {

    /**
     * Kept for the whole component. Each nested provider holds its own reference to the same
     * AppDependencies and reads from it only when get() is called, while the helper methods below
     * read from it directly.
     */
    public final AppDependencies baseComponent;
    public ClientProvider clientProvider;
    public app.config5.CatalogControllerProvider catalogControllerProvider;
    public ThemeProvider themeHolder;
    public DatabaseProvider dataStore;
    public app.library.LibraryStore sessionStore;
    public app.dependency2.DependencyProviderFactory contextFactory;
    public app.library.CacheRegistry routeStore;
    public app.config5.CacheControllerProvider cacheStore;
    public AccountProvider accountStore;
    public ContentProvider2 downloader;
    public di.repository.ServiceFactory loginFlow;
    public di.repository.CacheRepositoryFactory eventTracker;
    public ScheduleProvider networkHelper;
    public app.chapters.HandlerFactory playerSetup;
    public RequestFactory adsSetup;
    public ResultFactory inboxSetup;
    public app.glide.generated.ConfigFactory retrofitHolder;
    public PlaylistControllerProvider playlistControllerProvider;
    public app.playback3.DownloadManager analyticsModule;
    public app.playback3.DownloadStore bannerModule;
    public SessionOrProvider offlineModule;
    public app.library.LibraryProvider accountModule;
    /**
     * Set near the end of the constructor, built from the LiveEpgFragment passed in.
     * presenterFactory and fragmentFactory are both built from it.
     */
    public javax.inject.Provider<androidx.fragment.app.Fragment> viewModelFactory;
    public javax.inject.Provider<app.ui.ImageLoaderHolder> presenterFactory;
    public javax.inject.Provider<FragmentActivity> fragmentFactory;

    /**
     * Only creates provider objects and calls get() on none of them itself. A value is kept in a
     * local only when later constructor arguments need it and nothing else reads it.
     */
    public LiveEpgComponent(c1_2 fragmentManager, AppDependencies appComponent, app.di10.LiveEpgFragment epgFragment) {
        this.baseComponent = appComponent;

        // This one ClientProvider is shared by the catalog, route, cache, playlist, playback and
        // watch controller providers below, so all of them go through the same
        // getAnalyticsTracker() lookup.
        ClientProvider clientProvider = new ClientProvider(appComponent);
        this.clientProvider = clientProvider;
        app.config5.CatalogControllerProvider catalogControllerProvider = new app.config5.CatalogControllerProvider(clientProvider);
        this.catalogControllerProvider = catalogControllerProvider;
        this.themeHolder = new ThemeProvider(appComponent);
        this.dataStore = new DatabaseProvider(appComponent);
        // sessionStore wraps dataStore, so dataStore must be assigned first. The same
        // DatabaseProvider instance also feeds ContentServiceProvider, DownloadManager,
        // DownloadStore, SessionOrProvider and WatchHistoryProvider.
        this.sessionStore = new app.library.LibraryStore(this.dataStore);
        // Kept as a local because it is needed twice: here through ModelSource, and again for
        // live2.CacheFactory in the content chain.
        CacheProvider cacheProvider = new CacheProvider(appComponent);
        this.contextFactory = new app.dependency2.DependencyProviderFactory(new live2.ModelSource(cacheProvider));

        app.config5.RouteControllerProvider routeControllerProvider = new app.config5.RouteControllerProvider(clientProvider);
        this.routeStore = new app.library.CacheRegistry(routeControllerProvider);

        // The same CacheControllerProvider object is stored in cacheStore and also passed into
        // ServiceProviderFactory and ageinfo.ViewModelFactory, so all three share one instance.
        app.config5.CacheControllerProvider cacheControllerProvider = new app.config5.CacheControllerProvider(clientProvider);
        this.cacheStore = cacheControllerProvider;

        ConfigProvider configProvider = new ConfigProvider(appComponent);
        PreferencesProvider preferencesProvider = new PreferencesProvider(appComponent);

        app.factories.HandleProvider handleProvider = new app.factories.HandleProvider(preferencesProvider);
        app.factories.ServiceProviderFactory serviceProviderFactory = new app.factories.ServiceProviderFactory(cacheControllerProvider, configProvider, handleProvider);

        ExecutorProvider executorProvider = new ExecutorProvider(appComponent);
        ContextProvider contextProvider = new ContextProvider(appComponent);
        // accountStore must be set before ContextBoundFactory on the next line, which takes it as
        // an argument. It is reused later for ViewStateFactory, SessionFactory and StoreFactory.
        this.accountStore = new AccountProvider(appComponent);
        ageinfo.ContextBoundFactory contextBoundFactory = new ageinfo.ContextBoundFactory(contextProvider, this.accountStore);
        ageinfo.ViewModelFactory viewModelFactory2 = new ageinfo.ViewModelFactory(contextBoundFactory, cacheControllerProvider);
        live2.CacheFactory cacheFactory = new live2.CacheFactory(cacheProvider);
        app.content2.ListingProvider listingProvider = new app.content2.ListingProvider(contextBoundFactory, viewModelFactory2, cacheFactory);
        // ContentProvider2 combines the config and preferences chain (serviceProviderFactory), the
        // AI service provider and the listing chain. It is stored as downloader and also becomes
        // the input of the repository ConfigFactory below.
        app.content2.ContentProvider2 contentProviderInstance = new app.content2.ContentProvider2(serviceProviderFactory, executorProvider, listingProvider);
        this.downloader = contentProviderInstance;

        di.repository.ConfigFactory repositoryConfigFactory = new di.repository.ConfigFactory(contentProviderInstance);
        di.repository.ServiceFactory serviceFactory2 = new di.repository.ServiceFactory(repositoryConfigFactory);
        this.loginFlow = serviceFactory2;

        di.repository.CacheRepositoryFactory cacheRepositoryFactory = new di.repository.CacheRepositoryFactory();
        this.eventTracker = cacheRepositoryFactory;

        ContentServiceProvider contentServiceProvider = new ContentServiceProvider(this.dataStore);
        ScheduleProvider scheduleProvider = new ScheduleProvider(appComponent);
        this.networkHelper = scheduleProvider;

        // The chapters chain is built inside out: ServiceStateFactory from the content service and
        // setup providers, wrapped by ControllerFactory, then by HandlerFactory, which is stored
        // as playerSetup.
        app.chapters.ServiceStateFactory serviceStateFactory = new app.chapters.ServiceStateFactory(contentServiceProvider, scheduleProvider);
        app.chapters.ControllerFactory controllerFactory = new app.chapters.ControllerFactory(serviceStateFactory);
        this.playerSetup = new app.chapters.HandlerFactory(controllerFactory);
        this.adsSetup = new RequestFactory();
        this.inboxSetup = new ResultFactory();

        app.context2.ContextProviderFactory contextProviderFactory = new app.context2.ContextProviderFactory(contextProvider);
        this.retrofitHolder = new app.glide.generated.ConfigFactory(contextProviderFactory);

        // Used only as an argument to PlaybackFactory in the next statement.
        RouterProvider routerProvider = new RouterProvider(appComponent);

        // The playlistControllerProvider field is assigned inside this argument list. Java
        // evaluates arguments left to right before calling create, so the field is set by the time
        // PlaybackServiceFactory reads it further down. Moving that read above this statement
        // would pass null.
        app.analytics3.EventPipelineProvider eventPipelineProvider = app.analytics3.EventPipelineProvider.create(this.catalogControllerProvider, this.retrofitHolder, new app.usecase.PlaybackFactory(executorProvider, routerProvider, this.themeHolder), this.playlistControllerProvider = new PlaylistControllerProvider(clientProvider), preferencesProvider);

        app.analytics3.ObserverFactoryProvider observerFactoryProvider = new app.analytics3.ObserverFactoryProvider(eventPipelineProvider);
        app.dependency.MediaServiceFactory mediaServiceFactory = new app.dependency.MediaServiceFactory();
        SessionProvider sessionProvider = new SessionProvider(appComponent);
        app.playback3.DownloadModule downloadModule = new app.playback3.DownloadModule(sessionProvider);

        // DownloadManager.create takes its nine arguments by position. The order of the six fields
        // and the three locals must match its signature.
        this.analyticsModule = app.playback3.DownloadManager.create(this.dataStore, this.loginFlow, this.eventTracker, this.playerSetup, this.adsSetup, this.inboxSetup, observerFactoryProvider, mediaServiceFactory, downloadModule);
        this.bannerModule = new app.playback3.DownloadStore(this.dataStore);
        this.offlineModule = new SessionOrProvider(this.dataStore);
        this.accountModule = new app.library.LibraryProvider(this.retrofitHolder);

        // One WatchHistoryProvider instance is shared by PlaybackServiceFactory and
        // ViewStateFactory.
        WatchHistoryProvider watchHistoryProvider = new WatchHistoryProvider(this.dataStore);
        // Only a local alias of the field. The same object goes to PlaybackServiceFactory,
        // ViewStateFactory and StoreFactory.
        app.config5.CatalogControllerProvider catalogControllerRef = this.catalogControllerProvider;
        app.usecase.PlaybackServiceFactory playbackServiceFactory = new app.usecase.PlaybackServiceFactory(catalogControllerRef, watchHistoryProvider, this.playlistControllerProvider);

        app.config5.PlaybackControllerProvider playbackControllerProvider = new app.config5.PlaybackControllerProvider(this.clientProvider);
        oy.ViewStateFactory viewStateFactory = oy.ViewStateFactory.create(playbackServiceFactory, this.downloader, catalogControllerRef, playbackControllerProvider, this.accountStore, watchHistoryProvider);

        app.factories2.SessionFactory sessionFactory = new app.factories2.SessionFactory(viewStateFactory, this.accountStore, this.themeHolder, this.networkHelper);
        app.config5.WatchControllerProvider watchControllerProvider = new app.config5.WatchControllerProvider(this.clientProvider);
        // DependencyBundle.create bundles ten stores built above, and the bundle is passed through
        // ScopeRegistry.create. The result is the first input of StoreFactory.
        kf.e_2 contextProviderResult = app.mapping.ScopeRegistry.create(app.factories2.DependencyBundle.create(this.dataStore, this.routeStore, this.analyticsModule, this.bannerModule, this.offlineModule, this.sessionStore, this.accountModule, sessionFactory, watchControllerProvider, this.cacheStore));

        app.factories2.StoreFactory storeFactory = new app.factories2.StoreFactory(contextProviderResult, catalogControllerRef, this.sessionStore, this.accountStore);
        // ScreenFactory takes these five arguments by position, and its get() calls get() on each
        // of them. Whatever these providers return therefore becomes the arguments of the
        // LiveEpgViewModel it builds. The field is declared at the bottom of the class, which does
        // not matter because only injectFragment reads it.
        this.screenFactory = new app.di10.ScreenFactory(this.catalogControllerProvider, this.themeHolder, this.sessionStore, this.contextFactory, storeFactory);

        // presenterFactory and fragmentFactory are both built from viewModelFactory, so this
        // assignment must come before them.
        this.viewModelFactory = di.ProviderUtils.provider(di.ContextProvider.create(epgFragment));
        this.presenterFactory = android.support.v4.media.a_2.c(fragmentManager, this.viewModelFactory);

        javax.inject.Provider<androidx.fragment.app.Fragment> viewModelFactoryProvider = this.viewModelFactory;
        app.ui.DialogFactory dialogFactory = new app.ui.DialogFactory(fragmentManager, viewModelFactoryProvider);
        // createDisplayErrorHelperHelper calls this provider's get() to obtain the
        // FragmentActivity it hands to DisplayErrorHelper.
        this.fragmentFactory = di.ProviderUtils.provider(dialogFactory);
    }

    /**
     * Provider for the analytics tracker. get() reads getAnalyticsTracker() from AppDependencies
     * on each call, passes the result through BundleUtils.checkNotNull and returns it. Nothing is
     * cached, so every get() repeats the lookup. The other nested providers follow the same
     * pattern with a different getter.
     */
    public static final class ClientProvider implements vg.a_2 {

        public final AppDependencies dependencies;

        public ClientProvider(AppDependencies dependencies2) {
            this.dependencies = dependencies2;
        }

        @Override
        public final Object get() {
            app.factory5.AnalyticsTracker drmService = this.dependencies.getAnalyticsTracker();
            // The check runs on each call, not once at construction, so a null from
            // AppDependencies only shows up when get() is reached.
            BundleUtils.checkNotNull(drmService);
            return drmService;
        }
    }

    /**
     * Same pattern as ClientProvider; getAnalyticsController() is read on every get().
     */
    public static final class ThemeProvider implements vg.a_2 {

        public final AppDependencies dependencies;

        public ThemeProvider(AppDependencies dependencies2) {
            this.dependencies = dependencies2;
        }

        @Override
        public final Object get() {
            analytics.AnalyticsController mediaSource = this.dependencies.getAnalyticsController();
            BundleUtils.checkNotNull(mediaSource);
            return mediaSource;
        }
    }

    /**
     * Same pattern; getSdkLibraryAccess() is read on every get(). The resulting provider feeds several
     * stores built in the constructor.
     */
    public static final class DatabaseProvider implements vg.a_2 {

        public final AppDependencies dependencies;

        public DatabaseProvider(AppDependencies dependencies2) {
            this.dependencies = dependencies2;
        }

        @Override
        public final Object get() {
            app.data.SdkLibraryAccess cacheStore = this.dependencies.getSdkLibraryAccess();
            BundleUtils.checkNotNull(cacheStore);
            return cacheStore;
        }
    }

    /**
     * Same pattern; getComponentProvider() is read on every get().
     */
    public static final class CacheProvider implements vg.a_2 {

        public final AppDependencies dependencies;

        public CacheProvider(AppDependencies dependencies2) {
            this.dependencies = dependencies2;
        }

        @Override
        public final Object get() {
            app.component2.ComponentProvider playerFactory = this.dependencies.getComponentProvider();
            BundleUtils.checkNotNull(playerFactory);
            return playerFactory;
        }
    }

    /**
     * Same pattern; getConfigApi() is read on every get(). Its only consumer is
     * ServiceProviderFactory in the constructor.
     */
    public static final class ConfigProvider implements vg.a_2 {

        public final AppDependencies dependencies;

        public ConfigProvider(AppDependencies dependencies2) {
            this.dependencies = dependencies2;
        }

        @Override
        public final Object get() {
            app.device2.ConfigApi sessionStore = this.dependencies.getConfigApi();
            BundleUtils.checkNotNull(sessionStore);
            return sessionStore;
        }
    }

    /**
     * Same pattern; getSessionStateHolder() is read on every get().
     */
    public static final class PreferencesProvider implements vg.a_2 {

        public final AppDependencies dependencies;

        public PreferencesProvider(AppDependencies dependencies2) {
            this.dependencies = dependencies2;
        }

        @Override
        public final Object get() {
            session.SessionStateHolder adsService = this.dependencies.getSessionStateHolder();
            BundleUtils.checkNotNull(adsService);
            return adsService;
        }
    }

    /**
     * Same pattern; getAiService() is read on every get(). It is used by ContentProvider2 and
     * PlaybackFactory.
     */
    public static final class ExecutorProvider implements vg.a_2 {

        public final AppDependencies dependencies;

        public ExecutorProvider(AppDependencies dependencies2) {
            this.dependencies = dependencies2;
        }

        @Override
        public final Object get() {
            app.ai.AiService networkClient = this.dependencies.getAiService();
            BundleUtils.checkNotNull(networkClient);
            return networkClient;
        }
    }

    /**
     * Same pattern; getContext() is read on every get(). This nested class is distinct from
     * di.ContextProvider, which the constructor names in full when building the fragment provider.
     */
    public static final class ContextProvider implements vg.a_2 {

        public final AppDependencies dependencies;

        public ContextProvider(AppDependencies dependencies2) {
            this.dependencies = dependencies2;
        }

        @Override
        public final Object get() {
            core.CoreApplication context = this.dependencies.getContext();
            BundleUtils.checkNotNull(context);
            return context;
        }
    }

    /**
     * Same pattern; getResourceStringProvider() is read on every get().
     */
    public static final class AccountProvider implements vg.a_2 {

        public final AppDependencies dependencies;

        public AccountProvider(AppDependencies dependencies2) {
            this.dependencies = dependencies2;
        }

        @Override
        public final Object get() {
            app.restring.ResourceStringProvider analytics = this.dependencies.getResourceStringProvider();
            BundleUtils.checkNotNull(analytics);
            return analytics;
        }
    }

    /**
     * Same pattern; getSetup() is read on every get(). It is stored as networkHelper and shared by
     * ServiceStateFactory and SessionFactory.
     */
    public static final class ScheduleProvider implements vg.a_2 {

        public final AppDependencies dependencies;

        public ScheduleProvider(AppDependencies dependencies2) {
            this.dependencies = dependencies2;
        }

        @Override
        public final Object get() {
            app.model.Setup playbackService = this.dependencies.getSetup();
            BundleUtils.checkNotNull(playbackService);
            return playbackService;
        }
    }

    /**
     * Same pattern; getExperimentAssignment() is read on every get(), and only PlaybackFactory
     * uses it.
     */
    public static final class RouterProvider implements vg.a_2 {

        public final AppDependencies dependencies;

        public RouterProvider(AppDependencies dependencies2) {
            this.dependencies = dependencies2;
        }

        @Override
        public final Object get() {
            app.usecase.ExperimentAssignment timeProvider = this.dependencies.getExperimentAssignment();
            BundleUtils.checkNotNull(timeProvider);
            return timeProvider;
        }
    }

    /**
     * Same pattern; getUserPreferences() is read on every get(), and only DownloadModule uses it.
     */
    public static final class SessionProvider implements vg.a_2 {

        public final AppDependencies dependencies;

        public SessionProvider(AppDependencies dependencies2) {
            this.dependencies = dependencies2;
        }

        @Override
        public final Object get() {
            app.preferences.UserPreferences logger = this.dependencies.getUserPreferences();
            BundleUtils.checkNotNull(logger);
            return logger;
        }
    }

    /**
     * Reads getContext() directly rather than through ContextProvider. It returns a new DeviceInfo
     * on each call, so each caller gets its own instance.
     */
    public final app.context2.DeviceInfo createContextHelper() {
        core.CoreApplication androidContext = this.baseComponent.getContext();
        BundleUtils.checkNotNull(androidContext);
        return new app.context2.DeviceInfo(androidContext);
    }

    /**
     * Each dependency is fetched and null-checked separately, so getResourceStringProvider() is read three
     * times and getAnalyticsController() twice. The UiHelpers arguments are positional. The first fetch of
     * each is the one passed directly; the later fetches go into the formatter and tracker.
     */
    private app.presentation.UiHelpers createUiHelpersHelper() {
        app.model.Setup playbackService = this.baseComponent.getSetup();
        BundleUtils.checkNotNull(playbackService);
        app.session.state.AppInfoProvider appInfoProvider = com.google.android.exoplayer2.ui.l_2.c(this.baseComponent);
        // Two separate DeviceInfo objects are made here. The first goes to UiHelpers as it is, and
        // the second goes only into DeviceModelFlags.
        app.context2.DeviceInfo contextHelper = createContextHelper();
        app.context2.DeviceInfo contextHelper2 = createContextHelper();
        app.glide.generated.DeviceModelFlags modelHelper = new app.glide.generated.DeviceModelFlags(contextHelper2);
        // presenterFactory is handed over as a dagger.Lazy instead of being resolved here.
        dagger.Lazy glideProvider = di.ProviderUtils.lazy(this.presenterFactory);
        app.restring.ResourceStringProvider restringProvider = this.baseComponent.getResourceStringProvider();
        BundleUtils.checkNotNull(restringProvider);
        app.restring.ResourceStringProvider restringProvider2 = this.baseComponent.getResourceStringProvider();
        BundleUtils.checkNotNull(restringProvider2);
        app.presentation.DateFormatHelper dateFormatHelper = new app.presentation.DateFormatHelper(restringProvider2);
        app.restring.ResourceStringProvider restringProvider3 = this.baseComponent.getResourceStringProvider();
        BundleUtils.checkNotNull(restringProvider3);
        app.presentation.TimeLeftFormatter timeLeftFormatter = new app.presentation.TimeLeftFormatter(restringProvider3);
        analytics.AnalyticsController analyticsController = this.baseComponent.getAnalyticsController();
        BundleUtils.checkNotNull(analyticsController);
        analytics.AnalyticsController analyticsController2 = this.baseComponent.getAnalyticsController();
        BundleUtils.checkNotNull(analyticsController2);
        analytics.FeedCardTracker feedCardTracker = new analytics.FeedCardTracker(analyticsController2);
        app.controllers.AccessibilityFocusManager accessibilityFocusManager = unnamed.ActionTypeUtils.provideFocusManager(this.baseComponent);
        return new app.presentation.UiHelpers(playbackService, appInfoProvider, contextHelper, modelHelper, glideProvider, restringProvider, dateFormatHelper, timeLeftFormatter, analyticsController, feedCardTracker, accessibilityFocusManager);
    }

    /**
     * Calls fragmentFactory.get() right away, so it can only run after the constructor has set
     * that field. The DeviceInfo passed in is another new one from createContextHelper.
     */
    private app.presentation.DisplayErrorHelper createDisplayErrorHelperHelper() {
        FragmentActivity fragment = this.fragmentFactory.get();
        app.controllers.NavigationController navigationController = unnamed.LocaleProvider.provideNavigationController(this.baseComponent);
        app.errormessage.ErrorMessageApi errorMessageApi = androidx.fragment.app.o_2.b(this.baseComponent);
        app.context2.DeviceInfo contextHelper = createContextHelper();
        return new app.presentation.DisplayErrorHelper(fragment, navigationController, errorMessageApi, contextHelper);
    }

    /**
     * The argument must be a LiveEpgFragment; any other type fails the cast with a
     * ClassCastException before any field is set. The four fragment fields are then filled in this
     * order: analytics controller, view model factory, UI helpers, display error helper.
     */
    public final void injectFragment(Object fragment) {
        LiveEpgFragment epgFragment = (LiveEpgFragment) fragment;
        analytics.AnalyticsController analyticsSource = this.baseComponent.getAnalyticsController();
        BundleUtils.checkNotNull(analyticsSource);
        epgFragment.analyticsController = analyticsSource;
        // screenFactory is wrapped as a Lazy, so no LiveEpgViewModel is built during injection.
        // ScreenFactory.get(), which builds it, waits until the Lazy is read.
        epgFragment.viewModelFactory = new app.di6.AppViewModelFactory<>(di.ProviderUtils.lazy(this.screenFactory));
        createContextHelper();
        epgFragment.uiHelpers = createUiHelpersHelper();
        epgFragment.displayErrorHelper = createDisplayErrorHelperHelper();
    }

    /**
     * Assigned once in the constructor and read only by injectFragment.
     */
    public ScreenFactory screenFactory;
}
