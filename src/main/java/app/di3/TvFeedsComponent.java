/*
 * Builds a chain of providers from a parent AppDependencies in the constructor, then uses them to
 * fill a feeds fragment's fields in injectMembers. The chain is ordered: each provider object is
 * built from ones assigned on earlier lines. The nested provider classes hold only the parent, and
 * each calls one of the parent's getters from get(). injectMembers mixes these fields with many
 * direct getter calls on the parent. It reads fragmentProvider, viewModelProvider, homeViewModel
 * and navigatorImpl, so it depends on the constructor having run. createWrapper supplies the
 * DeviceInfo objects that injectMembers needs.
 */
package app.di3;

import androidx.fragment.app.c1_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.analytics3.EventPipelineProvider;
import app.analytics3.ObserverFactoryProvider;
import app.ai.AiService;
import app.chapters.ControllerFactory;
import app.chapters.HandlerFactory;
import app.chapters.ServiceStateFactory;
import app.coroutines.AppCoroutineDispatchers;
import app.config5.AppDependencies;
import app.config5.CatalogControllerProvider;
import app.config5.ContentServiceProvider;
import app.config5.DispatcherControllerProvider;
import app.config5.PlaybackControllerProvider;
import app.config5.PlaylistControllerProvider;
import app.config5.RouteControllerProvider;
import app.config5.ConfigControllerProvider;
import app.config5.SessionOrProvider;
import app.config5.WatchControllerProvider;
import app.config5.WatchHistoryProvider;
import app.content2.ContentProvider2;
import app.content2.ListingProvider;
import app.content2.PlayerProvider;
import app.content2.RepositoryProvider;
import app.content5.DeviceState;
import app.context2.ContextProviderFactory;
import app.context2.DeviceInfo;
import app.controllers.AccessibilityFocusManager;
import app.controllers.NavigationController;
import app.component2.ComponentProvider;
import core.CoreApplication;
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
import app.factories2.StoreFactory;
import app.feeds.SharedProvider;
import app.factory5.AnalyticsTracker;
import app.glide.generated.DeviceModelFlags;
import app.glide.generated.DeviceModelFlagsFactory;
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
import app.ui.DialogFactory;
import app.ui.ImageLoaderHolder;
import app.usecase.ExperimentAssignment;
import app.usecase.PlaybackFactory;
import app.usecase.PlaybackServiceFactory;
import app.util.BundleUtils;
import oy.ViewStateFactory;
import ageinfo.ContextBoundFactory;
import ageinfo.ViewModelFactory;
import analytics.AnalyticsController;
import analytics.FeedCardTracker;
import di.repository.CacheRepositoryFactory;
import di.repository.ConfigFactory;
import di.repository.RequestFactory;
import di.repository.ResultFactory;
import di.repository.ServiceFactory;
import valdelio.ValdeLio;
import valdelio.PromoUseCase;
import live2.CacheFactory;
import player.settings3.SettingsSource;
import session.SessionStateHolder;
import unnamed.ActionTypeUtils;
import unnamed.LocaleProvider;

/**
 * Component that wires the dependency graph for a TV feeds fragment ({@link SumoFragment},
 * {@link ContentFeedFragment}) and injects its members.
 */
