/*
 * Assembles, from one AppDependencies, the objects a PhoneCountdownFragment needs, then injects
 * them into it. The constructor builds the whole graph once, with each object taking providers
 * created on earlier lines, and keeps many of these objects in fields. Each nested provider reads
 * one AppDependencies accessor on every get() and passes the value through
 * BundleUtils.checkNotNull, so those values are fetched when a consumer asks for them, not while
 * the graph is built. injectFragment then sets the fragment's analyticsController,
 * viewModelFactory, uiHelpers and errorHelper. It combines direct AppDependencies reads with the
 * StateFactory and providers that the constructor stored.
 */
package app.player3;

import app.ai.AiService;
import analytics.AnalyticsController;
import analytics.FeedCardTracker;
import androidx.activity.m_2;
import androidx.fragment.app.c1_2;
import androidx.fragment.app.FragmentActivity;
import ageinfo.ContextBoundFactory;
import ageinfo.ViewModelFactory;
import app.analytics3.EventPipelineProvider;
import app.analytics3.ObserverFactoryProvider;
import app.chapters.ControllerFactory;
import app.chapters.HandlerFactory;
import app.chapters.ServiceStateFactory;
import app.config5.AppDependencies;
import app.config5.RouteControllerProvider;
import app.config5.CatalogControllerProvider;
import app.config5.ContentServiceProvider;
import app.config5.DrmControllerProvider;
import app.config5.PlaybackControllerProvider;
import app.config5.PlaylistControllerProvider;
import app.config5.SessionOrProvider;
import app.config5.WatchControllerProvider;
import app.config5.WatchHistoryProvider;
import app.content2.ListingProvider;
import app.content2.PlaybackController;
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
import app.playback3.DownloadManager;
import app.playback3.DownloadModule;
import app.playback3.DownloadStore;
import app.player.replay.StateFactory;
import app.presentation.DateFormatHelper;
import app.presentation.DisplayErrorHelper;
import app.presentation.SettingsPresenter;
import app.presentation.TimeLeftFormatter;
import app.presentation.UiHelpers;
import app.session.state.AppInfoProvider;
import app.ui.DialogFactory;
import app.ui.ImageLoaderHolder;
import app.usecase.ExperimentAssignment;
import app.usecase.PlaybackFactory;
import app.usecase.PlaybackServiceFactory;
import bundle.BundleUtils;
import app.component2.ComponentProvider;
import app.device2.ConfigApi;
import core.CoreApplication;
import app.context2.ContextProviderFactory;
import app.context2.DeviceInfo;
import di.repository.CacheRepositoryFactory;
import di.repository.ConfigFactory;
import di.repository.RequestFactory;
import di.repository.ResultFactory;
import di.repository.ServiceFactory;
import app.library.CacheRegistry;
import app.library.LibraryProvider;
import app.library.LibraryStore;
import live2.CacheFactory;
import app.preferences.UserPreferences;
import app.data.SdkLibraryAccess;
import session.SessionStateHolder;
import app.restring.ResourceStringProvider;
import app.factory5.AnalyticsTracker;
import unnamed.ActionTypeUtils;
import unnamed.LocaleProvider;
import oy.ViewStateFactory;

