/*
 * Wires the start-over screen's dependencies by hand from one AppDependencies host. The
 * constructor turns host getters into small providers, combines them into factories and stores the
 * results in fields. It ends with notificationController (a ServiceFactory) and the screenProvider
 * and dialogProvider built around the fragment. inject then fills a StartOverFragment's fields. It
 * reads some values straight from host and others from the providers built by the constructor, so
 * the constructor must finish first. Every value taken from host goes through
 * BundleUtils.checkNotNull before use.
 */
package app.startover2;

import androidx.fragment.app.c1_2;
import androidx.fragment.app.FragmentActivity;

import app.analytics3.EventPipelineProvider;
import app.analytics3.ObserverFactoryProvider;
import app.chapters.ControllerFactory;
import app.chapters.HandlerFactory;
import app.chapters.ServiceStateFactory;
import app.config5.AppDependencies;
import app.config5.CatalogControllerProvider;
import app.config5.ContentServiceProvider;
import app.config5.DownloadSessionProvider;
import app.config5.F20ControllerProvider;
import app.config5.PlaybackControllerProvider;
import app.config5.PlaylistControllerProvider;
import app.config5.SessionOrProvider;
import app.config5.WatchControllerProvider;
import app.config5.WatchHistoryProvider;
import app.config5.RouteControllerProvider;
import app.content2.ContentProvider2;
import app.content2.ListingProvider;
import app.content2.PlayServiceProvider;
import app.context2.ContextProviderFactory;
import app.context2.DeviceInfo;
import app.controllers.AccessibilityFocusManager;
import app.controllers.NavigationController;
import app.dependency.MediaServiceFactory;
import app.di6.AppViewModelFactory;
import app.errormessage.ErrorMessageApi;
import app.factories.HandleProvider;
import app.factories.ServiceProviderFactory;
import app.factories2.DependencyBundle;
import app.factories2.SessionFactory;
import app.factories2.StoreFactory;
import app.glide.generated.DeviceModelFlags;
import app.mapping.ScopeRegistry;
import app.model.Setup;
import app.notification.SnackbarNotifier;
import app.playback3.DownloadManager;
import app.playback3.DownloadModule;
import app.playback3.DownloadStore;
import app.presentation.DateFormatHelper;
import app.presentation.DisplayErrorHelper;
import app.presentation.TimeLeftFormatter;
import app.presentation.UiHelpers;
import app.restring.ResourceStringProvider;
import app.session.state.AppInfoProvider;
import app.startover.ServiceFactory;
import app.ui.DialogFactory;
import app.ui.ImageLoaderHolder;
import app.ui.ImageLoaderHolderFactory;
import app.usecase.ExperimentAssignment;
import app.usecase.PlaybackFactory;
import app.usecase.PlaybackServiceFactory;
import app.preferences.UserPreferences;
import app.coroutines.AppCoroutineDispatchers;
import app.data.SdkLibraryAccess;
import app.component2.ComponentProvider;
import app.device2.ConfigApi;
import app.factory5.AnalyticsTracker;
import app.ai.AiService;
import analytics.AnalyticsController;
import analytics.FeedCardTracker;
import ageinfo.ContextBoundFactory;
import ageinfo.ViewModelFactory;
import core.CoreApplication;
import bundles.BundleUtils;
import di.ProviderUtils;
import di.repository.CacheRepositoryFactory;
import di.repository.ConfigFactory;
import di.repository.RequestFactory;
import di.repository.ResultFactory;
import app.library.CacheRegistry;
import app.library.LibraryProvider;
import app.library.LibraryStore;
import session.SessionStateHolder;
import live2.CacheFactory;
import live2.ModelSource;
import oy.ViewStateFactory;