public final class TvFeedsComponent {
    /**
     * Parent graph that the constructor, all nested providers, injectMembers and createWrapper all
     * read from.
     */
    public final AppDependencies parentComponent;
    /**
     * Holds the wrapped fragment passed to the constructor, typed here as Fragment;
     * viewModelProvider is built from this field.
     */
    public vg.a_2<Fragment> appProvider;
    /**
     * Typed for FragmentActivity and built from a DialogFactory over the activity and the wrapped
     * fragment; injectMembers passes its get() result to DisplayErrorHelper.
     */
    public vg.a_2<FragmentActivity> fragmentProvider;
    /**
     * Typed for ImageLoaderHolder and built from the activity and appProvider; injectMembers hands
     * it to UiHelpers as a dagger.Lazy.
     */
    public vg.a_2<ImageLoaderHolder> viewModelProvider;
    public AnalyticsProvider analyticsProvider;
    /**
     * Source of the AnalyticsTracker; every ControllerProvider built in the constructor takes this
     * one instance.
     */
    public StorageProvider storageProvider;
    public CacheRegistry requestHandler;
    public ConfigControllerProvider networkRouter;
    public HandleProvider eventRepository;
    public ServiceProviderFactory eventStore;
    public PreferencesProvider preferences;
    public AccountProvider accountProvider;
    public ViewModelFactory mediaRepository;
    public CacheFactory downloadManager;
    public ContentProvider2 playbackController;
    public ServiceFactory timelineLoader;
    public CacheRepositoryFactory cacheRepository;
    public EventBusProvider eventBusProvider;
    public HandlerFactory sessionManager;
    public RequestFactory searchStore;
    public ResultFactory uiStateStore;
    public CatalogControllerProvider httpClient;
    public ContextProviderFactory bindingFactory;
    public DeviceModelFlagsFactory imageLoader;
    public CacheProvider cacheProvider;
    public PlaylistControllerProvider sessionStore;
    public DownloadManager feedController;
    public DownloadStore commentRepository;
    public SessionOrProvider newsFeedRepository;
    public LibraryStore localRepository;
    public LibraryProvider imageCache;
    /**
     * Result of ScopeRegistry.create over the large DependencyBundle; injectMembers casts its
     * field a to ItemMapper for ValdeLio, and StoreFactory in navigatorImpl takes it.
     */
    public kf.e_2 homeViewModel;
    public DispatcherControllerProvider dispatcherHolder;
    /**
     * Last link in the chain; injectMembers wraps it for the fragment's AppViewModelFactory.
     */
    public SharedProvider navigatorImpl;