public final class PlayerComponent {
    /**
     * The one source that every nested provider, newPlayerContext and injectFragment draw on;
     * injectFragment also passes it whole to four static helper calls.
     */
    public final AppDependencies context;
    /**
     * Apart from context, these fields are not final but are assigned only in the constructor;
     * after construction, injectFragment reads just playbackService, analyticsProvider and
     * viewModelProvider.
     */
    public CacheProvider sessionModule;
    public SessionProvider dataSourceFactory;
    public ProfileProvider trackRepository;
    public LibraryStore libraryProvider;
    public PlaybackController playerController;
    public LibraryProvider testController;
    public CacheRegistry cacheRegistry;
    public ClockProvider clockProvider;
    /**
     * Holds the StateFactory; the constructor parameter with the same name is the
     * PhoneCountdownFragment, not this factory.
     */
    public StateFactory playbackService;
    public DownloadManager trackDao;
    public HandlerFactory handlerFactory;
    public RequestFactory requestFactory;
    public ResultFactory resultFactory;
    public vg.a_2<ImageLoaderHolder> analyticsProvider;
    public ServiceFactory serviceFactory;
    public DownloadStore libraryManager;
    public SessionOrProvider sessionController;
    public PlaylistControllerProvider playlistControllerProvider;
    public DrmControllerProvider drmControllerProvider;
    public app.glide.generated.ConfigFactory configFactory;
    public vg.a_2<FragmentActivity> viewModelProvider;
    public CacheRepositoryFactory cacheRepositoryFactory;
    public CatalogControllerProvider catalogControllerProvider;
    /**
     * Yields the fragment through FragmentInjector; it is distinct from the constructor parameter
     * activityProvider, a c1_2, which the last two constructor lines pass alongside this field.
     */
    public vg.a_2<androidx.fragment.app.Fragment> activityProvider;
    public SettingsPresenter settingsPresenter;
    public ThemeProvider themeProvider;