public final class FeatureComponent {
    /**
     * Set last in the constructor from ImageLoaderHolderFactory, and passed to UiHelpers as a
     * dagger.Lazy by inject.
     */
    public javax.inject.Provider<ImageLoaderHolder> screenProvider;
    /**
     * Read eagerly by inject to give DisplayErrorHelper its FragmentActivity.
     */
    public javax.inject.Provider<FragmentActivity> dialogProvider;
    public CatalogControllerProvider sessionStore;
    public TrackerProvider trackerProvider;
    public ContentProvider2 navigator;
    public ProfileProvider profileProvider;
    public AuthProvider cacheProvider;
    public WatchHistoryProvider settingsStore;
    public PlayServiceProvider adapterFactory;
    public PlaybackControllerProvider viewStore;
    public F20ControllerProvider cookieStore;
    public AnalyticsProvider analyticsProvider;
    public ImageLoaderProvider pinProvider;
    /**
     * The top of the graph. inject wraps it in a dagger.Lazy inside AppViewModelFactory, so
     * nothing is pulled from it while injecting.
     */
    public ServiceFactory notificationController;
    public ModelSource authManager;
    public di.ContextProvider moduleProvider;
    public ContentStoreProvider sharedProvider;
    public di.repository.ServiceFactory downloadManager;
    public CacheRepositoryFactory castController;
    public RequestFactory syncManager;
    public CacheRegistry playbackController;
    public ResultFactory eventBus;
    public DownloadManager offlineController;
    public DownloadStore watchController;
    public HandlerFactory subtitleController;
    public SessionOrProvider themeProvider;
    public PlaybackServiceFactory contentRepository;
    public app.glide.generated.ConfigFactory imageLoader;
    public LibraryProvider liveController;
    public LibraryStore sportsController;
    /**
     * The only source of app-wide objects. Every nested provider and every direct read in inject
     * goes back to it.
     */
    public final AppDependencies host;

    /**
     * Each call builds a new DeviceInfo from the checked application context. inject calls it
     * three times, so UiHelpers, DeviceModelFlags and DisplayErrorHelper each get a separate
     * instance.
     */
    public final DeviceInfo createContext() {
        CoreApplication context = this.host.getContext();
        BundleUtils.checkNotNull(context);
        return new DeviceInfo(context);
    }

    /**
     * obj must be a StartOverFragment; any other type throws ClassCastException at the cast before
     * any field is set.
     */
    public final void inject(Object obj) {
        StartOverFragment startOverFragment = (StartOverFragment) obj;
        AnalyticsController mediaSource = this.host.getAnalyticsController();
        BundleUtils.checkNotNull(mediaSource);
        startOverFragment.analyticsController = mediaSource;
        dagger.Lazy lazyServiceFactory = ProviderUtils.lazy(this.notificationController);
        // dagger.Lazy defers the first call on notificationController until the view model factory
        // actually asks for it.
        startOverFragment.viewModelFactory = new AppViewModelFactory<>(lazyServiceFactory);
        Setup playbackService = this.host.getSetup();
        BundleUtils.checkNotNull(playbackService);
        AppInfoProvider appInfoProvider = com.google.android.exoplayer2.ui.l_2.c(this.host);
        DeviceInfo createContext = createContext();
        DeviceInfo createContext2 = createContext();
        // DeviceModelFlags gets its own DeviceInfo, not the one passed to UiHelpers as
        // createContext.
        DeviceModelFlags deviceModelFlags = new DeviceModelFlags(createContext2);
        dagger.Lazy lazyImageLoaderHolder = ProviderUtils.lazy(this.screenProvider);
        // getResourceStringProvider() is called and checked three times. One result goes straight to UiHelpers
        // and the others back DateFormatHelper and TimeLeftFormatter. getAnalyticsController() below
        // follows the same pattern.
        ResourceStringProvider analytics = this.host.getResourceStringProvider();
        BundleUtils.checkNotNull(analytics);
        ResourceStringProvider analytics2 = this.host.getResourceStringProvider();
        BundleUtils.checkNotNull(analytics2);
        DateFormatHelper dateFormatHelper = new DateFormatHelper(analytics2);
        ResourceStringProvider analytics3 = this.host.getResourceStringProvider();
        BundleUtils.checkNotNull(analytics3);
        TimeLeftFormatter timeLeftFormatter = new TimeLeftFormatter(analytics3);
        // Of the two AnalyticsController reads, mediaSource2 goes straight to UiHelpers and
        // mediaSource3 backs FeedCardTracker.
        AnalyticsController mediaSource2 = this.host.getAnalyticsController();
        BundleUtils.checkNotNull(mediaSource2);
        AnalyticsController mediaSource3 = this.host.getAnalyticsController();
        BundleUtils.checkNotNull(mediaSource3);
        FeedCardTracker feedCardTracker = new FeedCardTracker(mediaSource3);
        AccessibilityFocusManager focusManager = unnamed.ActionTypeUtils.provideFocusManager(this.host);
        // Eleven arguments are matched to UiHelpers by position. Reordering any of them changes
        // which helper gets which object.
        startOverFragment.uiHelpers = new UiHelpers(playbackService, appInfoProvider, createContext, deviceModelFlags, lazyImageLoaderHolder, analytics, dateFormatHelper, timeLeftFormatter, mediaSource2, feedCardTracker, focusManager);
        // A new SnackbarNotifier is made for each inject call and is not shared with anything else
        // in this component.
        SnackbarNotifier snackbarNotifier = new SnackbarNotifier();
        startOverFragment.phoneSnackbarHelper = snackbarNotifier;
        // Unlike the image loader holder, the FragmentActivity is resolved now, at injection time.
        FragmentActivity dialogHost = this.dialogProvider.get();
        NavigationController navigationController = unnamed.LocaleProvider.provideNavigationController(this.host);
        ErrorMessageApi errorMessageApi = androidx.fragment.app.o_2.b(this.host);
        DeviceInfo createContext3 = createContext();
        // DisplayErrorHelper receives the third separate DeviceInfo.
        startOverFragment.displayErrorHelper = new DisplayErrorHelper(dialogHost, navigationController, errorMessageApi, createContext3);
    }