    /**
     * Assignments run top to bottom and later constructors take fields set above them. Moving a
     * line above the one that assigns its input would pass a field that is still null.
     */
    public TvFeedsComponent(c1_2 activity, AppDependencies parentComponent, AbstractTvFeedsFragment<?> instance) {
        this.parentComponent = parentComponent;
        // One wrapped instance goes both into appProvider and to DialogFactory, so both hold the
        // same object.
        vg.a_2 singleInstance = kf.c_2.b(kf.e_2.a(instance));
        this.appProvider = singleInstance;
        fragmentProvider = kf.c_2.b(new DialogFactory(activity, singleInstance));
        // Depends on appProvider being assigned on the line above.
        viewModelProvider = android.support.v4.media.a_2.c(activity, this.appProvider);
        
        // analyticsProvider and storageProvider come first because most of the providers below
        // take one of them.
        this.analyticsProvider = new AnalyticsProvider(parentComponent);
        this.storageProvider = new StorageProvider(parentComponent);
        this.requestHandler = new CacheRegistry(new RouteControllerProvider(this.storageProvider));
        this.networkRouter = new ConfigControllerProvider(this.storageProvider);
        // Kept as a local, not a field. It is used here by HandleProvider and again inside the
        // EventPipelineProvider built for feedController.
        NetworkProvider networkProvider = new NetworkProvider(parentComponent);
        this.eventRepository = new HandleProvider(networkProvider);
        this.eventStore = new ServiceProviderFactory(this.networkRouter, new ImageLoaderProvider(parentComponent), this.eventRepository);
        this.preferences = new PreferencesProvider(parentComponent);
        // Local source of the application context, shared by ContextBoundFactory and
        // ContextProviderFactory.
        ContextProvider contextProvider = new ContextProvider(parentComponent);
        this.accountProvider = new AccountProvider(parentComponent);
        // A single ContextBoundFactory feeds both mediaRepository and the ListingProvider inside
        // playbackController.
        ContextBoundFactory contextBound = new ContextBoundFactory(contextProvider, this.accountProvider);
        this.mediaRepository = new ViewModelFactory(contextBound, this.networkRouter);
        // Reused later by ListingProvider, PlayerProvider and SharedProvider, so it must exist
        // before all three.
        this.downloadManager = new CacheFactory(new DatabaseProvider(parentComponent));
        // Combines eventStore, preferences and a ListingProvider. The result feeds timelineLoader,
        // ViewStateFactory and SharedProvider further down.
        this.playbackController = new ContentProvider2(this.eventStore, this.preferences, new ListingProvider(contextBound, this.mediaRepository, this.downloadManager));
        this.timelineLoader = new ServiceFactory(new ConfigFactory(this.playbackController));
        this.cacheRepository = new CacheRepositoryFactory();
        this.eventBusProvider = new EventBusProvider(parentComponent);
        // Session chain: ContentServiceProvider over analyticsProvider, combined with
        // eventBusProvider in ServiceStateFactory and then wrapped twice.
        this.sessionManager = new HandlerFactory(new ControllerFactory(new ServiceStateFactory(new ContentServiceProvider(this.analyticsProvider), this.eventBusProvider)));
        this.searchStore = new RequestFactory();
        this.uiStateStore = new ResultFactory();
        this.httpClient = new CatalogControllerProvider(this.storageProvider);
        this.bindingFactory = new ContextProviderFactory(contextProvider);
        // Built over bindingFactory, so it also draws on contextProvider; reused by
        // EventPipelineProvider and LibraryProvider.
        this.imageLoader = new DeviceModelFlagsFactory(this.bindingFactory);
        this.cacheProvider = new CacheProvider(parentComponent);
        this.sessionStore = new PlaylistControllerProvider(this.storageProvider);
        // DownloadManager.create takes nine arguments. The seventh is an ObserverFactoryProvider
        // over an EventPipelineProvider. That pipeline gets httpClient, imageLoader, a
        // PlaybackFactory, sessionStore and the networkProvider local.
        this.feedController = DownloadManager.create(this.analyticsProvider, this.timelineLoader, this.cacheRepository, this.sessionManager, this.searchStore, this.uiStateStore, new ObserverFactoryProvider(EventPipelineProvider.create(this.httpClient, this.imageLoader, new PlaybackFactory(this.preferences, new ParserProvider(parentComponent), this.cacheProvider), this.sessionStore, networkProvider)), new MediaServiceFactory(), new DownloadModule(new HttpClientProvider(parentComponent)));
        this.commentRepository = new DownloadStore(this.analyticsProvider);
        
        this.newsFeedRepository = new SessionOrProvider(this.analyticsProvider);
        this.localRepository = new LibraryStore(this.analyticsProvider);
        this.imageCache = new LibraryProvider(this.imageLoader);
        
        // One WatchHistoryProvider is shared by PlaybackServiceFactory and ViewStateFactory in the
        // homeViewModel chain.
        WatchHistoryProvider watchHistoryProvider = new WatchHistoryProvider(this.analyticsProvider);
        // Needs requestHandler, feedController, commentRepository, newsFeedRepository,
        // localRepository and imageCache from above. It also needs a SessionFactory over a
        // ViewStateFactory, a WatchControllerProvider and networkRouter.
        this.homeViewModel = ScopeRegistry.create(DependencyBundle.create(this.analyticsProvider, this.requestHandler, this.feedController, this.commentRepository, this.newsFeedRepository, this.localRepository, this.imageCache, new SessionFactory(ViewStateFactory.create(new PlaybackServiceFactory(this.httpClient, watchHistoryProvider, this.sessionStore), this.playbackController, this.httpClient, new PlaybackControllerProvider(this.storageProvider), this.accountProvider, watchHistoryProvider), this.accountProvider, this.cacheProvider, this.eventBusProvider), new WatchControllerProvider(this.storageProvider), this.networkRouter));
        
        // Used only by SharedProvider on the next statement.
        this.dispatcherHolder = new DispatcherControllerProvider(this.storageProvider);
        
        // Built last because StoreFactory takes homeViewModel. SharedProvider.create receives ten
        // arguments, including new PlayerProvider, RepositoryProvider and StoreFactory instances.
        this.navigatorImpl = SharedProvider.create(this.httpClient, this.cacheProvider, this.newsFeedRepository, this.dispatcherHolder, this.downloadManager, PlayerProvider.create(new CoreServiceProvider(parentComponent), this.bindingFactory, this.mediaRepository, this.preferences, this.downloadManager), new RepositoryProvider(this.eventRepository, this.mediaRepository, this.preferences), this.playbackController, this.eventStore, new StoreFactory(this.homeViewModel, this.httpClient, this.localRepository, this.accountProvider));
    }
    