    /**
     * Statement order matters: each object receives providers built on earlier lines, and a field
     * read before its assignment is still null, so moving a line can silently hand a null into the
     * graph where a misplaced local would fail to compile.
     */
    public PlayerComponent(m_2 activity, c1_2 activityProvider, AppDependencies context, PhoneCountdownFragment playbackService) {
        this.context = context;
        // The single CacheProvider, yielding the ResourceStringProvider; it is shared by
        // SettingsPresenter, ContextBoundFactory, ViewStateFactory, SessionFactory and
        // StoreFactory.
        this.sessionModule = new CacheProvider(context);
        this.settingsPresenter = new SettingsPresenter(this.sessionModule);
        // dataSourceFactory feeds all six controller providers built below (drm, route, catalog,
        // playlist, playback and watch), so they share one SessionProvider.
        this.dataSourceFactory = new SessionProvider(context);
        this.drmControllerProvider = new DrmControllerProvider(this.dataSourceFactory);
        ConfigProvider configProvider = new ConfigProvider(context);
        SettingsProvider deviceModule = new SettingsProvider(context);
        HandleProvider handleProvider = new HandleProvider(deviceModule);
        // Combines the DRM controller provider, the ConfigApi provider and the
        // SessionStateHolder-based HandleProvider; the result goes only to PlaybackController.
        ServiceProviderFactory serviceProviderFactory = new ServiceProviderFactory(this.drmControllerProvider, configProvider, handleProvider);
        ThreadProvider threadExecutor = new ThreadProvider(context);
        ApplicationContextProvider applicationContext = new ApplicationContextProvider(context);
        ContextBoundFactory resources = new ContextBoundFactory(applicationContext, this.sessionModule);
        ViewModelFactory widgetVisibilityManager = new ViewModelFactory(resources, this.drmControllerProvider);
        ContextProvider playerFactory = new ContextProvider(context);
        CacheFactory contextProvider = new CacheFactory(playerFactory);
        // ContextBoundFactory takes the CoreApplication and ResourceStringProvider providers,
        // ViewModelFactory adds the DRM provider on top, and ListingProvider takes both plus the
        // CacheFactory built from ComponentProvider.
        ListingProvider listCardManager = new ListingProvider(resources, widgetVisibilityManager, contextProvider);
        // this.playerController, the PlaybackController, later feeds di.repository.ConfigFactory,
        // ViewStateFactory.create and StateFactory.
        this.playerController = new PlaybackController(serviceProviderFactory, threadExecutor, listCardManager);
        this.trackRepository = new ProfileProvider(context);
        RouteControllerProvider playbackControllerProvider = new RouteControllerProvider(this.dataSourceFactory);
        this.cacheRegistry = new CacheRegistry(playbackControllerProvider);
        // The unqualified ConfigFactory resolves to di.repository.ConfigFactory; the configFactory
        // field is the separate app.glide.generated.ConfigFactory, built further down from
        // contextProviderFactory.
        ConfigFactory repositoryConfigFactory = new ConfigFactory(this.playerController);
        // The unqualified ServiceFactory here is di.repository.ServiceFactory from the imports,
        // not app.factory3.ServiceFactory.
        this.serviceFactory = new ServiceFactory(repositoryConfigFactory);
        this.cacheRepositoryFactory = new CacheRepositoryFactory();
        ContentServiceProvider playoutService = new ContentServiceProvider(this.trackRepository);
        this.clockProvider = new ClockProvider(context);
        // Pairs the SdkLibraryAccess-backed ContentServiceProvider with the Setup provider;
        // ControllerFactory and HandlerFactory each wrap the step before them, and only
        // handlerFactory is kept.
        ServiceStateFactory playoutStateHolder = new ServiceStateFactory(playoutService, this.clockProvider);
        ControllerFactory stateManager = new ControllerFactory(playoutStateHolder);
        this.handlerFactory = new HandlerFactory(stateManager);
        // requestFactory, resultFactory, cacheRepositoryFactory and MediaServiceFactory take no
        // arguments and serve only as inputs to DownloadManager.create.
        this.requestFactory = new RequestFactory();
        this.resultFactory = new ResultFactory();
        this.catalogControllerProvider = new CatalogControllerProvider(this.dataSourceFactory);
        ContextProviderFactory contextProviderFactory = new ContextProviderFactory(applicationContext);
        // Fed by the CoreApplication through ContextProviderFactory; it reaches
        // EventPipelineProvider.create and, as imageLoaderFactory, LibraryProvider.
        this.configFactory = new app.glide.generated.ConfigFactory(contextProviderFactory);
        DownloadProvider downloadHistoryRepository = new DownloadProvider(context);
        this.themeProvider = new ThemeProvider(context);
        // Takes the AiService, ExperimentAssignment and AnalyticsController providers; its only
        // consumer is EventPipelineProvider.create.
        PlaybackFactory playbackInitiator = new PlaybackFactory(threadExecutor, downloadHistoryRepository, this.themeProvider);
        this.playlistControllerProvider = new PlaylistControllerProvider(this.dataSourceFactory);
        // userSettings is the same SettingsProvider instance as deviceModule, not a second one.
        SettingsProvider userSettings = deviceModule;
        // The event pipeline is wrapped in ObserverFactoryProvider and reaches
        // DownloadManager.create as uiEventRepository.
        EventPipelineProvider eventLogger = EventPipelineProvider.create(this.catalogControllerProvider, this.configFactory, playbackInitiator, this.playlistControllerProvider, userSettings);
        ObserverFactoryProvider uiEventRepository = new ObserverFactoryProvider(eventLogger);
        MediaServiceFactory mediaServiceFactory = new MediaServiceFactory();
        HistoryProvider historyProvider = new HistoryProvider(context);
        DownloadModule mediaPreloader = new DownloadModule(historyProvider);
        // mediaRepository through mediaRepository5 are all the single trackRepository instance;
        // none of them builds a new ProfileProvider.
        ProfileProvider mediaRepository = this.trackRepository;
        // DownloadManager.create takes nine collaborators in this order; trackDao then goes only
        // into DependencyBundle.create.
        this.trackDao = DownloadManager.create(mediaRepository, this.serviceFactory, this.cacheRepositoryFactory, this.handlerFactory, this.requestFactory, this.resultFactory, uiEventRepository, mediaServiceFactory, mediaPreloader);
        ProfileProvider mediaRepository2 = this.trackRepository;
        this.libraryManager = new DownloadStore(mediaRepository2);
        ProfileProvider mediaRepository3 = this.trackRepository;
        this.sessionController = new SessionOrProvider(mediaRepository3);
        ProfileProvider mediaRepository4 = this.trackRepository;
        this.libraryProvider = new LibraryStore(mediaRepository4);
        app.glide.generated.ConfigFactory imageLoaderFactory = this.configFactory;
        this.testController = new LibraryProvider(imageLoaderFactory);
        ProfileProvider mediaRepository5 = this.trackRepository;
        // This one watchHistoryProvider is shared by PlaybackServiceFactory and
        // ViewStateFactory.create.
        WatchHistoryProvider watchHistoryProvider = new WatchHistoryProvider(mediaRepository5);
        CatalogControllerProvider trackController = this.catalogControllerProvider;
        PlaylistControllerProvider playbackApiProvider = this.playlistControllerProvider;
        // This local playerController is a PlaybackServiceFactory; the field this.playerController
        // stays the PlaybackController, which ViewStateFactory.create receives separately as
        // contextProvider2.
        PlaybackServiceFactory playerController = new PlaybackServiceFactory(trackController, watchHistoryProvider, playbackApiProvider);
        SessionProvider networkClientFactory = this.dataSourceFactory;
        // Like the other controller providers, it wraps the shared SessionProvider; it is passed
        // only to ViewStateFactory.create.
        PlaybackControllerProvider playerFactory2 = new PlaybackControllerProvider(networkClientFactory);
        PlaybackController contextProvider2 = this.playerController;
        CacheProvider playlistRepository = this.sessionModule;
        ViewStateFactory viewStateFactory = ViewStateFactory.create(playerController, contextProvider2, trackController, playerFactory2, playlistRepository, watchHistoryProvider);
        ThemeProvider userIdentifier = this.themeProvider;
        // Takes the view-state factory, the ResourceStringProvider, AnalyticsController and Setup
        // providers; it enters DependencyBundle under the name playerViewModelFactory.
        SessionFactory playerViewModelFactory = new SessionFactory(viewStateFactory, playlistRepository, userIdentifier, this.clockProvider);
        SessionProvider networkClientFactory2 = this.dataSourceFactory;
        WatchControllerProvider playerController2 = new WatchControllerProvider(networkClientFactory2);
        // The view-model chain runs DependencyBundle into ScopeRegistry, then StoreFactory, then
        // StateFactory; the resulting StateFactory is the one injectFragment wraps for every
        // AppViewModelFactory.
        DependencyBundle dependencyBundle = DependencyBundle.create(this.trackRepository, this.cacheRegistry, this.trackDao, this.libraryManager, this.sessionController, this.libraryProvider, this.testController, playerViewModelFactory, playerController2, this.drmControllerProvider);
        kf.e_2 contextProvider3 = ScopeRegistry.create(dependencyBundle);
        CatalogControllerProvider progressManager = this.catalogControllerProvider;
        LibraryStore mediaControllerFactory = this.libraryProvider;
        CacheProvider sessionRepository = this.sessionModule;
        // StoreFactory receives the ScopeRegistry result as its first argument, followed by the
        // catalog provider, the LibraryStore and the ResourceStringProvider.
        StoreFactory playerViewModelFactory2 = new StoreFactory(contextProvider3, progressManager, mediaControllerFactory, sessionRepository);
        PlaybackController contextProvider4 = this.playerController;
        SettingsPresenter userLoader = this.settingsPresenter;
        // Stored in the field because injectFragment needs it after construction.
        this.playbackService = new StateFactory(userLoader, contextProvider4, playerViewModelFactory2);
        // playbackService here is the PhoneCountdownFragment parameter, since the field of the
        // same name is only reached through this.
        kf.e_2 wrap = kf.e_2.a(playbackService);
        FragmentInjector memberInjector = new FragmentInjector(activity, wrap);
        // FragmentInjector returns that fragment from its get(), so this.activityProvider yields
        // the constructor's fragment.
        this.activityProvider = kf.c_2.b(memberInjector);
        vg.a_2<androidx.fragment.app.Fragment> playerFragmentProvider = this.activityProvider;
        // activityProvider without this is the c1_2 parameter; playerFragmentProvider is
        // this.activityProvider.
        this.analyticsProvider = android.support.v4.media.a_2.c(activityProvider, playerFragmentProvider);
        // Built from the same two inputs as analyticsProvider; injectFragment reads it to obtain
        // the FragmentActivity for DisplayErrorHelper.
        this.viewModelProvider = kf.c_2.b(new DialogFactory(activityProvider, this.activityProvider));
    }

