/*
 * Builds the objects that a TvFeedFragment needs from one AppDependencies. The constructor wires
 * small nested classes, each returning one dependency from deps on get(), into factories, stores
 * and controllers, and keeps those needed later in public fields. injectMembers then combines
 * those fields with fresh reads from deps to build ValdeLio, UiHelpers, AppViewModelFactory and
 * DisplayErrorHelper, and assigns them to the fragment. The constructor has to finish first,
 * because injectMembers reads graphRoot, firstImageLoader, playbackImageLoader and sessionRouter,
 * which the constructor sets last. Each value read directly from deps is passed to w0_2.E before
 * use.
 */
package app.di3;

import androidx.fragment.app.c1_2;

import ageinfo.ContextBoundFactory;
import ageinfo.ViewModelFactory;
import analytics.AnalyticsController;
import analytics.FeedCardTracker;
import app.ai.AiService;
import app.analytics3.EventPipelineProvider;
import app.analytics3.ObserverFactoryProvider;
import app.chapters.ControllerFactory;
import app.chapters.HandlerFactory;
import app.chapters.ServiceStateFactory;
import app.component2.ComponentProvider;
import app.config5.AppDependencies;
import app.config5.RouteControllerProvider;
import app.config5.CatalogControllerProvider;
import app.config5.ContentServiceProvider;
import app.config5.ConfigControllerProvider;
import app.config5.PlaybackControllerProvider;
import app.config5.PlaylistControllerProvider;
import app.config5.SessionOrProvider;
import app.config5.WatchControllerProvider;
import app.config5.WatchHistoryProvider;
import app.content2.ContentProvider2;
import app.content2.ListingProvider;
import app.content2.RepositoryProvider;
import app.content5.DeviceState;
import app.context2.ContextProviderFactory;
import app.context2.DeviceInfo;
import app.controllers.AccessibilityFocusManager;
import app.controllers.NavigationController;
import core.CoreApplication;
import app.coroutines.AppCoroutineDispatchers;
import app.data.SdkLibraryAccess;
import app.dependency.MediaServiceFactory;
import app.device2.ConfigApi;
import app.di6.AppViewModelFactory;
import app.errormessage.ErrorMessageApi;
import app.factories.HandleProvider;
import app.factories.ServiceProviderFactory;
import app.factories.SessionProfileRepository;
import app.factories2.DependencyBundle;
import app.factories2.SessionFactory;
import app.glide.generated.DeviceModelFlags;
import app.glide.generated.ResourcesProvider;
import app.glide.generated.TextStyleApplier;
import app.library.CacheRegistry;
import app.library.LibraryProvider;
import app.library.LibraryStore;
import app.mapping.ItemMapper;
import app.mapping.ScopeRegistry;
import app.model.Setup;
import app.playback3.DownloadManager;
import app.playback3.DownloadModule;
import app.playback3.DownloadStore;
import app.preferences.UserPreferences;
import app.presentation.DateFormatHelper;
import app.presentation.DisplayErrorHelper;
import app.presentation.TimeLeftFormatter;
import app.presentation.UiHelpers;
import app.restring.ResourceStringProvider;
import app.session.state.AppInfoProvider;
import app.factory5.AnalyticsTracker;
import app.ui.DialogFactory;
import app.ui.ImageLoaderHolder;
import app.usecase.ExperimentAssignment;
import app.usecase.PlaybackFactory;
import app.usecase.PlaybackServiceFactory;
import oy.ViewStateFactory;
import di.repository.CacheRepositoryFactory;
import di.repository.ConfigFactory;
import di.repository.RequestFactory;
import di.repository.ResultFactory;
import di.repository.ServiceFactory;
import valdelio.ValdeLio;
import valdelio.PromoUseCase;
import lb.w0_2;
import live2.CacheFactory;
import player.settings3.SettingsSource;
import session.SessionStateHolder;
import unnamed.ActionTypeUtils;
import unnamed.LocaleProvider;

