/*
 * Builds a graph of providers for TvStartOverFragment in its constructor, all resting on one
 * AppDependencies, then injectFragment fills the fragment's analytics, view-model factory, device
 * info, UI helpers, snackbar and error-display fields. Each nested provider wraps one
 * AppDependencies getter and re-reads it, passing the result through BundleUtils.checkNotNull, on
 * every get(). The constructor must run first, since injectFragment reads presenterProvider,
 * imageLoaderProvider and fragmentManagerProvider, which are set only at its end. Later
 * constructor steps read earlier fields back from this, so the order of assignments matters.
 */
package prirovex;

import androidx.fragment.app.c1_2;
import androidx.fragment.app.FragmentActivity;

import ageinfo.ContextBoundFactory;
import ageinfo.ViewModelFactory;

import di.repository.CacheRepositoryFactory;
import di.repository.ConfigFactory;
import di.repository.RequestFactory;
import di.repository.ResultFactory;
import di.repository.ServiceFactory;

import app.ai.AiService;
import analytics.AnalyticsController;
import analytics.FeedCardTracker;
import app.session.state.AppInfoProvider;
import app.component2.ComponentProvider;
import app.device2.ConfigApi;
import app.content2.ContentProvider2;
import app.content2.ListingProvider;
import core.CoreApplication;
import app.coroutines.AppCoroutineDispatchers;
import app.context2.ContextProviderFactory;
import app.context2.DeviceInfo;
import app.playback3.DownloadManager;
import app.playback3.DownloadModule;
import app.playback3.DownloadStore;
import app.errormessage.ErrorMessageApi;
import app.analytics3.EventPipelineProvider;
import app.analytics3.ObserverFactoryProvider;
import app.glide.generated.DeviceModelFlags;
import app.glide.generated.DeviceModelFlagsFactory;
import app.factories.HandleProvider;
import app.factories.ServiceProviderFactory;
import app.library.CacheRegistry;
import app.library.LibraryProvider;
import app.library.LibraryStore;
import app.dependency.MediaServiceFactory;
import live2.CacheFactory;
import live2.ModelSource;
import app.controllers.AccessibilityFocusManager;
import app.controllers.NavigationController;
import app.usecase.ExperimentAssignment;
import app.usecase.PlaybackFactory;
import app.usecase.PlaybackServiceFactory;
import app.preferences.UserPreferences;
import app.restring.ResourceStringProvider;
import app.mapping.ScopeRegistry;
import app.data.SdkLibraryAccess;
import app.chapters.ControllerFactory;
import app.chapters.HandlerFactory;
import app.chapters.ServiceStateFactory;
import session.SessionStateHolder;
import app.model.Setup;
import app.snackbar.SnackbarController;
import app.factories2.DependencyBundle;
import app.factories2.SessionFactory;
import app.factories2.StoreFactory;
import app.factory5.AnalyticsTracker;
import app.ui.DialogFactory;
import app.ui.ImageLoaderHolder;
import app.presentation.DateFormatHelper;
import app.presentation.DisplayErrorHelper;
import app.presentation.TimeLeftFormatter;
import app.presentation.UiHelpers;
import app.util.BundleUtils;
import app.di6.AppViewModelFactory;
import oy.ViewStateFactory;

import app.config5.AppDependencies;
import app.config5.CatalogControllerProvider;
import app.config5.ConfigControllerProvider;
import app.config5.RouteControllerProvider;
import app.config5.ContentServiceProvider;
import app.config5.DownloadSessionProvider;
import app.config5.PlayServiceProvider;
import app.config5.PlaybackControllerProvider;
import app.config5.PlaylistControllerProvider;
import app.config5.SessionOrProvider;
import app.config5.WatchControllerProvider;
import app.config5.WatchHistoryProvider;

import unnamed.ActionTypeUtils;
import unnamed.LocaleProvider;