    /**
     * Wraps the CoreApplication in a new DeviceInfo on each call; injectFragment calls it three
     * times, so deviceInfo, flagsDeviceInfo and errorDeviceInfo are three separate objects.
     */
    public final DeviceInfo newPlayerContext() {
        CoreApplication result = this.context.getContext();
        BundleUtils.checkNotNull(result);
        return new DeviceInfo(result);
    }

    /**
     * The cast means any instance that is not a PhoneCountdownFragment throws ClassCastException
     * before any field is set; fields are then assigned in the order analyticsController,
     * viewModelFactory, uiHelpers, errorHelper.
     */
    public final void injectFragment(Object instance) {
        PhoneCountdownFragment fragment = (PhoneCountdownFragment) instance;
        // getAnalyticsController is called three times in this method, and each result is checked
        // separately. getResourceStringProvider is handled the same way.
        AnalyticsController analyticsController = this.context.getAnalyticsController();
        BundleUtils.checkNotNull(analyticsController);
        fragment.analyticsController = analyticsController;
        StateFactory stateFactory = this.playbackService;
        dagger.Lazy viewModelLazy = kf.c_2.a(stateFactory);
        // Every injected fragment gets a new AppViewModelFactory, but each one wraps the same
        // StateFactory built in the constructor.
        fragment.viewModelFactory = new AppViewModelFactory<>(viewModelLazy);
        Setup setup = this.context.getSetup();
        BundleUtils.checkNotNull(setup);
        AppInfoProvider appInfoProvider = com.google.android.exoplayer2.ui.l_2.c(this.context);
        DeviceInfo deviceInfo = this.newPlayerContext();
        DeviceInfo flagsDeviceInfo = this.newPlayerContext();
        // DeviceModelFlags gets its own DeviceInfo rather than sharing the one passed to
        // UiHelpers.
        DeviceModelFlags deviceModelFlags = new DeviceModelFlags(flagsDeviceInfo);
        vg.a_2<ImageLoaderHolder> imageLoaderProvider = this.analyticsProvider;
        // analyticsProvider was built in the constructor from the fragment provider and is handed
        // over as a dagger.Lazy without get() being called here.
        dagger.Lazy imageLoaderLazy = kf.c_2.a(imageLoaderProvider);
        ResourceStringProvider resourceStrings = this.context.getResourceStringProvider();
        BundleUtils.checkNotNull(resourceStrings);
        ResourceStringProvider dateStrings = this.context.getResourceStringProvider();
        BundleUtils.checkNotNull(dateStrings);
        // DateFormatHelper and TimeLeftFormatter each receive their own fetched
        // ResourceStringProvider, and UiHelpers gets resourceStrings directly.
        DateFormatHelper dateFormatHelper = new DateFormatHelper(dateStrings);
        ResourceStringProvider timeLeftStrings = this.context.getResourceStringProvider();
        BundleUtils.checkNotNull(timeLeftStrings);
        TimeLeftFormatter timeLeftFormatter = new TimeLeftFormatter(timeLeftStrings);
        AnalyticsController uiAnalyticsController = this.context.getAnalyticsController();
        BundleUtils.checkNotNull(uiAnalyticsController);
        AnalyticsController trackerAnalyticsController = this.context.getAnalyticsController();
        BundleUtils.checkNotNull(trackerAnalyticsController);
        // uiAnalyticsController goes straight to UiHelpers, while trackerAnalyticsController is
        // used only by FeedCardTracker.
        FeedCardTracker feedCardTracker = new FeedCardTracker(trackerAnalyticsController);
        AccessibilityFocusManager focusManager = ActionTypeUtils.provideFocusManager(this.context);
        // UiHelpers takes these eleven values in this exact order; setup is read directly from
        // AppDependencies rather than through ClockProvider.
        fragment.uiHelpers = new UiHelpers(setup, appInfoProvider, deviceInfo, deviceModelFlags, imageLoaderLazy, resourceStrings, dateFormatHelper, timeLeftFormatter, uiAnalyticsController, feedCardTracker, focusManager);
        // This is the only place viewModelProvider is read.
        FragmentActivity fragmentActivity = this.viewModelProvider.get();
        NavigationController navigationController = LocaleProvider.provideNavigationController(this.context);
        ErrorMessageApi errorMessageApi = androidx.fragment.app.o_2.b(this.context);
        DeviceInfo errorDeviceInfo = this.newPlayerContext();
        // errorHelper is set last, so it depends on both the activity provider and a third fresh
        // DeviceInfo.
        fragment.errorHelper = new DisplayErrorHelper(fragmentActivity, navigationController, errorMessageApi, errorDeviceInfo);
    }