/** Dependency graph for the TV feed fragment, built from the application-wide dependencies. */
public final class AppComponent {
    /**
     * The same AppDependencies object is handed to every nested provider built in the constructor,
     * and createNetworkClient and injectMembers read from it directly.
     */
    public final AppDependencies deps;
    /**
     * Assigned right after deps, because DownloadManager.create, DownloadStore, SessionOrProvider,
     * LibraryStore, WatchHistoryProvider and DependencyBundle all read this field later in the
     * constructor.
     */
    public PlaylistControllerProviderImpl cacheStoreProvider;
    /**
     * Kept so that PlaybackControllerProvider and WatchControllerProvider, built near the end of
     * the constructor, reuse the same AnalyticsTracker provider as the earlier controller
     * providers.
     */
    public PlaybackPresenterFactoryImpl mediaResources;
    /**
     * Wraps the RouteControllerProvider; within this class it is read only when building
     * DependencyBundle.
     */
    public CacheRegistry graphManager;
    public ConfigControllerProvider sessionProvider;
    public HandleProvider presenterFactory;
    /**
     * Holds the UserProvider (AiService) that RepositoryProvider reads at the end of the
     * constructor.
     */
    public UserProvider userPreferences;
    public ApiProvider glideResourceProvider;
    public ViewModelFactory viewEventFactory;
    public ContentProvider2 metadataLoader;
    public ServiceFactory sessionRepository;
    public CacheRepositoryFactory viewEventHandler;
    public ScopeProvider localeProvider;
    public HandlerFactory sessionStorage;
    public RequestFactory viewStateHolder;
    public ResultFactory glideUiListener;
    public CatalogControllerProvider timeTracker;
    /**
     * ConfigFactory from the glide.generated package, shared by EventPipelineProvider and
     * LibraryProvider (thirdImageLoader).
     */
    public app.glide.generated.ConfigFactory simpleImageLoader;
    public AccountProvider storageProvider;
    /**
     * Assigned as an argument inside the EventPipelineProvider.create call and read again for
     * PlaybackServiceFactory, so that call must come first.
     */
    public PlaylistControllerProvider urlProvider;
    public DownloadManager viewHelper;
    public DownloadStore userStorage;
    public SessionOrProvider pageProvider;
    public LibraryStore userRepository;
    public LibraryProvider thirdImageLoader;
    /**
     * Set from ScopeRegistry.create near the end of the constructor; injectMembers reads the
     * ItemMapper for ValdeLio from it.
     */
    public kf.e_2 graphRoot;
    /**
     * Wraps the fragment instance passed to the constructor; it is assigned inside the
     * firstImageLoader expression and then reused for sessionRouter.
     */
    public vg.a_2<androidx.fragment.app.Fragment> presentationFactory;
    /**
     * Built from the activity and presentationFactory; injectMembers hands it to UiHelpers wrapped
     * as a dagger.Lazy.
     */
    public vg.a_2<ImageLoaderHolder> firstImageLoader;
    /**
     * Pairs RepositoryProvider with timeTracker; injectMembers hands it to AppViewModelFactory
     * wrapped as a dagger.Lazy.
     */
    public app.feeds.AccountProvider playbackImageLoader;
    /**
     * Its get() supplies the FragmentActivity that injectMembers passes to DisplayErrorHelper.
     */
    public vg.a_2<androidx.fragment.app.FragmentActivity> sessionRouter;

    /**
     * Reads getContext() on each call and returns a new DeviceInfo, so callers never share an
     * instance.
     */
    public final DeviceInfo createNetworkClient() {
        CoreApplication coreApplicationContext = this.deps.getContext();
        w0_2.E(coreApplicationContext);
        return new DeviceInfo(coreApplicationContext);
    }