// Wires the providers for TvStartOverFragment and injects its members.
public final class FragmentComponent {
    /**
     * The single source every nested provider wraps; injectFragment also reads it directly for the
     * values it builds by hand rather than through a provider.
     */
    public final AppDependencies component;
    public ModelSource fragmentHelper;
    public ApplicationProvider fragmentFactory;
    public CatalogControllerProvider fragmentLauncher;
    public ConfigControllerProvider fragmentResolver;
    public DatabaseProvider deviceProvider;
    public AccountProvider accountProvider;
    public ContentProvider2 routeHandler;
    public ApiProvider apiProvider;
    public app.content2.PlayServiceProvider navigationProvider;
    public WatchHistoryProvider sessionStore;
    public PlaybackServiceFactory eventBus;
    public CacheRegistry videoRepository;
    public ServiceFactory playerBridge;
    public CacheRepositoryFactory timerHolder;
    public AnalyticsProvider analyticsProvider;
    public HandlerFactory mediaController;
    public RequestFactory reachabilityMonitor;
    public ResultFactory clockProvider;
    public DeviceModelFlagsFactory authProvider;
    public ImageLoaderProvider contextHolder;
    public DownloadManager downloadManager;
    public DownloadStore sourceRegistry;
    public SessionOrProvider pageFactory;
    public LibraryStore cacheProvider;
    public LibraryProvider subscriptionProvider;
    public PlaybackControllerProvider settingsProvider;
    /**
     * Top of the presenter graph; injectFragment reaches the whole graph only through this field.
     */
    public app.startover.ServiceFactory presenterProvider;
    /**
     * Typed as a Fragment provider but built over FragmentMembersFactory, whose get() returns the
     * TvStartOverFragment given to the constructor.
     */
    public vg.a_2<androidx.fragment.app.Fragment> activityProvider;
    public vg.a_2<ImageLoaderHolder> imageLoaderProvider;
    public vg.a_2<FragmentActivity> fragmentManagerProvider;