    /**
     * Returns getSdkLibraryAccess() on each get(), after BundleUtils.checkNotNull. Every nested provider
     * below follows the same pattern.
     */
    public static final class ProfileProvider
    implements vg.a_2 {
        public final AppDependencies appDependencies;

        public ProfileProvider(AppDependencies appDependencies) {
            this.appDependencies = appDependencies;
        }

        @Override
        public final Object get() {
            // Fetched from AppDependencies on every call and not stored; trackRepository is the
            // only ProfileProvider the component builds, shared by the download, library,
            // watch-history and content-service nodes and by DependencyBundle.
            SdkLibraryAccess cacheStore = this.appDependencies.getSdkLibraryAccess();
            BundleUtils.checkNotNull(cacheStore);
            return cacheStore;
        }
    }

    /**
     * Returns getAnalyticsTracker(), an AnalyticsTracker.
     */
    public static final class SessionProvider
    implements vg.a_2 {
        public final AppDependencies appDependencies;

        public SessionProvider(AppDependencies appDependencies) {
            this.appDependencies = appDependencies;
        }

        @Override
        public final Object get() {
            // Yields the AnalyticsTracker; the AnalyticsController comes from ThemeProvider
            // instead.
            AnalyticsTracker drmService = this.appDependencies.getAnalyticsTracker();
            BundleUtils.checkNotNull(drmService);
            return drmService;
        }
    }