    /**
     * Each nested provider keeps parentComponent and calls its getter on every get(), not at
     * construction. get() returns Object, so callers get the value untyped. This one yields the
     * AppCoroutineDispatchers from getAppCoroutineDispatchers().
     */
    public static final class CoreServiceProvider implements vg.a_2 {
        public final AppDependencies component;
        public CoreServiceProvider(AppDependencies component) { this.component = component; }
        @Override public final Object get() {
            // In this component only PlayerProvider.create receives this provider.
            AppCoroutineDispatchers provider = component.getAppCoroutineDispatchers();
            BundleUtils.checkNotNull(provider);
            return provider;
        }
    }

    /**
     * Yields the SdkLibraryAccess from getSdkLibraryAccess().
     */
    public static final class AnalyticsProvider implements vg.a_2 {
        public final AppDependencies component;
        public AnalyticsProvider(AppDependencies component) { this.component = component; }
        /**
         * Given to ContentServiceProvider, DownloadManager.create, DownloadStore,
         * SessionOrProvider, LibraryStore, WatchHistoryProvider and DependencyBundle.create.
         */
        @Override public final Object get() {
            SdkLibraryAccess provider = component.getSdkLibraryAccess();
            BundleUtils.checkNotNull(provider);
            return provider;
        }
    }
    
    /**
     * Yields the AnalyticsTracker from getAnalyticsTracker().
     */
    public static final class StorageProvider implements vg.a_2 {
        public final AppDependencies component;
        public StorageProvider(AppDependencies component) { this.component = component; }
        /**
         * Every ControllerProvider in the constructor takes this provider: Route, Config, Catalog,
         * Playlist, Playback, Watch and Dispatcher.
         */
        @Override public final Object get() {
            AnalyticsTracker provider = component.getAnalyticsTracker();
            BundleUtils.checkNotNull(provider);
            return provider;
        }
    }
    
    /**
     * Yields the AiService from getAiService().
     */
    public static final class PreferencesProvider implements vg.a_2 {
        public final AppDependencies component;
        public PreferencesProvider(AppDependencies component) { this.component = component; }
        /**
         * Given to ContentProvider2, PlaybackFactory, PlayerProvider and RepositoryProvider.
         */
        @Override public final Object get() {
            AiService provider = component.getAiService();
            BundleUtils.checkNotNull(provider);
            return provider;
        }
    }
    
    /**
     * Yields the ResourceStringProvider from getResourceStringProvider().
     */
    public static final class AccountProvider implements vg.a_2 {
        public final AppDependencies component;
        public AccountProvider(AppDependencies component) { this.component = component; }
        /**
         * Given to ContextBoundFactory, ViewStateFactory, SessionFactory and StoreFactory.
         */
        @Override public final Object get() {
            ResourceStringProvider provider = component.getResourceStringProvider();
            BundleUtils.checkNotNull(provider);
            return provider;
        }
    }
    