    /**
     * Statements run in dependency order. Locals must be created before the factories that take
     * them, and fields read later (for example by DownloadManager.create) must already be
     * assigned. Moving an assignment below its first read passes null instead of failing.
     */
    public FeatureComponent(c1_2 fragmentHost, AppDependencies appDependencies, StartOverFragment startOverFragment) {
        this.host = appDependencies;
        // clientProvider backs two consumers: authManager here and the CacheFactory inside
        // listingProvider.
        ClientProvider clientProvider = new ClientProvider(appDependencies);
        this.authManager = new ModelSource(clientProvider);
        // trackerProvider2 is the widest shared source. Catalog, F20, Playlist, Route, Playback
        // and Watch controller providers are all built on it.
        TrackerProvider trackerProvider2 = new TrackerProvider(appDependencies);
        this.trackerProvider = trackerProvider2;
        CatalogControllerProvider catalogControllerProvider = new CatalogControllerProvider(trackerProvider2);
        this.sessionStore = catalogControllerProvider;
        F20ControllerProvider f20ControllerProvider = new F20ControllerProvider(trackerProvider2);
        this.cookieStore = f20ControllerProvider;
        NetworkProvider networkProvider = new NetworkProvider(appDependencies);
        AuthProvider authProvider = new AuthProvider(appDependencies);
        this.cacheProvider = authProvider;
        // authProvider is reused here through HandleProvider, and later in EventPipelineProvider
        // and notificationController.
        ServiceProviderFactory serviceProviderFactory = new ServiceProviderFactory(f20ControllerProvider, networkProvider, new HandleProvider(authProvider));
        ThemeProvider themeProvider2 = new ThemeProvider(appDependencies);
        ContextProvider contextProvider = new ContextProvider(appDependencies);
        AnalyticsProvider analyticsProvider2 = new AnalyticsProvider(appDependencies);
        this.analyticsProvider = analyticsProvider2;
        // The same contextBoundFactory goes both into ViewModelFactory and directly into
        // ListingProvider.
        ContextBoundFactory contextBoundFactory = new ContextBoundFactory(contextProvider, analyticsProvider2);
        ViewModelFactory viewModelFactory = new ViewModelFactory(contextBoundFactory, f20ControllerProvider);
        ListingProvider listingProvider = new ListingProvider(contextBoundFactory, viewModelFactory, new CacheFactory(clientProvider));
        ContentProvider2 contentProvider2 = new ContentProvider2(serviceProviderFactory, themeProvider2, listingProvider);
        this.navigator = contentProvider2;
        ProfileProvider profileProvider2 = new ProfileProvider(appDependencies);
        this.profileProvider = profileProvider2;
        // Two classes share the name PlayServiceProvider. This app.config5 one is built from
        // profileProvider2 and is only an input to the app.content2 one stored in adapterFactory.
        app.config5.PlayServiceProvider configPlayServiceProvider = new app.config5.PlayServiceProvider(profileProvider2);
        // contextProviderFactory is shared by adapterFactory and the glide ConfigFactory created
        // further down.
        ContextProviderFactory contextProviderFactory = new ContextProviderFactory(contextProvider);
        DownloadSessionProvider downloadSessionProvider = new DownloadSessionProvider(profileProvider2);
        PreferencesProvider preferencesProvider = new PreferencesProvider(appDependencies);
        this.adapterFactory = new PlayServiceProvider(configPlayServiceProvider, contextProviderFactory, downloadSessionProvider, preferencesProvider);
        WatchHistoryProvider watchHistoryProvider = new WatchHistoryProvider(profileProvider2);
        this.settingsStore = watchHistoryProvider;
        PlaylistControllerProvider playlistControllerProvider = new PlaylistControllerProvider(trackerProvider2);
        // contentRepository combines catalog, watch history and playlist sources. It is passed
        // later to ViewStateFactory and notificationController.
        this.contentRepository = new PlaybackServiceFactory(catalogControllerProvider, watchHistoryProvider, playlistControllerProvider);
        RouteControllerProvider zkBControllerProvider = new RouteControllerProvider(trackerProvider2);
        // zkBControllerProvider reaches the rest of the graph only through playbackController,
        // which DependencyBundle reads.
        this.playbackController = new CacheRegistry(zkBControllerProvider);
        this.downloadManager = new di.repository.ServiceFactory(new ConfigFactory(contentProvider2));
        this.castController = new CacheRepositoryFactory();
        ContentServiceProvider contentServiceProvider = new ContentServiceProvider(profileProvider2);
        ImageLoaderProvider imageLoaderProvider = new ImageLoaderProvider(appDependencies);
        this.pinProvider = imageLoaderProvider;
        // The subtitle chain nests three factories over contentServiceProvider and pinProvider's
        // Setup source.
        this.subtitleController = new HandlerFactory(new ControllerFactory(new ServiceStateFactory(contentServiceProvider, imageLoaderProvider)));
        this.syncManager = new RequestFactory();
        this.eventBus = new ResultFactory();
        // The same glideConfigFactory instance is stored as imageLoader, passed to
        // EventPipelineProvider and later wrapped by LibraryProvider.
        app.glide.generated.ConfigFactory glideConfigFactory = new app.glide.generated.ConfigFactory(contextProviderFactory);
        this.imageLoader = glideConfigFactory;
        ConfigProvider configProvider = new ConfigProvider(appDependencies);
        ContentStoreProvider contentStoreProvider = new ContentStoreProvider(appDependencies);
        this.sharedProvider = contentStoreProvider;
        // PlaybackFactory combines the AiService, ExperimentAssignment and AnalyticsController
        // providers for the event pipeline.
        EventPipelineProvider eventPipelineProvider = EventPipelineProvider.create(catalogControllerProvider, glideConfigFactory, new PlaybackFactory(themeProvider2, configProvider, contentStoreProvider), playlistControllerProvider, authProvider);
        ObserverFactoryProvider observerFactoryProvider = new ObserverFactoryProvider(eventPipelineProvider);
        MediaServiceFactory mediaServiceFactory = new MediaServiceFactory();
        DownloadModule downloadModule = new DownloadModule(new AppConfigProvider(appDependencies));
        // This call reads fields, not locals. profileProvider, downloadManager, castController,
        // subtitleController, syncManager and eventBus must all be assigned above it.
        this.offlineController = DownloadManager.create(this.profileProvider, this.downloadManager, this.castController, this.subtitleController, this.syncManager, this.eventBus, observerFactoryProvider, mediaServiceFactory, downloadModule);
        // watchController, themeProvider and sportsController all wrap the same profileProvider.
        // They are assigned here because DependencyBundle reads them as fields.
        this.watchController = new DownloadStore(this.profileProvider);
        this.themeProvider = new SessionOrProvider(this.profileProvider);
        this.sportsController = new LibraryStore(this.profileProvider);
        this.liveController = new LibraryProvider(this.imageLoader);
        this.viewStore = new PlaybackControllerProvider(this.trackerProvider);
        // ViewStateFactory reads six fields, and viewStore is assigned only one line above. Moving
        // that assignment down would hand it null.
        ViewStateFactory viewStateFactory = ViewStateFactory.create(this.contentRepository, this.navigator, this.sessionStore, this.viewStore, this.analyticsProvider, this.settingsStore);
        SessionFactory sessionFactory = new SessionFactory(viewStateFactory, this.analyticsProvider, this.sharedProvider, this.pinProvider);
        WatchControllerProvider watchControllerProvider = new WatchControllerProvider(this.trackerProvider);
        // DependencyBundle takes ten sources in a fixed order, and ScopeRegistry.create wraps the
        // bundle before StoreFactory receives it.
        kf.e_2 scopedBundle = ScopeRegistry.create(DependencyBundle.create(this.profileProvider, this.playbackController, this.offlineController, this.watchController, this.themeProvider, this.sportsController, this.liveController, sessionFactory, watchControllerProvider, this.cookieStore));
        StoreFactory storeFactory = new StoreFactory(scopedBundle, this.sessionStore, this.sportsController, this.analyticsProvider);
        // These locals only copy current field values for the ServiceFactory call and change
        // nothing.
        ModelSource modelSource = this.authManager;
        ContentProvider2 navigator2 = this.navigator;
        PlayServiceProvider playServiceProvider2 = this.adapterFactory;
        PlaybackServiceFactory playbackServiceFactory = this.contentRepository;
        AuthProvider authProvider2 = this.cacheProvider;
        PlaybackControllerProvider playbackControllerProvider = this.viewStore;
        // ServiceFactory takes eight sources by position. inject later exposes it to the fragment
        // through AppViewModelFactory.
        this.notificationController = new ServiceFactory(modelSource, this.sessionStore, navigator2, playServiceProvider2, playbackServiceFactory, storeFactory, authProvider2, playbackControllerProvider);
        // moduleProvider wraps the fragment passed to the constructor and is handed, together with
        // fragmentHost, to both factories that follow.
        this.moduleProvider = di.ContextProvider.of(startOverFragment);
        // Assigned last. inject depends on both providers, so it must not be called on a partly
        // built component.
        this.screenProvider = ProviderUtils.singleton(new ImageLoaderHolderFactory(fragmentHost, this.moduleProvider));
        this.dialogProvider = ProviderUtils.singleton(new DialogFactory(fragmentHost, this.moduleProvider));
    }