    /** Fills the injectable fields of the given {@link TvFeedFragment}. */
    public final void injectMembers(Object instance) {
        // A non-TvFeedFragment argument throws ClassCastException here, before any fragment field
        // is assigned.
        TvFeedFragment fragment = (TvFeedFragment) instance;
        // This context goes only to ValdeLio; TextStyleApplier gets its own getContext() read
        // further down.
        CoreApplication coreApplicationContext = this.deps.getContext();
        w0_2.E(coreApplicationContext);
        // ValdeLio, PromoUseCase, both DeviceModelFlags, UiHelpers and DisplayErrorHelper each
        // get a separate DeviceInfo, for six createNetworkClient calls in this method.
        DeviceInfo deviceInfoCreateNetworkClient = createNetworkClient();
        AppCoroutineDispatchers coroutineDispatchers = this.deps.getAppCoroutineDispatchers();
        w0_2.E(coroutineDispatchers);
        SessionStateHolder sessionStateLiveData = this.deps.getSessionStateHolder();
        w0_2.E(sessionStateLiveData);
        // SessionProfileRepository wraps the session state holder and, like networkClient and the
        // dispatchers, feeds only PromoUseCase.
        SessionProfileRepository sessionRepository = new SessionProfileRepository(sessionStateLiveData);
        AiService networkClient = this.deps.getAiService();
        w0_2.E(networkClient);
        DeviceInfo deviceInfoCreateNetworkClient2 = createNetworkClient();
        // Created per injection and used only by the ValdeLio below.
        PromoUseCase promoUseCase = new PromoUseCase(coroutineDispatchers, sessionRepository, networkClient, deviceInfoCreateNetworkClient2);
        ResourceStringProvider resourceStringProvider = this.deps.getResourceStringProvider();
        w0_2.E(resourceStringProvider);
        // Second context read, used only by TextStyleApplier.
        CoreApplication coreApplicationContext2 = this.deps.getContext();
        w0_2.E(coreApplicationContext2);
        ResourcesProvider resourcesProvider = this.deps.getResourcesProvider();
        w0_2.E(resourcesProvider);
        // TextStyleApplier pairs the second context read with ResourcesProvider and reaches the
        // fragment only through ValdeLio.
        TextStyleApplier textResLoader = new TextStyleApplier(coreApplicationContext2, resourcesProvider);
        // cacheStore and epgService are passed to ValdeLio unchanged.
        SdkLibraryAccess cacheStore = this.deps.getSdkLibraryAccess();
        w0_2.E(cacheStore);
        SettingsSource epgService = this.deps.getSettingsSource();
        w0_2.E(epgService);
        DeviceInfo deviceInfoCreateNetworkClient3 = createNetworkClient();
        DeviceModelFlags deviceTvFlags = new DeviceModelFlags(deviceInfoCreateNetworkClient3);
        Setup mediaString = this.deps.getSetup();
        w0_2.E(mediaString);
        // ValdeLio takes this DeviceState, which bundles Setup with the third DeviceInfo's
        // DeviceModelFlags, rather than the flags themselves.
        DeviceState deviceContext = new DeviceState(mediaString, deviceTvFlags);
        // graphRoot is only set by the constructor; the cast throws ClassCastException if the
        // value held there is not an ItemMapper.
        ItemMapper promoMappingProvider = (ItemMapper) this.graphRoot.a;
        // Nine arguments, in order: context, first DeviceInfo, PromoUseCase, resource strings,
        // TextStyleApplier, SdkLibraryAccess, SettingsSource, DeviceState, ItemMapper.
        ValdeLio liveEntityMapper = new ValdeLio(coreApplicationContext, deviceInfoCreateNetworkClient, promoUseCase, resourceStringProvider, textResLoader, cacheStore, epgService, deviceContext, promoMappingProvider);
        // Fragment fields are set in the order valdeLio, feedViewModel, viewModelFactoryTv,
        // errorHelper; if a later step throws, the earlier fields stay assigned.
        fragment.valdeLio = liveEntityMapper;
        // Setup is read from deps again for UiHelpers instead of reusing mediaString.
        Setup deviceInfoResolver = this.deps.getSetup();
        w0_2.E(deviceInfoResolver);
        // AppInfoProvider comes from a static helper that takes the whole deps object rather than
        // one getter.
        AppInfoProvider configObjectProvider = com.google.android.exoplayer2.ui.l_2.c(this.deps);
        DeviceInfo deviceInfoCreateNetworkClient4 = createNetworkClient();
        DeviceInfo deviceInfoCreateNetworkClient5 = createNetworkClient();
        DeviceModelFlags deviceTvFlags2 = new DeviceModelFlags(deviceInfoCreateNetworkClient5);
        // UiHelpers receives firstImageLoader as a dagger.Lazy rather than a resolved
        // ImageLoaderHolder.
        dagger.Lazy imageLoader = kf.c_2.a(this.firstImageLoader);
        // This read goes straight to UiHelpers; the next two feed DateFormatHelper and
        // TimeLeftFormatter.
        ResourceStringProvider resourceStringProvider2 = this.deps.getResourceStringProvider();
        w0_2.E(resourceStringProvider2);
        ResourceStringProvider resourceStringProvider3 = this.deps.getResourceStringProvider();
        w0_2.E(resourceStringProvider3);
        // DateFormatHelper and TimeLeftFormatter each receive their own getResourceStringProvider() result
        // rather than sharing one.
        DateFormatHelper dateProvider = new DateFormatHelper(resourceStringProvider3);
        ResourceStringProvider resourceStringProvider4 = this.deps.getResourceStringProvider();
        w0_2.E(resourceStringProvider4);
        TimeLeftFormatter timeLeftProvider = new TimeLeftFormatter(resourceStringProvider4);
        AnalyticsController metadataLoader = this.deps.getAnalyticsController();
        w0_2.E(metadataLoader);
        // getAnalyticsController() is read twice: the first result goes straight to UiHelpers, the second
        // is wrapped in FeedCardTracker.
        AnalyticsController metadataLoader2 = this.deps.getAnalyticsController();
        w0_2.E(metadataLoader2);
        FeedCardTracker cardTracker = new FeedCardTracker(metadataLoader2);
        // The focus manager comes from a static helper given all of deps; it is the last argument
        // to UiHelpers.
        AccessibilityFocusManager focusManager = ActionTypeUtils.provideFocusManager(this.deps);
        // The eleven arguments begin with the re-read Setup and end with the focus manager.
        fragment.feedViewModel = new UiHelpers(deviceInfoResolver, configObjectProvider, deviceInfoCreateNetworkClient4, deviceTvFlags2, imageLoader, resourceStringProvider2, dateProvider, timeLeftProvider, metadataLoader, cardTracker, focusManager);
        dagger.Lazy feedsViewModel = kf.c_2.a(this.playbackImageLoader);
        // AppViewModelFactory gets only playbackImageLoader, wrapped as a dagger.Lazy, so what it
        // yields depends on the RepositoryProvider and timeTracker wired in the constructor.
        fragment.viewModelFactoryTv = new AppViewModelFactory<>(feedsViewModel);
        // sessionRouter.get() runs during each injectMembers call, not in the constructor.
        androidx.fragment.app.FragmentActivity fragmentManager = this.sessionRouter.get();
        // The navigation controller and the error messages both come from static helpers given all
        // of deps.
        NavigationController handle = LocaleProvider.provideNavigationController(this.deps);
        ErrorMessageApi errorMessages = androidx.fragment.app.o_2.b(this.deps);
        // The sixth and last DeviceInfo; errorHelper is the final fragment field set.
        DeviceInfo deviceInfo = createNetworkClient();
        fragment.errorHelper = new DisplayErrorHelper(fragmentManager, handle, errorMessages, deviceInfo);
    }