    /**
     * Statements are ordered so each provider is created after everything it takes; tableCache and
     * fragmentHost are used only by the last three statements, which tie the graph to the given
     * fragment instance.
     */
    public FragmentComponent(app.buffer.table.TableCache tableCache, c1_2 fragmentHost, AppDependencies appDependencies, TvStartOverFragment tvStartOverFragment) {
        this.component = appDependencies;
        DeviceProvider deviceProvider = new DeviceProvider(appDependencies);
        // This DeviceProvider instance is also handed to CacheFactory below, so both read
        // getComponentProvider().
        this.fragmentHelper = new ModelSource(deviceProvider);
        ApplicationProvider applicationProvider = new ApplicationProvider(appDependencies);
        this.fragmentFactory = applicationProvider;
        CatalogControllerProvider catalogControllerProvider = new CatalogControllerProvider(applicationProvider);
        this.fragmentLauncher = catalogControllerProvider;
        ConfigControllerProvider configControllerProvider = new ConfigControllerProvider(applicationProvider);
        this.fragmentResolver = configControllerProvider;
        // The local ClockProvider returns getConfigApi(). The field clockProvider is the
        // separate ResultFactory assigned later.
        ClockProvider clockProvider = new ClockProvider(appDependencies);
        DatabaseProvider databaseProvider = new DatabaseProvider(appDependencies);
        this.deviceProvider = databaseProvider;
        HandleProvider handleProvider = new HandleProvider(databaseProvider);
        // Combines the config controller provider, the ConfigApi provider and a HandleProvider
        // over the session state holder; its only consumer is the ContentProvider2 stored in
        // routeHandler.
        ServiceProviderFactory serviceProviderFactory = new ServiceProviderFactory(configControllerProvider, clockProvider, handleProvider);
        ResourcesProvider resourcesProvider = new ResourcesProvider(appDependencies);
        ContextProvider contextProvider = new ContextProvider(appDependencies);
        this.accountProvider = new AccountProvider(appDependencies);
        // The formatter argument is accountProvider, whose get() returns the
        // ResourceStringProvider from getResourceStringProvider().
        ContextBoundFactory contextBoundFactory = new ContextBoundFactory(contextProvider, this.accountProvider);
        // Each FeedCardHelper this ViewModelFactory produces gets a fresh AgeTextFormatter from
        // contextBoundFactory and its Clock from the shared singleton, not from appDependencies.
        ViewModelFactory viewModelFactory = new ViewModelFactory(contextBoundFactory, configControllerProvider);
        CacheFactory cacheFactory = new CacheFactory(deviceProvider);
        // ListingProvider receives contextBoundFactory twice in effect: once directly and once
        // inside viewModelFactory.
        ListingProvider listingProvider = new ListingProvider(contextBoundFactory, viewModelFactory, cacheFactory);
        // routeHandler must be set before ConfigFactory, ViewStateFactory and the presenter
        // factory, which all read this field.
        this.routeHandler = new ContentProvider2(serviceProviderFactory, resourcesProvider, listingProvider);
        ApiProvider apiProvider = new ApiProvider(appDependencies);
        this.apiProvider = apiProvider;
        PlayServiceProvider playServiceProvider = new PlayServiceProvider(apiProvider);
        ContextProviderFactory contextProviderFactory = new ContextProviderFactory(contextProvider);
        DownloadSessionProvider downloadSessionProvider = new DownloadSessionProvider(apiProvider);
        PreferencesProvider preferencesProvider = new PreferencesProvider(appDependencies);
        // Two classes named PlayServiceProvider meet here: the config5 one wraps apiProvider, and
        // the fully qualified app.content2 one combines it with the context, download-session and
        // dispatcher providers.
        this.navigationProvider = new app.content2.PlayServiceProvider(playServiceProvider, contextProviderFactory, downloadSessionProvider, preferencesProvider);
        // this.apiProvider is the same instance as the local apiProvider used just above.
        WatchHistoryProvider watchHistoryProvider = new WatchHistoryProvider(this.apiProvider);
        this.sessionStore = watchHistoryProvider;
        PlaylistControllerProvider playlistControllerProvider = new PlaylistControllerProvider(applicationProvider);
        // eventBus combines the catalog, watch-history and playlist controller providers;
        // ViewStateFactory and the presenter factory both read it.
        this.eventBus = new PlaybackServiceFactory(catalogControllerProvider, watchHistoryProvider, playlistControllerProvider);
        RouteControllerProvider contentControllerProvider = new RouteControllerProvider(applicationProvider);
        this.videoRepository = new CacheRegistry(contentControllerProvider);
        ConfigFactory configFactory = new ConfigFactory(this.routeHandler);
        // playerBridge depends on routeHandler through ConfigFactory, so this must follow the
        // assignment of routeHandler.
        this.playerBridge = new ServiceFactory(configFactory);
        // timerHolder, reachabilityMonitor and clockProvider take no arguments; among the shown
        // code, only DownloadManager.create reads them back.
        this.timerHolder = new CacheRepositoryFactory();
        ContentServiceProvider contentServiceProvider = new ContentServiceProvider(this.apiProvider);
        AnalyticsProvider analyticsProvider = new AnalyticsProvider(appDependencies);
        this.analyticsProvider = analyticsProvider;
        ServiceStateFactory serviceStateFactory = new ServiceStateFactory(contentServiceProvider, analyticsProvider);
        ControllerFactory controllerFactory = new ControllerFactory(serviceStateFactory);
        // Three factories nest here: the content-service provider and the Setup provider feed
        // ServiceStateFactory, which ControllerFactory and then HandlerFactory wrap.
        this.mediaController = new HandlerFactory(controllerFactory);
        this.reachabilityMonitor = new RequestFactory();
        this.clockProvider = new ResultFactory();
        // authProvider is shared by EventPipelineProvider and LibraryProvider below.
        this.authProvider = new DeviceModelFlagsFactory(contextProviderFactory);
        PlayerProvider playerProvider = new PlayerProvider(appDependencies);
        ImageLoaderProvider imageLoaderProvider = new ImageLoaderProvider(appDependencies);
        this.contextHolder = imageLoaderProvider;
        // PlaybackFactory is built inline from the AiService, ExperimentAssignment and
        // AnalyticsController providers and has no other reference.
        EventPipelineProvider eventPipelineProvider = EventPipelineProvider.create( catalogControllerProvider, this.authProvider, new PlaybackFactory(resourcesProvider, playerProvider, imageLoaderProvider), playlistControllerProvider, this.deviceProvider);
        ObserverFactoryProvider observerFactoryProvider = new ObserverFactoryProvider(eventPipelineProvider);
        MediaServiceFactory mediaServiceFactory = new MediaServiceFactory();
        ConfigProvider configProvider = new ConfigProvider(appDependencies);
        DownloadModule downloadModule = new DownloadModule(configProvider);
        // Takes nine providers by position; the fields among them are assigned above, so moving
        // this call earlier would pass null fields in.
        this.downloadManager = DownloadManager.create( this.apiProvider, this.playerBridge, this.timerHolder, this.mediaController, this.reachabilityMonitor, this.clockProvider, observerFactoryProvider, mediaServiceFactory, downloadModule);
        // sourceRegistry, pageFactory and cacheProvider each wrap the same apiProvider as a
        // different provider type.
        this.sourceRegistry = new DownloadStore(this.apiProvider);
        this.pageFactory = new SessionOrProvider(this.apiProvider);
        this.cacheProvider = new LibraryStore(this.apiProvider);
        this.subscriptionProvider = new LibraryProvider(this.authProvider);
        PlaybackControllerProvider playbackControllerProvider = new PlaybackControllerProvider(this.fragmentFactory);
        this.settingsProvider = playbackControllerProvider;
        // ViewStateFactory.create reads six providers, all set by now; sessionStore is the
        // watch-history provider and accountProvider yields the ResourceStringProvider.
        ViewStateFactory viewStateFactory = ViewStateFactory.create( this.eventBus, this.routeHandler, this.fragmentLauncher, playbackControllerProvider, this.accountProvider, this.sessionStore);
        // These locals only alias the fields for the SessionFactory call; they hold the same
        // instances.
        AccountProvider accountProvider = this.accountProvider;
        ImageLoaderProvider imageLoaderProvider2 = this.contextHolder;
        AnalyticsProvider analyticsProvider2 = this.analyticsProvider;
        SessionFactory sessionFactory = new SessionFactory(viewStateFactory, accountProvider, imageLoaderProvider2, analyticsProvider2);
        WatchControllerProvider watchControllerProvider = new WatchControllerProvider(fragmentFactory);
        // Ten providers go into DependencyBundle by position; ScopeRegistry.create then wraps it
        // into the kf.e_2 that StoreFactory takes in place of the bundle itself.
        DependencyBundle dependencyBundle = DependencyBundle.create( this.apiProvider, this.videoRepository, this.downloadManager, this.sourceRegistry, this.pageFactory, this.cacheProvider, this.subscriptionProvider, sessionFactory, watchControllerProvider, this.fragmentResolver);
        kf.e_2 bundleInstance = ScopeRegistry.create(dependencyBundle);
        AccountProvider accountProvider2 = this.accountProvider;
        StoreFactory storeFactory = new StoreFactory( bundleInstance, this.fragmentLauncher, this.cacheProvider, accountProvider2);
        // The start-over presenter factory gathers eight providers, storeFactory among them; it is
        // the last object built before the fragment-specific providers.
        app.startover.ServiceFactory presenterFactory = new app.startover.ServiceFactory( this.fragmentHelper, this.fragmentLauncher, this.routeHandler, this.navigationProvider, this.eventBus, storeFactory, this.deviceProvider, this.settingsProvider);
        this.presenterProvider = presenterFactory;
        // Wraps the concrete fragment so FragmentMembersFactory can hand it back through get().
        kf.e_2 fragmentInstance = kf.e_2.a(tvStartOverFragment);
        this.activityProvider = kf.c_2.b(new FragmentMembersFactory(tableCache, fragmentInstance));
        // Both providers built from fragmentHost take activityProvider, so it must be assigned
        // first.
        this.imageLoaderProvider = android.support.v4.media.a_2.c(fragmentHost, this.activityProvider);
        // fragmentManagerProvider yields the FragmentActivity that injectFragment passes to
        // DisplayErrorHelper.
        this.fragmentManagerProvider = kf.c_2.b(new DialogFactory(fragmentHost, this.activityProvider));
    }