    /**
     * Each nested provider keeps host and, on every get(), calls one host getter and passes the
     * result through BundleUtils.checkNotNull. This one returns getUserPreferences(), a UserPreferences,
     * for DownloadModule.
     */
    public static final class AppConfigProvider implements vg.a_2 {
        public final AppDependencies owner;

        public AppConfigProvider(AppDependencies appDependencies) {
            this.owner = appDependencies;
        }

        @Override
        public final Object get() {
            UserPreferences logger = this.owner.getUserPreferences();
            BundleUtils.checkNotNull(logger);
            return logger;
        }
    }

    /**
     * Returns getAnalyticsController(), an AnalyticsController. It is passed to PlaybackFactory and
     * SessionFactory.
     */
    public static final class ContentStoreProvider implements vg.a_2 {
        public final AppDependencies owner;

        public ContentStoreProvider(AppDependencies appDependencies) {
            this.owner = appDependencies;
        }

        @Override
        public final Object get() {
            AnalyticsController mediaSource = this.owner.getAnalyticsController();
            BundleUtils.checkNotNull(mediaSource);
            return mediaSource;
        }
    }

    /**
     * Returns getExperimentAssignment(), an ExperimentAssignment. In this component only PlaybackFactory
     * uses it.
     */
    public static final class ConfigProvider implements vg.a_2 {
        public final AppDependencies owner;