    // Each provider below hands out one dependency taken from AppDependencies.
    public static final class ConfigProvider implements vg.a_2 {
        public final AppDependencies deps;

        public ConfigProvider(AppDependencies deps) {
            this.deps = deps;
        }

        /**
         * Like every provider here, it reads deps on each get() and keeps no copy of the result
         * between calls.
         */
        @Override
        public final Object get() {
            UserPreferences userPreferences = this.deps.getUserPreferences();
            w0_2.E(userPreferences);
            return userPreferences;
        }
    }

    /**
     * Yields the AnalyticsController from getAnalyticsController(); stored as storageProvider for
     * PlaybackFactory and SessionFactory.
     */
    public static final class AccountProvider implements vg.a_2 {
        public final AppDependencies deps;

        public AccountProvider(AppDependencies deps) {
            this.deps = deps;
        }

        @Override
        public final Object get() {
            AnalyticsController metadataLoader = this.deps.getAnalyticsController();
            w0_2.E(metadataLoader);
            return metadataLoader;
        }
    }

    /**
     * Yields the ExperimentAssignment from getExperimentAssignment(); used only by PlaybackFactory.
     */
    public static final class PlaybackEventsProviderImpl implements vg.a_2 {
        public final AppDependencies deps;

        public PlaybackEventsProviderImpl(AppDependencies deps) {
            this.deps = deps;
        }

        @Override
        public final Object get() {
            ExperimentAssignment trackingEventsProvider = this.deps.getExperimentAssignment();
            w0_2.E(trackingEventsProvider);
            return trackingEventsProvider;
        }
    }

    /**
     * Yields the Setup from getSetup(); stored as localeProvider for ServiceStateFactory
     * and SessionFactory.
     */
    public static final class ScopeProvider implements vg.a_2 {
        public final AppDependencies deps;

        public ScopeProvider(AppDependencies deps) {
            this.deps = deps;
        }