    /**
     * Creates a new DeviceInfo around getContext() on every call; injectFragment calls it four
     * times, so the fragment, UiHelpers, DeviceModelFlags and DisplayErrorHelper each get their
     * own instance.
     */
    public final DeviceInfo provideNavigator() {
        CoreApplication context = this.component.getContext();
        BundleUtils.checkNotNull(context);
        return new DeviceInfo( context);
    }

    /**
     * The cast throws ClassCastException if obj is not a TvStartOverFragment; uiHelpers and
     * displayErrorHelper depend on imageLoaderProvider and fragmentManagerProvider from the
     * constructor.
     */
    public final void injectFragment(Object obj) {
        TvStartOverFragment tvStartOverFragment = (TvStartOverFragment) obj;
        AnalyticsController mediaSource = this.component.getAnalyticsController();
        BundleUtils.checkNotNull(mediaSource);
        tvStartOverFragment.analyticsController = mediaSource;
        // The presenter graph is handed over as a dagger.Lazy, so the presenter factory is not
        // asked for a value during injection but when the view-model factory first needs it.
        dagger.Lazy presenterLazy = kf.c_2.a(this.presenterProvider);
        tvStartOverFragment.viewModelFactory = new AppViewModelFactory<>( presenterLazy);
        AnalyticsTracker drmService = this.component.getAnalyticsTracker();
        BundleUtils.checkNotNull(drmService);
        CatalogControllerProvider.resolveCatalogController(drmService);
        // This DeviceInfo is separate from the instances given to UiHelpers, DeviceModelFlags and
        // DisplayErrorHelper.
        tvStartOverFragment.deviceInfo = provideNavigator();
        Setup playbackService = this.component.getSetup();
        BundleUtils.checkNotNull(playbackService);
        AppInfoProvider appInfoProvider = com.google.android.exoplayer2.ui.l_2.c(this.component);
        // Two more DeviceInfo instances: provideNavigator2 goes to UiHelpers directly,
        // provideNavigator3 only inside DeviceModelFlags.
        DeviceInfo provideNavigator2 = provideNavigator();
        DeviceInfo provideNavigator3 = provideNavigator();
        DeviceModelFlags deviceModelFlags = new DeviceModelFlags( provideNavigator3);
        // The image loader also reaches UiHelpers lazily, as a dagger.Lazy over
        // imageLoaderProvider.
        dagger.Lazy imageLoaderLazy = kf.c_2.a(this.imageLoaderProvider);
        // getResourceStringProvider() is read three times: once passed straight to UiHelpers, and twice to
        // build DateFormatHelper and TimeLeftFormatter.
        ResourceStringProvider analytics = this.component.getResourceStringProvider();
        BundleUtils.checkNotNull(analytics);
        ResourceStringProvider analytics2 = this.component.getResourceStringProvider();
        BundleUtils.checkNotNull(analytics2);
        DateFormatHelper dateFormatHelper = new DateFormatHelper( analytics2);
        ResourceStringProvider analytics3 = this.component.getResourceStringProvider();
        BundleUtils.checkNotNull(analytics3);
        TimeLeftFormatter simpleName = new TimeLeftFormatter( analytics3);
        // getAnalyticsController() is likewise read again: once for UiHelpers directly and once for
        // FeedCardTracker.
        AnalyticsController mediaSource2 = this.component.getAnalyticsController();
        BundleUtils.checkNotNull(mediaSource2);
        AnalyticsController mediaSource3 = this.component.getAnalyticsController();
        BundleUtils.checkNotNull(mediaSource3);
        FeedCardTracker feedCardTracker = new FeedCardTracker( mediaSource3);
        AccessibilityFocusManager appMajorVersionNumber = ActionTypeUtils.provideFocusManager(this.component);
        // UiHelpers receives eleven values by position: Setup, app info, device info, model flags,
        // the lazy image loader, the string provider, the two formatters, the analytics
        // controller, the feed-card tracker and the focus manager.
        UiHelpers uiHelpers = new UiHelpers(playbackService, appInfoProvider, provideNavigator2, deviceModelFlags, imageLoaderLazy, analytics, dateFormatHelper, simpleName, mediaSource2, feedCardTracker, appMajorVersionNumber);
        tvStartOverFragment.uiHelpers = uiHelpers;
        // A new SnackbarController on each injection; nothing else in this component holds it.
        tvStartOverFragment.snackbarController = new SnackbarController();
        // Calls the provider built from fragmentHost and activityProvider in the constructor.
        FragmentActivity fragmentManager = this.fragmentManagerProvider.get();
        NavigationController navigationController = LocaleProvider.provideNavigationController(this.component);
        ErrorMessageApi errorMessageApi = androidx.fragment.app.o_2.b(this.component);
        DeviceInfo provideNavigator4 = provideNavigator();
        // Combines the FragmentActivity, navigation controller, error-message API and a fourth,
        // separate DeviceInfo.
        DisplayErrorHelper currentPlaybackPosition = new DisplayErrorHelper( fragmentManager, navigationController, errorMessageApi, provideNavigator4);
        tvStartOverFragment.displayErrorHelper = currentPlaybackPosition;
    }