    /**
     * Yields the CoreApplication from getContext().
     */
    public static final class ContextProvider implements vg.a_2 {
        public final AppDependencies component;
        public ContextProvider(AppDependencies component) { this.component = component; }
        /**
         * In this component only ContextBoundFactory and ContextProviderFactory receive this
         * provider.
         */
        @Override public final Object get() {
            CoreApplication provider = component.getContext();
            BundleUtils.checkNotNull(provider);
            return provider;
        }
    }
    
    /**
     * Yields the ComponentProvider from getComponentProvider().
     */
    public static final class DatabaseProvider implements vg.a_2 {
        public final AppDependencies component;
        public DatabaseProvider(AppDependencies component) { this.component = component; }
        /**
         * Only CacheFactory, stored as downloadManager, receives this provider.
         */
        @Override public final Object get() {
            ComponentProvider provider = component.getComponentProvider();
            BundleUtils.checkNotNull(provider);
            return provider;
        }
    }
    
    /**
     * Yields the Setup from getSetup().
     */
    public static final class EventBusProvider implements vg.a_2 {
        public final AppDependencies component;
        public EventBusProvider(AppDependencies component) { this.component = component; }
        /**
         * Given to ServiceStateFactory in the session chain and to SessionFactory.
         */
        @Override public final Object get() {
            Setup provider = component.getSetup();
            BundleUtils.checkNotNull(provider);
            return provider;
        }
    }
    
    /**
     * Yields the ExperimentAssignment from getExperimentAssignment().
     */
    public static final class ParserProvider implements vg.a_2 {
        public final AppDependencies component;
        public ParserProvider(AppDependencies component) { this.component = component; }
        /**
         * Only PlaybackFactory receives this provider.
         */
        @Override public final Object get() {
            ExperimentAssignment provider = component.getExperimentAssignment();
            BundleUtils.checkNotNull(provider);
            return provider;
        }
    }
    
    /**
     * Yields the AnalyticsController from getAnalyticsController().
     */
    public static final class CacheProvider implements vg.a_2 {
        public final AppDependencies component;
        public CacheProvider(AppDependencies component) { this.component = component; }
        /**
         * Given to PlaybackFactory, SessionFactory and SharedProvider.
         */
        @Override public final Object get() {
            AnalyticsController provider = component.getAnalyticsController();
            BundleUtils.checkNotNull(provider);
            return provider;
        }
    }
    
    /**
     * Yields the UserPreferences from getUserPreferences().
     */
    public static final class HttpClientProvider implements vg.a_2 {
        public final AppDependencies component;
        public HttpClientProvider(AppDependencies component) { this.component = component; }
        /**
         * Only DownloadModule, the last argument to DownloadManager.create, receives this
         * provider.
         */
        @Override public final Object get() {
            UserPreferences provider = component.getUserPreferences();
            BundleUtils.checkNotNull(provider);
            return provider;
        }
    }
    
    /**
     * Yields the SessionStateHolder from getSessionStateHolder().
     */
    public static final class NetworkProvider implements vg.a_2 {
        public final AppDependencies component;
        public NetworkProvider(AppDependencies component) { this.component = component; }
        /**
         * Given to HandleProvider and to EventPipelineProvider.
         */
        @Override public final Object get() {
            SessionStateHolder provider = component.getSessionStateHolder();
            BundleUtils.checkNotNull(provider);
            return provider;
        }
    }
    
    /**
     * Yields the ConfigApi from getConfigApi().
     */
    public static final class ImageLoaderProvider implements vg.a_2 {
        public final AppDependencies component;
        public ImageLoaderProvider(AppDependencies component) { this.component = component; }
        /**
         * Only ServiceProviderFactory receives this provider.
         */
        @Override public final Object get() {
            ConfigApi provider = component.getConfigApi();
            BundleUtils.checkNotNull(provider);
            return provider;
        }
    }