        @Override
        public final Object get() {
            Setup timeProvider = this.deps.getSetup();
            w0_2.E(timeProvider);
            return timeProvider;
        }
    }

    /**
     * Yields the ComponentProvider from getComponentProvider(); used only by CacheFactory.
     */
    public static final class HttpClientProvider implements vg.a_2 {
        public final AppDependencies deps;

        public HttpClientProvider(AppDependencies deps) {
            this.deps = deps;
        }

        @Override
        public final Object get() {
            ComponentProvider httpClient = this.deps.getComponentProvider();
            w0_2.E(httpClient);
            return httpClient;
        }
    }

    /**
     * Yields the ResourceStringProvider from getResourceStringProvider(); used by ContextBoundFactory,
     * ViewStateFactory and SessionFactory.
     */
    public static final class ApiProvider implements vg.a_2 {
        public final AppDependencies deps;

        public ApiProvider(AppDependencies deps) {
            this.deps = deps;
        }

        @Override
        public final Object get() {
            ResourceStringProvider restringFactory = this.deps.getResourceStringProvider();
            w0_2.E(restringFactory);
            return restringFactory;
        }
    }

    /**
     * Returns the application context; in the constructor it feeds ContextBoundFactory and
     * ContextProviderFactory.
     */
    public static final class ContextProvider implements vg.a_2 {
        public final AppDependencies deps;

        public ContextProvider(AppDependencies deps) {
            this.deps = deps;
        }

        @Override
        public final Object get() {
            CoreApplication coreApplicationContext = this.deps.getContext();
            w0_2.E(coreApplicationContext);
            return coreApplicationContext;
        }
    }

    /**
     * Yields the AiService from getAiService(); shared by ContentProvider2, PlaybackFactory
     * and RepositoryProvider.
     */
    public static final class UserProvider implements vg.a_2 {
        public final AppDependencies deps;

        public UserProvider(AppDependencies deps) {
            this.deps = deps;
        }

        @Override
        public final Object get() {
            AiService networkClient = this.deps.getAiService();
            w0_2.E(networkClient);
            return networkClient;
        }
    }

    /**
     * Yields the SessionStateHolder from getSessionStateHolder(); one instance is shared by HandleProvider
     * and EventPipelineProvider.
     */
    public static final class LoggerProvider implements vg.a_2 {
        public final AppDependencies deps;

        public LoggerProvider(AppDependencies deps) {
            this.deps = deps;
        }

        @Override
        public final Object get() {
            SessionStateHolder stringReader = this.deps.getSessionStateHolder();
            w0_2.E(stringReader);
            return stringReader;
        }
    }

    /**
     * Returns getConfigApi(); in the constructor it is the configApi argument of
     * ServiceProviderFactory.
     */
    public static final class PreferenceProvider implements vg.a_2 {
        public final AppDependencies deps;

        public PreferenceProvider(AppDependencies deps) {
            this.deps = deps;
        }

        @Override
        public final Object get() {
            ConfigApi configApi = this.deps.getConfigApi();
            w0_2.E(configApi);
            return configApi;
        }
    }

    /**
     * Yields the AnalyticsTracker from getAnalyticsTracker(); one instance backs six controller
     * providers in the constructor.
     */
    public static final class PlaybackPresenterFactoryImpl implements vg.a_2 {
        public final AppDependencies deps;

        public PlaybackPresenterFactoryImpl(AppDependencies deps) {
            this.deps = deps;
        }

        @Override
        public final Object get() {
            AnalyticsTracker playbackPresenterFactory = this.deps.getAnalyticsTracker();
            w0_2.E(playbackPresenterFactory);
            return playbackPresenterFactory;
        }
    }

    /**
     * Yields the SdkLibraryAccess from getSdkLibraryAccess(); one instance is shared by the download,
     * library, session and history stores.
     */
    public static final class PlaylistControllerProviderImpl implements vg.a_2 {
        public final AppDependencies deps;

        public PlaylistControllerProviderImpl(AppDependencies deps) {
            this.deps = deps;
        }

        @Override
        public final Object get() {
            SdkLibraryAccess downloadQueue = this.deps.getSdkLibraryAccess();
            w0_2.E(downloadQueue);
            return downloadQueue;
        }
    }