    /**
     * Returns getResourceStringProvider(), a ResourceStringProvider. This provider and those below read
     * AppDependencies afresh on every get() and keep no cached value.
     */
    public static final class AccountProvider implements vg.a_2 {
        public final AppDependencies component;

        public AccountProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public final Object get() {
            ResourceStringProvider analytics = this.component.getResourceStringProvider();
            BundleUtils.checkNotNull(analytics);
            return analytics;
        }
    }

    /**
     * Returns getSdkLibraryAccess(), an SdkLibraryAccess. Many providers in the constructor are built on
     * it.
     */
    public static final class ApiProvider implements vg.a_2 {
        public final AppDependencies component;

        public ApiProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public final Object get() {
            // The local apiProvider feeds the play-service, download-session, watch-history,
            // content-service, download store, session and library store providers, and
            // DownloadManager and DependencyBundle too.
            SdkLibraryAccess cacheStore = this.component.getSdkLibraryAccess();
            BundleUtils.checkNotNull(cacheStore);
            return cacheStore;
        }
    }

    /**
     * Returns getSetup(), a Setup, read on every call.
     */
    public static final class AnalyticsProvider implements vg.a_2 {
        public final AppDependencies component;

        public AnalyticsProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public final Object get() {
            // This Setup reaches ServiceStateFactory and SessionFactory through the provider,
            // while injectFragment calls getSetup() directly.
            Setup playbackService = this.component.getSetup();
            BundleUtils.checkNotNull(playbackService);
            return playbackService;
        }
    }