    /** Injects the dependencies of the given feeds fragment. */
    public final void injectMembers(Object instance) {
        // Any argument that is not a feeds fragment throws ClassCastException here, before any field
        // is set.
        AbstractTvFeedsFragment fragment = (AbstractTvFeedsFragment) instance;
        // The fragment is filled in this order: analyticsController, displayErrorHelper,
        // uiHelpers, valdeLio, viewModelFactoryTv. If a later lookup throws, the fields already
        // set stay set.
        AnalyticsController mediaSource = parentComponent.getAnalyticsController();
        BundleUtils.checkNotNull(mediaSource);
        fragment.analyticsController = mediaSource;
        
        // Taken from the DialogFactory built over the activity and the wrapped fragment, typed as
        // FragmentActivity.
        FragmentActivity fragmentManager = fragmentProvider.get();
        // Both helpers here take the whole parent graph and pick their value from it.
        NavigationController accountController = LocaleProvider.provideNavigationController(parentComponent);
        ErrorMessageApi pendingRequests = androidx.fragment.app.o_2.b(parentComponent);
        // createWrapper() builds a new DeviceInfo on every call, so displayErrorHelper, uiHelpers,
        // both DeviceModelFlags, PromoUseCase and valdeLio each get their own instance.
        DeviceInfo deviceWrapper = createWrapper();
        fragment.displayErrorHelper = new DisplayErrorHelper(fragmentManager, accountController, pendingRequests, deviceWrapper);
        
        // Setup for UiHelpers, fetched directly from the parent; DeviceState below gets its own
        // separate getSetup() result.
        Setup setup = parentComponent.getSetup();
        BundleUtils.checkNotNull(setup);
        
        AppInfoProvider appInfoProvider = com.google.android.exoplayer2.ui.l_2.c(parentComponent);
        DeviceInfo wrapper2 = createWrapper();
        DeviceInfo wrapper3 = createWrapper();
        // UiHelpers receives wrapper2 itself and this flags object built over wrapper3, so it sees
        // two separate DeviceInfo instances.
        DeviceModelFlags config = new DeviceModelFlags(wrapper3);
        // As a dagger.Lazy, the ImageLoaderHolder is produced on the first get() call, not when it
        // is handed to UiHelpers.
        dagger.Lazy imageLoaderProvider = kf.c_2.a(this.viewModelProvider);
        // getResourceStringProvider() is called once per consumer. UiHelpers, DateFormatHelper and
        // TimeLeftFormatter each receive the result of a separate call.
        ResourceStringProvider accountComponentProvider = parentComponent.getResourceStringProvider();
        BundleUtils.checkNotNull(accountComponentProvider);
        ResourceStringProvider preferences = parentComponent.getResourceStringProvider();
        BundleUtils.checkNotNull(preferences);
        DateFormatHelper dateFormatHelper = new DateFormatHelper(preferences);
        ResourceStringProvider auth = parentComponent.getResourceStringProvider();
        BundleUtils.checkNotNull(auth);
        TimeLeftFormatter timeLeftFormatter = new TimeLeftFormatter(auth);
        // Two separate getAnalyticsController() results: the first goes straight to UiHelpers, the
        // second only into FeedCardTracker.
        AnalyticsController analyticsSource = parentComponent.getAnalyticsController();
        BundleUtils.checkNotNull(analyticsSource);
        AnalyticsController analyticsSource2 = parentComponent.getAnalyticsController();
        BundleUtils.checkNotNull(analyticsSource2);
        FeedCardTracker feedCardTracker = new FeedCardTracker(analyticsSource2);
        AccessibilityFocusManager accountComponent = ActionTypeUtils.provideFocusManager(parentComponent);
        
        // UiHelpers takes eleven arguments, in this order: setup, app info, DeviceInfo, flags,
        // lazy image loader, strings, date formatter, time-left formatter, analytics, card tracker
        // and focus manager.
        fragment.uiHelpers = new UiHelpers(setup, appInfoProvider, wrapper2, config, imageLoaderProvider, accountComponentProvider, dateFormatHelper, timeLeftFormatter, analyticsSource, feedCardTracker, accountComponent);
        
        // Context for ValdeLio. TextStyleApplier below receives the result of another getContext()
        // call.
        CoreApplication coreContext = parentComponent.getContext();
        BundleUtils.checkNotNull(coreContext);
        DeviceInfo wrapper5 = createWrapper();
        AppCoroutineDispatchers svodComponent = parentComponent.getAppCoroutineDispatchers();
        BundleUtils.checkNotNull(svodComponent);
        SessionStateHolder sessionManager = parentComponent.getSessionStateHolder();
        BundleUtils.checkNotNull(sessionManager);
        // Wraps the SessionStateHolder for PromoUseCase, its only consumer here.
        SessionProfileRepository sessionProfileRepository = new SessionProfileRepository(sessionManager);
        AiService activityRouter = parentComponent.getAiService();
        BundleUtils.checkNotNull(activityRouter);
        DeviceInfo wrapper6 = createWrapper();
        // PromoUseCase gets wrapper6, a different DeviceInfo from the wrapper5 that goes to
        // ValdeLio.
        PromoUseCase promoUseCase = new PromoUseCase(svodComponent, sessionProfileRepository, activityRouter, wrapper6);
        
        ResourceStringProvider horizontalComponentProvider = parentComponent.getResourceStringProvider();
        BundleUtils.checkNotNull(horizontalComponentProvider);
        CoreApplication vodComponentWrapper = parentComponent.getContext();
        BundleUtils.checkNotNull(vodComponentWrapper);
        ResourcesProvider resourcesProvider = parentComponent.getResourcesProvider();
        BundleUtils.checkNotNull(resourcesProvider);
        // Combines a fresh getContext() result with the parent's ResourcesProvider.
        TextStyleApplier textStyleApplier = new TextStyleApplier(vodComponentWrapper, resourcesProvider);
        
        SdkLibraryAccess scheduleRepository = parentComponent.getSdkLibraryAccess();
        BundleUtils.checkNotNull(scheduleRepository);
        SettingsSource settingsSource = parentComponent.getSettingsSource();
        BundleUtils.checkNotNull(settingsSource);
        DeviceInfo wrapper7 = createWrapper();
        DeviceModelFlags flag = new DeviceModelFlags(wrapper7);
        Setup playbackService2 = parentComponent.getSetup();
        BundleUtils.checkNotNull(playbackService2);
        // DeviceState pairs a fresh Setup with flags over wrapper7, the sixth and last DeviceInfo
        // created in this method.
        DeviceState deviceState = new DeviceState(playbackService2, flag);
        // Reads field a of the homeViewModel built in the constructor and casts it to ItemMapper.
        // If the cast fails, the exception is thrown before valdeLio is assigned.
        ItemMapper itemMapper = (ItemMapper) homeViewModel.a;
        
        // ValdeLio takes nine arguments: context, DeviceInfo, promo use case, strings, text
        // styling, SdkLibraryAccess, settings, device state and item mapper.
        fragment.valdeLio = new ValdeLio(coreContext, wrapper5, promoUseCase, horizontalComponentProvider, textStyleApplier, scheduleRepository, settingsSource, deviceState, itemMapper);
        
        // As a dagger.Lazy, the SharedProvider value is produced on the first get() call from
        // AppViewModelFactory.
        dagger.Lazy shimProvider = kf.c_2.a(this.navigatorImpl);
        fragment.viewModelFactoryTv = new AppViewModelFactory<>(shimProvider);
    }
    
    /**
     * Each call fetches getContext() again and returns a new DeviceInfo over it. injectMembers
     * calls this six times, so no two consumers share an instance.
     */
    public final DeviceInfo createWrapper() {
        CoreApplication app = parentComponent.getContext();
        BundleUtils.checkNotNull(app);
        return new DeviceInfo(app);
    }
}