    /**
     * activity and instance are used only in the last steps, for firstImageLoader,
     * presentationFactory and sessionRouter; every earlier step depends on deps alone.
     */
    public AppComponent(c1_2 activity, AppDependencies deps, TvFeedFragment instance) {
        this.deps = deps;
        // Stored in the field as well as in a local, since later steps read
        // this.cacheStoreProvider; cacheStore2 below is the same object.
        PlaylistControllerProviderImpl cacheStore = this.cacheStoreProvider = new PlaylistControllerProviderImpl(deps);
        PlaybackPresenterFactoryImpl drmService = new PlaybackPresenterFactoryImpl(deps);
        this.mediaResources = drmService;
        RouteControllerProvider cacheFactory = new RouteControllerProvider(drmService);
        this.graphManager = new CacheRegistry(cacheFactory);
        // dataSourceFactory feeds ServiceProviderFactory and ViewModelFactory and is kept as
        // sessionProvider for DependencyBundle.
        ConfigControllerProvider dataSourceFactory = new ConfigControllerProvider(drmService);
        this.sessionProvider = dataSourceFactory;
        PreferenceProvider configApi = new PreferenceProvider(deps);
        LoggerProvider adsService = new LoggerProvider(deps);
        // Kept as presenterFactory because RepositoryProvider reads it at the end.
        HandleProvider factory = this.presenterFactory = new HandleProvider(adsService);
        ServiceProviderFactory service = new ServiceProviderFactory(dataSourceFactory, configApi, factory);
        UserProvider networkClient = new UserProvider(deps);
        this.userPreferences = networkClient;
        ContextProvider context = new ContextProvider(deps);
        ApiProvider factoryProvider = this.glideResourceProvider = new ApiProvider(deps);
        // One ContextBoundFactory is shared by ViewModelFactory and ListingProvider.
        ContextBoundFactory contextBoundFactory = new ContextBoundFactory(context, factoryProvider);
        // Kept as viewEventFactory because RepositoryProvider reads it at the end.
        ViewModelFactory vmFactory = this.viewEventFactory = new ViewModelFactory(contextBoundFactory, dataSourceFactory);
        HttpClientProvider httpFactory = new HttpClientProvider(deps);
        CacheFactory cacheProvider = new CacheFactory(httpFactory);
        // ListingProvider combines the context-bound factory, the view model factory and the
        // CacheFactory built on HttpClientProvider.
        ListingProvider listingProvider = new ListingProvider(contextBoundFactory, vmFactory, cacheProvider);
        // Kept as metadataLoader because ViewStateFactory.create reads it later; the same object
        // also backs ConfigFactory and, through it, sessionRepository.
        ContentProvider2 contentProvider2 = this.metadataLoader = new ContentProvider2(service, networkClient, listingProvider);
        ConfigFactory loaderFactory = new ConfigFactory(contentProvider2);
        this.sessionRepository = new ServiceFactory(loaderFactory);
        // CacheRepositoryFactory, RequestFactory and ResultFactory take no arguments, and within
        // this class their fields are read only by DownloadManager.create.
        this.viewEventHandler = new CacheRepositoryFactory();
        // ContentServiceProvider, ServiceStateFactory and ControllerFactory form a chain ending in
        // the HandlerFactory kept as sessionStorage for DownloadManager.
        ContentServiceProvider binderFactory = new ContentServiceProvider(cacheStore);
        ScopeProvider timeProvider = this.localeProvider = new ScopeProvider(deps);
        ServiceStateFactory serviceState = new ServiceStateFactory(binderFactory, timeProvider);
        ControllerFactory sessionController = new ControllerFactory(serviceState);
        this.sessionStorage = new HandlerFactory(sessionController);
        this.viewStateHolder = new RequestFactory();
        this.glideUiListener = new ResultFactory();
        // timeTracker is reused by EventPipelineProvider, PlaybackServiceFactory, ViewStateFactory
        // and app.feeds.AccountProvider.
        CatalogControllerProvider abTestingService = this.timeTracker = new CatalogControllerProvider(drmService);
        // ContextProviderFactory shares the ContextProvider that ContextBoundFactory uses.
        ContextProviderFactory resourcesFactory = new ContextProviderFactory(context);
        app.glide.generated.ConfigFactory imageConfigFactory = this.simpleImageLoader = new app.glide.generated.ConfigFactory(resourcesFactory);
        PlaybackEventsProviderImpl trackingEventsProvider = new PlaybackEventsProviderImpl(deps);
        AccountProvider accountProvider = this.storageProvider = new AccountProvider(deps);
        // urlProvider is assigned inside this argument list; PlaybackServiceFactory reads the
        // field later, so this call has to stay ahead of that step.
        EventPipelineProvider cardTrackerFactory = EventPipelineProvider.create(abTestingService, imageConfigFactory, new PlaybackFactory(networkClient, trackingEventsProvider, accountProvider), this.urlProvider = new PlaylistControllerProvider(drmService), adsService);
        ObserverFactoryProvider playbackServiceFactory = new ObserverFactoryProvider(cardTrackerFactory);
        MediaServiceFactory factory2 = new MediaServiceFactory();
        ConfigProvider preferencesProvider = new ConfigProvider(deps);
        // DownloadModule depends only on user preferences, through ConfigProvider.
        DownloadModule downloadModule = new DownloadModule(preferencesProvider);
        // DownloadManager.create takes nine arguments, and six of them are fields set above, so
        // every one of those must be assigned before this call.
        this.viewHelper = DownloadManager.create(this.cacheStoreProvider, this.sessionRepository, this.viewEventHandler, this.sessionStorage, this.viewStateHolder, this.glideUiListener, playbackServiceFactory, factory2, downloadModule);
        // Same object as cacheStore; the three stores built next and WatchHistoryProvider all
        // share it.
        PlaylistControllerProviderImpl cacheStore2 = this.cacheStoreProvider;
        this.userStorage = new DownloadStore(cacheStore2);
        this.pageProvider = new SessionOrProvider(cacheStore2);
        this.userRepository = new LibraryStore(cacheStore2);
        this.thirdImageLoader = new LibraryProvider(this.simpleImageLoader);
        // statsProvider feeds both PlaybackServiceFactory and ViewStateFactory.
        WatchHistoryProvider statsProvider = new WatchHistoryProvider(cacheStore2);
        CatalogControllerProvider catalogProvider = this.timeTracker;
        PlaylistControllerProvider playlistProvider = this.urlProvider;
        PlaybackServiceFactory service2 = new PlaybackServiceFactory(catalogProvider, statsProvider, playlistProvider);
        PlaybackPresenterFactoryImpl playerProvider = this.mediaResources;
        PlaybackControllerProvider configProvider = new PlaybackControllerProvider(playerProvider);
        // ViewStateFactory.create combines the playback service, content, catalog, playback
        // controller, resource string and watch history providers.
        ViewStateFactory stateFactory = ViewStateFactory.create(service2, this.metadataLoader, catalogProvider, configProvider, this.glideResourceProvider, statsProvider);
        // SessionFactory reaches graphRoot only as one of the DependencyBundle arguments.
        SessionFactory sessionFactory = new SessionFactory(stateFactory, this.glideResourceProvider, this.storageProvider, this.localeProvider);
        WatchControllerProvider watchControllerProvider = new WatchControllerProvider(this.mediaResources);
        // DependencyBundle.create takes ten providers; the ScopeRegistry built on it becomes
        // graphRoot, the source of the ItemMapper in injectMembers.
        this.graphRoot = ScopeRegistry.create(DependencyBundle.create(this.cacheStoreProvider, this.graphManager, this.viewHelper, this.userStorage, this.pageProvider, this.userRepository, this.thirdImageLoader, sessionFactory, watchControllerProvider, this.sessionProvider));
        // presentationFactory is assigned from the fragment instance inside this expression; the
        // activity and that field then build firstImageLoader.
        this.firstImageLoader = android.support.v4.media.a_2.c(activity, this.presentationFactory = kf.c_2.b(kf.e_2.a(instance)));
        // RepositoryProvider reads presenterFactory, viewEventFactory and userPreferences, all
        // assigned earlier.
        RepositoryProvider repositoryProvider = new RepositoryProvider(this.presenterFactory, this.viewEventFactory, this.userPreferences);
        this.playbackImageLoader = new app.feeds.AccountProvider(repositoryProvider, this.timeTracker);
        vg.a_2<androidx.fragment.app.Fragment> fragmentProvider = this.presentationFactory;
        // DialogFactory combines the activity with the fragment provider, so this must follow the
        // presentationFactory assignment above.
        this.sessionRouter = kf.c_2.b(new DialogFactory(activity, fragmentProvider));
    }
}