        public ConfigProvider(AppDependencies appDependencies) {
            this.owner = appDependencies;
        }

        @Override
        public final Object get() {
            ExperimentAssignment timeProvider = this.owner.getExperimentAssignment();
            BundleUtils.checkNotNull(timeProvider);
            return timeProvider;
        }
    }

    /**
     * Returns getSetup(), a Setup. Through pinProvider it is shared by
     * ServiceStateFactory and SessionFactory.
     */
    public static final class ImageLoaderProvider implements vg.a_2 {
        public final AppDependencies owner;

        public ImageLoaderProvider(AppDependencies appDependencies) {
            this.owner = appDependencies;
        }

        @Override
        public final Object get() {
            Setup playbackService = this.owner.getSetup();
            BundleUtils.checkNotNull(playbackService);
            return playbackService;
        }
    }

    /**
     * Returns getAppCoroutineDispatchers(), an AppCoroutineDispatchers, used for adapterFactory.
     */
    public static final class PreferencesProvider implements vg.a_2 {
        public final AppDependencies owner;

        public PreferencesProvider(AppDependencies appDependencies) {
            this.owner = appDependencies;
        }

        @Override
        public final Object get() {
            AppCoroutineDispatchers licenseService = this.owner.getAppCoroutineDispatchers();
            BundleUtils.checkNotNull(licenseService);
            return licenseService;
        }
    }