    /**
     * Returns getResourceStringProvider(), a ResourceStringProvider.
     */
    public static final class CacheProvider
    implements vg.a_2 {
        public final AppDependencies appDependencies;

        public CacheProvider(AppDependencies appDependencies) {
            this.appDependencies = appDependencies;
        }

        @Override
        public final Object get() {
            // The constructor's consumers reach this value only through sessionModule, while
            // injectFragment calls getResourceStringProvider on AppDependencies directly.
            ResourceStringProvider analytics = this.appDependencies.getResourceStringProvider();
            BundleUtils.checkNotNull(analytics);
            return analytics;
        }
    }

    /**
     * Returns getConfigApi(), a ConfigApi.
     */
    public static final class ConfigProvider
    implements vg.a_2 {
        public final AppDependencies appDependencies;

        public ConfigProvider(AppDependencies appDependencies) {
            this.appDependencies = appDependencies;
        }

        @Override
        public final Object get() {
            // Built as a local in the constructor and passed only to ServiceProviderFactory, so no
            // field keeps it.
            ConfigApi sessionStore = this.appDependencies.getConfigApi();
            BundleUtils.checkNotNull(sessionStore);
            return sessionStore;
        }
    }

    /**
     * Returns getSessionStateHolder(), a SessionStateHolder.
     */
    public static final class SettingsProvider
    implements vg.a_2 {
        public final AppDependencies appDependencies;

        public SettingsProvider(AppDependencies appDependencies) {
            this.appDependencies = appDependencies;
        }

        @Override
        public final Object get() {
            // A single instance serves both HandleProvider and EventPipelineProvider.create.
            SessionStateHolder adsService = this.appDependencies.getSessionStateHolder();
            BundleUtils.checkNotNull(adsService);
            return adsService;
        }
    }