    /**
     * Returns getAnalyticsTracker(), an AnalyticsTracker. The catalog, config, playlist, content,
     * playback and watch controller providers all read it.
     */
    public static final class ApplicationProvider implements vg.a_2 {
        public final AppDependencies component;

        public ApplicationProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public final Object get() {
            AnalyticsTracker drmService = this.component.getAnalyticsTracker();
            BundleUtils.checkNotNull(drmService);
            return drmService;
        }
    }

    /**
     * Returns getConfigApi(), a ConfigApi.
     */
    public static final class ClockProvider implements vg.a_2 {
        public final AppDependencies component;

        public ClockProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public final Object get() {
            // Only ServiceProviderFactory reads this ConfigApi provider.
            ConfigApi sessionStore = this.component.getConfigApi();
            BundleUtils.checkNotNull(sessionStore);
            return sessionStore;
        }
    }

    /**
     * Returns getUserPreferences(), a UserPreferences. Here it is used only for DownloadModule.
     */
    public static final class ConfigProvider implements vg.a_2 {
        public final AppDependencies component;

        public ConfigProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public final Object get() {
            UserPreferences logger = this.component.getUserPreferences();
            BundleUtils.checkNotNull(logger);
            return logger;
        }
    }

    /**
     * Returns getContext(), the CoreApplication; it feeds ContextBoundFactory and
     * ContextProviderFactory, while provideNavigator calls getContext() directly instead.
     */
    public static final class ContextProvider implements vg.a_2 {
        public final AppDependencies component;