    /**
     * Returns getSdkLibraryAccess(), an SdkLibraryAccess. This one instance backs most of the download,
     * watch and library providers in the constructor.
     */
    public static final class ProfileProvider implements vg.a_2 {
        public final AppDependencies owner;

        public ProfileProvider(AppDependencies appDependencies) {
            this.owner = appDependencies;
        }

        @Override
        public final Object get() {
            SdkLibraryAccess cacheStore = this.owner.getSdkLibraryAccess();
            BundleUtils.checkNotNull(cacheStore);
            return cacheStore;
        }
    }

    /**
     * Returns getResourceStringProvider(), a ResourceStringProvider, the same getter inject reads directly from
     * host.
     */
    public static final class AnalyticsProvider implements vg.a_2 {
        public final AppDependencies owner;

        public AnalyticsProvider(AppDependencies appDependencies) {
            this.owner = appDependencies;
        }

        @Override
        public final Object get() {
            ResourceStringProvider analytics = this.owner.getResourceStringProvider();
            BundleUtils.checkNotNull(analytics);
            return analytics;
        }
    }

    /**
     * Returns getContext(), the CoreApplication. It feeds ContextBoundFactory and
     * ContextProviderFactory, and is the same getter createContext reads directly.
     */
    public static final class ContextProvider implements vg.a_2 {
        public final AppDependencies owner;

        public ContextProvider(AppDependencies appDependencies) {
            this.owner = appDependencies;
        }

        @Override
        public final Object get() {
            CoreApplication context = this.owner.getContext();
            BundleUtils.checkNotNull(context);
            return context;
        }
    }

    /**
     * Returns getAiService(), an AiService, used for ContentProvider2 and PlaybackFactory.
     */
    public static final class ThemeProvider implements vg.a_2 {
        public final AppDependencies owner;

        public ThemeProvider(AppDependencies appDependencies) {
            this.owner = appDependencies;
        }

        @Override
        public final Object get() {
            AiService networkClient = this.owner.getAiService();
            BundleUtils.checkNotNull(networkClient);
            return networkClient;
        }
    }

    /**
     * Returns getSessionStateHolder(), a SessionStateHolder, shared through cacheProvider.
     */
    public static final class AuthProvider implements vg.a_2 {
        public final AppDependencies owner;

        public AuthProvider(AppDependencies appDependencies) {
            this.owner = appDependencies;
        }

        @Override
        public final Object get() {
            SessionStateHolder adsService = this.owner.getSessionStateHolder();
            BundleUtils.checkNotNull(adsService);
            return adsService;
        }
    }

    /**
     * Returns getConfigApi(), a ConfigApi. Only ServiceProviderFactory uses it.
     */
    public static final class NetworkProvider implements vg.a_2 {
        public final AppDependencies owner;

        public NetworkProvider(AppDependencies appDependencies) {
            this.owner = appDependencies;
        }

        @Override
        public final Object get() {
            ConfigApi sessionStore = this.owner.getConfigApi();
            BundleUtils.checkNotNull(sessionStore);
            return sessionStore;
        }
    }

    /**
     * Returns getAnalyticsTracker(), an AnalyticsTracker.
     */
    public static final class TrackerProvider implements vg.a_2 {
        public final AppDependencies owner;

        public TrackerProvider(AppDependencies appDependencies) {
            this.owner = appDependencies;
        }

        @Override
        public final Object get() {
            AnalyticsTracker drmService = this.owner.getAnalyticsTracker();
            BundleUtils.checkNotNull(drmService);
            return drmService;
        }
    }

    /**
     * Returns getComponentProvider(), a ComponentProvider. It backs both ModelSource and CacheFactory.
     */
    public static final class ClientProvider implements vg.a_2 {
        public final AppDependencies owner;

        public ClientProvider(AppDependencies appDependencies) {
            this.owner = appDependencies;
        }

        @Override
        public final Object get() {
            ComponentProvider playerFactory = this.owner.getComponentProvider();
            BundleUtils.checkNotNull(playerFactory);
            return playerFactory;
        }
    }
}