    /**
     * Returns getAiService(), an AiService.
     */
    public static final class ThreadProvider
    implements vg.a_2 {
        public final AppDependencies appDependencies;

        public ThreadProvider(AppDependencies appDependencies) {
            this.appDependencies = appDependencies;
        }

        @Override
        public final Object get() {
            // threadExecutor, the only instance, is given to both PlaybackController and
            // PlaybackFactory.
            AiService networkClient = this.appDependencies.getAiService();
            BundleUtils.checkNotNull(networkClient);
            return networkClient;
        }
    }

    /**
     * Returns getContext(), the CoreApplication, after BundleUtils.checkNotNull; it feeds
     * ContextBoundFactory and ContextProviderFactory, while newPlayerContext calls getContext
     * directly.
     */
    public static final class ApplicationContextProvider
    implements vg.a_2 {
        public final AppDependencies appDependencies;

        public ApplicationContextProvider(AppDependencies appDependencies) {
            this.appDependencies = appDependencies;
        }

        @Override
        public final Object get() {
            CoreApplication context = this.appDependencies.getContext();
            BundleUtils.checkNotNull(context);
            return context;
        }
    }

    /**
     * Returns getComponentProvider(), a ComponentProvider.
     */
    public static final class ContextProvider
    implements vg.a_2 {
        public final AppDependencies appDependencies;

        public ContextProvider(AppDependencies appDependencies) {
            this.appDependencies = appDependencies;
        }

        @Override
        public final Object get() {
            // Consumed only through CacheFactory, which ListingProvider receives.
            ComponentProvider playerFactory = this.appDependencies.getComponentProvider();
            BundleUtils.checkNotNull(playerFactory);
            return playerFactory;
        }
    }

    /**
     * Returns getSetup(), a Setup.
     */
    public static final class ClockProvider
    implements vg.a_2 {
        public final AppDependencies appDependencies;

        public ClockProvider(AppDependencies appDependencies) {
            this.appDependencies = appDependencies;
        }

        @Override
        public final Object get() {
            // this.clockProvider reaches ServiceStateFactory and SessionFactory.
            Setup playbackService = this.appDependencies.getSetup();
            BundleUtils.checkNotNull(playbackService);
            return playbackService;
        }
    }

    /**
     * Returns getExperimentAssignment(), an ExperimentAssignment.
     */
    public static final class DownloadProvider
    implements vg.a_2 {
        public final AppDependencies appDependencies;

        public DownloadProvider(AppDependencies appDependencies) {
            this.appDependencies = appDependencies;
        }

        @Override
        public final Object get() {
            // Passed only to PlaybackFactory, as downloadHistoryRepository.
            ExperimentAssignment timeProvider = this.appDependencies.getExperimentAssignment();
            BundleUtils.checkNotNull(timeProvider);
            return timeProvider;
        }
    }

    /**
     * Returns getAnalyticsController(), an AnalyticsController.
     */
    public static final class ThemeProvider
    implements vg.a_2 {
        public final AppDependencies appDependencies;

        public ThemeProvider(AppDependencies appDependencies) {
            this.appDependencies = appDependencies;
        }

        @Override
        public final Object get() {
            // this.themeProvider reaches PlaybackFactory and SessionFactory, while the three
            // getAnalyticsController reads in injectFragment bypass it.
            AnalyticsController mediaSource = this.appDependencies.getAnalyticsController();
            BundleUtils.checkNotNull(mediaSource);
            return mediaSource;
        }
    }

    /**
     * Returns getUserPreferences(), a UserPreferences.
     */
    public static final class HistoryProvider
    implements vg.a_2 {
        public final AppDependencies appDependencies;

        public HistoryProvider(AppDependencies appDependencies) {
            this.appDependencies = appDependencies;
        }

        @Override
        public final Object get() {
            // Passed only to DownloadModule, which DownloadManager.create receives as
            // mediaPreloader.
            UserPreferences logger = this.appDependencies.getUserPreferences();
            BundleUtils.checkNotNull(logger);
            return logger;
        }
    }
}