        public ContextProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public final Object get() {
            CoreApplication context = this.component.getContext();
            BundleUtils.checkNotNull(context);
            return context;
        }
    }

    /**
     * Returns getSessionStateHolder(), a SessionStateHolder. It is stored in the field named
     * deviceProvider.
     */
    public static final class DatabaseProvider implements vg.a_2 {
        public final AppDependencies component;

        public DatabaseProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public final Object get() {
            // This SessionStateHolder feeds HandleProvider, and through the deviceProvider field
            // also EventPipelineProvider and the presenter factory.
            SessionStateHolder adsService = this.component.getSessionStateHolder();
            BundleUtils.checkNotNull(adsService);
            return adsService;
        }
    }

    /**
     * Returns getComponentProvider(), a ComponentProvider. It feeds ModelSource and CacheFactory.
     */
    public static final class DeviceProvider implements vg.a_2 {
        public final AppDependencies component;

        public DeviceProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public final Object get() {
            ComponentProvider playerFactory = this.component.getComponentProvider();
            BundleUtils.checkNotNull(playerFactory);
            return playerFactory;
        }
    }

    /**
     * Returns getAnalyticsController(), an AnalyticsController. It is stored in the field named
     * contextHolder.
     */
    public static final class ImageLoaderProvider implements vg.a_2 {
        public final AppDependencies component;

        public ImageLoaderProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public final Object get() {
            // This AnalyticsController provider feeds PlaybackFactory and, through the
            // contextHolder field, SessionFactory.
            AnalyticsController mediaSource = this.component.getAnalyticsController();
            BundleUtils.checkNotNull(mediaSource);
            return mediaSource;
        }
    }

    /**
     * Returns getExperimentAssignment(), an ExperimentAssignment. Here it is used only for
     * PlaybackFactory.
     */
    public static final class PlayerProvider implements vg.a_2 {
        public final AppDependencies component;

        public PlayerProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public final Object get() {
            ExperimentAssignment timeProvider = this.component.getExperimentAssignment();
            BundleUtils.checkNotNull(timeProvider);
            return timeProvider;
        }
    }

    /**
     * Returns getAppCoroutineDispatchers(), an AppCoroutineDispatchers. Here it is used only for
     * NavigationProvider.
     */
    public static final class PreferencesProvider implements vg.a_2 {
        public final AppDependencies component;

        public PreferencesProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public final Object get() {
            AppCoroutineDispatchers licenseService = this.component.getAppCoroutineDispatchers();
            BundleUtils.checkNotNull(licenseService);
            return licenseService;
        }
    }

    /**
     * Returns getAiService(), an AiService. It feeds ContentProvider2 and PlaybackFactory.
     */
    public static final class ResourcesProvider implements vg.a_2 {
        public final AppDependencies component;

        public ResourcesProvider(AppDependencies appDependencies) {
            this.component = appDependencies;
        }

        @Override
        public final Object get() {
            AiService networkClient = this.component.getAiService();
            BundleUtils.checkNotNull(networkClient);
            return networkClient;
        }
    }
}
