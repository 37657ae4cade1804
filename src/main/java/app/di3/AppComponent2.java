/*
 * Wires the dependencies of a ContentFeedFragment and fills its fields. The constructor turns the
 * AppDependencies object into many small providers, each nested class forwarding one getter of d
 * through BundleUtils.checkNotNull, and chains them through factories that end in cardStore and
 * presenterFactory. inject later casts its argument to ContentFeedFragment and reads provider,
 * providerProvider, cardStore and presenterFactory from that graph. It builds every other
 * collaborator on the spot from d. The constructor must run before inject, and inside it each
 * field must be assigned before a later step reads it.
 */
package app.di3;

import ageinfo.ContextBoundFactory;
import ageinfo.ViewModelFactory;
import android.support.v4.media.ModuleProviders;
import androidx.fragment.app.DependencyAccessors;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentHost;
import androidx.fragment.app.FragmentHostModule;
import app.actions.ActionHandler;
import app.actions.ActionTypes;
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
import app.config5.PlaybackControllerProvider;
import app.config5.PlayerConfigControllerProvider;
import app.config5.PlaylistControllerProvider;
import app.config5.PremiumControlsControllerProvider;
import app.config5.SessionOrProvider;
import app.config5.WatchControllerProvider;
import app.config5.WatchHistoryProvider;
import app.content2.ContentProvider2;
import app.content2.ListingProvider;
import app.content2.PlayerProvider;
import app.content2.RepositoryProvider;
import app.content5.FeedCardMapper;
import app.context2.ContextProviderFactory;
import app.context2.DeviceInfo;
import app.controllers.AccessibilityFocusManager;
import app.controllers.FeedController;
import app.controllers.FocusTracker;
import app.controllers.NavigationController;
import core.CoreApplication;
import app.coroutines.AppCoroutineDispatchers;
import app.data.SdkLibraryAccess;
import app.dependency.MediaServiceFactory;
import app.content5.DeviceState;
import app.device2.ConfigApi;
import app.usecase.ExperimentAssignment;
import app.experiments.ExperimentChecker;
import app.factories.HandleProvider;
import app.factories.MediaHandle;
import app.factories.ServiceProviderFactory;
import app.factories2.DependencyBundle;
import app.factories2.SessionFactory;
import app.factories2.StoreFactory;
import app.factory5.AnalyticsTracker;
import app.feeds.SharedProvider;
import app.feedui.CardViewFactory;
import app.feedui.FeedViewBinder;
import app.library.CacheRegistry;
import app.library.LibraryProvider;
import app.library.LibraryStore;
import app.mapping.CardStore;
import app.mapping.ScopeRegistry;
import app.model.Setup;
import app.playback3.DownloadManager;
import app.playback3.DownloadModule;
import app.playback3.DownloadStore;
import app.preferences.UserPreferences;
import app.presentation.DateFormatHelper;
import app.presentation.FormatSettings;
import app.presentation.UiHelpers;
import app.presentation.UiHelpersFactory;
import app.restring.ResourceStringProvider;
import app.routing.Router;
import app.ui.DialogFactory;
import app.ui.ImageLoaderHolder;
import app.usecase.PlaybackFactory;
import app.usecase.PlaybackServiceFactory;
import app.usecase.PlaybackSession;
import app.viewmodel.LazyViewModelFactory;
import oy.ViewStateFactory;
import com.google.android.exoplayer2.ui.PlayerDependencyProviders;
import di.repository.CacheRepositoryFactory;
import di.repository.ConfigFactory;
import di.repository.RequestFactory;
import di.repository.ResultFactory;
import di.repository.ServiceFactory;
import inject.ValueProvider;
import lazy.LazyValue;
import live2.CacheFactory;
import player.settings3.SettingsSource;
import providers.CachedProviders;
import providers.InstanceHolder;
import session.SessionStateHolder;
import unnamed.ActionHandlerModule;
import unnamed.ActionTypeModule;
import util.BundleUtils;

/*
 * Builds the providers for ContentFeedFragment and injects its members.
 */
public final class AppComponent2 {
    /**
     * The single source for every lookup: each nested provider keeps its own reference to this
     * same object, and inject and createDeviceInfo call its getters directly.
     */
    public final AppDependencies d;

    public ValueProvider<Fragment> provideProvider;
    /**
     * Read only by inject, whose get() result becomes the NavigationController host.
     */
    public ValueProvider<FragmentHost> provider;
    /**
     * inject receives this only wrapped in a LazyValue and never calls get() on it itself.
     */
    public ValueProvider<ImageLoaderHolder> providerProvider;

    /**
     * Feeds ContentServiceProvider, DownloadManager.create, DownloadStore, SessionOrProvider,
     * LibraryStore, WatchHistoryProvider and the DependencyBundle behind cardStore.
     */
    public RouterProvider databaseProvider;
    public FileProvider sharingRouter;
    /**
     * Reaches the fragment only through the DependencyBundle that becomes cardStore.
     */
    public CacheRegistry sharedRepositoryProvider;
    /**
     * The same instance goes into ServiceProviderFactory, ViewModelFactory and the
     * DependencyBundle.
     */
    public PlayerConfigControllerProvider playerConfigProvider;
    /**
     * Wraps MediaProvider; passed to ServiceProviderFactory and later to RepositoryProvider.
     */
    public HandleProvider feedStoreProvider;
    /**
     * Consumed by ContentProvider2 and again by SharedProvider.create as its ninth argument.
     */
    public ServiceProviderFactory cardFetchHandlerProvider;
    /**
     * Feeds ContentProvider2, PlaybackFactory, PlayerProvider and RepositoryProvider.
     */
    public SessionProvider playbackEventListenerProvider;
    /**
     * Feeds ContextBoundFactory, ViewStateFactory, SessionFactory and StoreFactory.
     */
    public ConnectivityProvider preferencesProvider;

    /**
     * Shared by ListingProvider, PlayerProvider and RepositoryProvider.
     */
    public ViewModelFactory feedServiceAdapterProvider;
    /**
     * Built only from ClockProvider, then shared by ListingProvider, PlayerProvider and
     * SharedProvider.
     */
    public CacheFactory player_valdeLioCoroutineScope;
    /**
     * Feeds ConfigFactory, ViewStateFactory and SharedProvider.
     */
    public ContentProvider2 leafletMapProvider;

    /**
     * This field and feedPromoFetcherProvider, feedAnalyticsTrackerProvider,
     * premiumDecoratorProvider and appContextRefProvider are each used only as arguments of
     * DownloadManager.create.
     */
    public ServiceFactory feedCardClickHandlerProvider;
    public CacheRepositoryFactory feedPromoFetcherProvider;
    /**
     * Feeds ServiceStateFactory and SessionFactory.
     */
    public EventBusProvider loginProvider;

    public HandlerFactory feedAnalyticsTrackerProvider;
    public RequestFactory premiumDecoratorProvider;

    public ResultFactory appContextRefProvider;

    /**
     * The most widely shared provider here: EventPipelineProvider, PlaybackServiceFactory,
     * ViewStateFactory, StoreFactory and SharedProvider all take it.
     */
    public CatalogControllerProvider layoutCoordinatorProvider;

    /**
     * Feeds UiHelpersFactory and PlayerProvider.
     */
    public ContextProviderFactory feedEventBufferProvider;
    /**
     * Feeds EventPipelineProvider and LibraryProvider.
     */
    public UiHelpersFactory app_crashlyticsEngineProvider;

    /**
     * Feeds PlaybackFactory, SessionFactory and SharedProvider.
     */
    public StorageProvider networkMonitorProvider;
    /**
     * Assigned inside the EventPipelineProvider.create argument list, then read again by
     * PlaybackServiceFactory.
     */
    public PlaylistControllerProvider playlistControllerProvider;

    public DownloadManager downloadManagerProvider;
    /**
     * With downloadManagerProvider, these five all go into the DependencyBundle;
     * deepLinkResolverProvider also reaches SharedProvider and categoryNavigationHandlerProvider
     * also reaches StoreFactory.
     */
    public DownloadStore networkSchedulerProvider;
    public SessionOrProvider deepLinkResolverProvider;

    public LibraryStore categoryNavigationHandlerProvider;
    public LibraryProvider libraryProvider;

    /**
     * Result of ScopeRegistry.create; StoreFactory takes it, and inject casts one of its fields to
     * CardStore.
     */
    public kf.e_2 cardStore;
    /**
     * Used only by SharedProvider.create.
     */
    public PremiumControlsControllerProvider premiumControlsProvider;

    /**
     * The last value the constructor builds; inject hands it to the fragment only behind a
     * LazyValue.
     */
    public SharedProvider presenterFactory;

    // Provider for dependencies.getContext()
    public static final class ContextProvider implements ValueProvider {

        public final AppDependencies d;

        public ContextProvider(AppDependencies d) {
            this.d = d;
        }

        /**
         * Calls d.getContext() on every get() and stores nothing, so callers see whatever d
         * returns at that moment; every nested provider below follows the same pattern. This one
         * feeds ContextBoundFactory and ContextProviderFactory.
         */
        @Override
        public Object get() {
            CoreApplication provider = this.d.getContext();
            BundleUtils.checkNotNull(provider);
            return provider;
        }
    }

    // Provider for dependencies.getAiService()
    public static final class SessionProvider implements ValueProvider {

        public final AppDependencies d;

        public SessionProvider(AppDependencies d) {
            this.d = d;
        }

        @Override
        public Object get() {
            AiService provider = this.d.getAiService();
            BundleUtils.checkNotNull(provider);
            return provider;
        }
    }

    // Provider for dependencies.getSessionStateHolder()
    public static final class MediaProvider implements ValueProvider {

        public final AppDependencies d;

        public MediaProvider(AppDependencies d) {
            this.d = d;
        }

        /**
         * Feeds HandleProvider and EventPipelineProvider.create.
         */
        @Override
        public Object get() {
            SessionStateHolder provider = this.d.getSessionStateHolder();
            BundleUtils.checkNotNull(provider);
            return provider;
        }
    }

    // Provider for dependencies.getConfigApi()
    public static final class SchedulerProvider implements ValueProvider {

        public final AppDependencies d;

        public SchedulerProvider(AppDependencies d) {
            this.d = d;
        }

        /**
         * Used only by ServiceProviderFactory.
         */
        @Override
        public Object get() {
            ConfigApi provider = this.d.getConfigApi();
            BundleUtils.checkNotNull(provider);
            return provider;
        }
    }

    // Provider for dependencies.getSdkLibraryAccess()
    public static final class RouterProvider implements ValueProvider {

        public final AppDependencies d;

        public RouterProvider(AppDependencies d) {
            this.d = d;
        }

        @Override
        public Object get() {
            SdkLibraryAccess provider = this.d.getSdkLibraryAccess();
            BundleUtils.checkNotNull(provider);
            return provider;
        }
    }

    // Provider for dependencies.getAnalyticsTracker()
    public static final class FileProvider implements ValueProvider {

        public final AppDependencies d;

        public FileProvider(AppDependencies d) {
            this.d = d;
        }

        @Override
        public Object get() {
            AnalyticsTracker provider = this.d.getAnalyticsTracker();
            BundleUtils.checkNotNull(provider);
            return provider;
        }
    }

    // Provider for dependencies.getResourceStringProvider()
    public static final class ConnectivityProvider implements ValueProvider {

        public final AppDependencies d;

        public ConnectivityProvider(AppDependencies d) {
            this.d = d;
        }

        @Override
        public Object get() {
            ResourceStringProvider provider = this.d.getResourceStringProvider();
            BundleUtils.checkNotNull(provider);
            return provider;
        }
    }

    // Provider for dependencies.getComponentProvider()
    public static final class ClockProvider implements ValueProvider {

        public final AppDependencies d;

        public ClockProvider(AppDependencies d) {
            this.d = d;
        }

        /**
         * Used only by CacheFactory.
         */
        @Override
        public Object get() {
            ComponentProvider provider = this.d.getComponentProvider();
            BundleUtils.checkNotNull(provider);
            return provider;
        }
    }

    // Provider for dependencies.getSetup()
    public static final class EventBusProvider implements ValueProvider {

        public final AppDependencies d;

        public EventBusProvider(AppDependencies d) {
            this.d = d;
        }

        @Override
        public Object get() {
            Setup provider = this.d.getSetup();
            BundleUtils.checkNotNull(provider);
            return provider;
        }
    }

    // Provider for dependencies.getExperimentAssignment()
    public static final class StorageProvider implements ValueProvider {

        public final AppDependencies d;

        public StorageProvider(AppDependencies d) {
            this.d = d;
        }

        @Override
        public Object get() {
            ExperimentAssignment provider = this.d.getExperimentAssignment();
            BundleUtils.checkNotNull(provider);
            return provider;
        }
    }

    // Provider for dependencies.getPlaybackSession()
    public static final class PlaybackSessionProvider implements ValueProvider {

        public final AppDependencies d;

        public PlaybackSessionProvider(AppDependencies d) {
            this.d = d;
        }

        /**
         * Used only by PlaybackFactory.
         */
        @Override
        public Object get() {
            PlaybackSession provider = this.d.getPlaybackSession();
            BundleUtils.checkNotNull(provider);
            return provider;
        }
    }

    // Provider for dependencies.getUserPreferences()
    public static final class CacheProvider implements ValueProvider {

        public final AppDependencies d;

        public CacheProvider(AppDependencies d) {
            this.d = d;
        }

        /**
         * Used only by DownloadModule.
         */
        @Override
        public Object get() {
            UserPreferences provider = this.d.getUserPreferences();
            BundleUtils.checkNotNull(provider);
            return provider;
        }
    }

    // Provider for dependencies.getCoroutineDispatchers()
    public static final class NavigatorProvider implements ValueProvider {

        public final AppDependencies d;

        public NavigatorProvider(AppDependencies d) {
            this.d = d;
        }

        /**
         * Used only by PlayerProvider.create, which gets a new instance.
         */
        @Override
        public Object get() {
            AppCoroutineDispatchers provider = this.d.getCoroutineDispatchers();
            BundleUtils.checkNotNull(provider);
            return provider;
        }
    }

    /**
     * Builds the graph eagerly, and the body itself calls get() on no provider. Statements run in
     * dependency order; a reference field moved below the step that passes it on would still be
     * null when handed over.
     */
    public AppComponent2(
        FragmentHostModule activity,
        AppDependencies d,
        ContentFeedFragment fragment
    ) {
        this.d = d;
        // This one wrapped holder serves as provideProvider, as DialogFactory's input and, through
        // provideProvider, as createImageLoaderProvider's input.
        ValueProvider create = CachedProviders.cached(InstanceHolder.of(fragment));
        this.provideProvider = create;
        // FragmentHost provider built from the activity module and the fragment provider.
        ValueProvider new_Context = CachedProviders.cached(new DialogFactory(activity, create));
        this.provider = new_Context;
        this.providerProvider = ModuleProviders.createImageLoaderProvider(activity, this.provideProvider);
        RouterProvider new_ProviderFactory = new RouterProvider(d);
        this.databaseProvider = new_ProviderFactory;
        FileProvider new_ProviderFactory2 = new FileProvider(d);
        this.sharingRouter = new_ProviderFactory2;
        // RouteControllerProvider, PlayerConfigControllerProvider, CatalogControllerProvider,
        // PlaylistControllerProvider, PlaybackControllerProvider, WatchControllerProvider and
        // PremiumControlsControllerProvider are all built from this same FileProvider.
        RouteControllerProvider cacheControllerProvider = new RouteControllerProvider(new_ProviderFactory2);
        this.sharedRepositoryProvider = new CacheRegistry(cacheControllerProvider);
        PlayerConfigControllerProvider playerConfigControllerProvider = new PlayerConfigControllerProvider(new_ProviderFactory2);
        this.playerConfigProvider = playerConfigControllerProvider;
        SchedulerProvider schedulerProvider = new SchedulerProvider(d);
        MediaProvider mediaProvider = new MediaProvider(d);
        HandleProvider handleProvider = new HandleProvider(mediaProvider);
        this.feedStoreProvider = handleProvider;
        ServiceProviderFactory serviceProviderFactory = new ServiceProviderFactory(playerConfigControllerProvider, schedulerProvider, handleProvider);
        this.cardFetchHandlerProvider = serviceProviderFactory;
        SessionProvider sessionProvider = new SessionProvider(d);
        this.playbackEventListenerProvider = sessionProvider;
        ContextProvider contextProvider = new ContextProvider(d);
        ConnectivityProvider connectivityProvider = new ConnectivityProvider(d);
        this.preferencesProvider = connectivityProvider;
        // One ContextBoundFactory instance is shared by ViewModelFactory and ListingProvider.
        ContextBoundFactory new_ContextBoundFactory = new ContextBoundFactory(contextProvider, connectivityProvider);
        ViewModelFactory new_ViewModelFactory = new ViewModelFactory(new_ContextBoundFactory, playerConfigControllerProvider);
        this.feedServiceAdapterProvider = new_ViewModelFactory;
        ClockProvider clockProvider = new ClockProvider(d);
        this.player_valdeLioCoroutineScope = new CacheFactory(clockProvider);
        // Reads player_valdeLioCoroutineScope, so the CacheFactory assignment above has to come
        // first.
        ListingProvider listingProvider = new ListingProvider(new_ContextBoundFactory, new_ViewModelFactory, this.player_valdeLioCoroutineScope);
        // Joins the service factory, the AI-service provider and the listing chain built just
        // above.
        ContentProvider2 contentProvider2 = new ContentProvider2(serviceProviderFactory, sessionProvider, listingProvider);
        this.leafletMapProvider = contentProvider2;
        ConfigFactory configFactory = new ConfigFactory(contentProvider2);
        this.feedCardClickHandlerProvider = new ServiceFactory(configFactory);
        this.feedPromoFetcherProvider = new CacheRepositoryFactory();
        // Reuses databaseProvider's RouterProvider; together with the Setup provider it starts the
        // ServiceStateFactory, ControllerFactory, HandlerFactory chain.
        ContentServiceProvider contentServiceProvider = new ContentServiceProvider(new_ProviderFactory);
        EventBusProvider eventBusProvider = new EventBusProvider(d);
        this.loginProvider = eventBusProvider;
        ServiceStateFactory serviceStateFactory = new ServiceStateFactory(contentServiceProvider, eventBusProvider);
        ControllerFactory controllerFactory = new ControllerFactory(serviceStateFactory);
        this.feedAnalyticsTrackerProvider = new HandlerFactory(controllerFactory);
        this.premiumDecoratorProvider = new RequestFactory();
        this.appContextRefProvider = new ResultFactory();
        this.layoutCoordinatorProvider = new CatalogControllerProvider(new_ProviderFactory2);
        this.feedEventBufferProvider = new ContextProviderFactory(contextProvider);
        // Reads feedEventBufferProvider, so it has to stay after the line above.
        this.app_crashlyticsEngineProvider = new UiHelpersFactory(this.feedEventBufferProvider);
        PlaybackSessionProvider playbackSessionProvider = new PlaybackSessionProvider(d);
        this.networkMonitorProvider = new StorageProvider(d);
        // Java evaluates these arguments left to right, so playlistControllerProvider is stored
        // before create runs and before PlaybackServiceFactory reads it; pulling the assignment
        // out must keep it ahead of that read.
        EventPipelineProvider create3 = EventPipelineProvider.create(this.layoutCoordinatorProvider, this.app_crashlyticsEngineProvider, new PlaybackFactory(sessionProvider, playbackSessionProvider, this.networkMonitorProvider), this.playlistControllerProvider = new PlaylistControllerProvider(new_ProviderFactory2), mediaProvider);
        ObserverFactoryProvider cacheResetHandlerProvider = new ObserverFactoryProvider(create3);
        // MediaServiceFactory and DownloadModule exist only as DownloadManager.create inputs.
        MediaServiceFactory feedEventBufferProvider2 = new MediaServiceFactory();
        DownloadModule downloadModule = new DownloadModule(new CacheProvider(d));
        // Every field passed here is assigned earlier in this constructor;
        // cacheResetHandlerProvider carries the EventPipelineProvider built above.
        this.downloadManagerProvider = DownloadManager.create(this.databaseProvider, this.feedCardClickHandlerProvider, this.feedPromoFetcherProvider, this.feedAnalyticsTrackerProvider, this.premiumDecoratorProvider, this.appContextRefProvider, cacheResetHandlerProvider, feedEventBufferProvider2, downloadModule);
        this.networkSchedulerProvider = new DownloadStore(this.databaseProvider);
        this.deepLinkResolverProvider = new SessionOrProvider(this.databaseProvider);
        this.categoryNavigationHandlerProvider = new LibraryStore(this.databaseProvider);
        this.libraryProvider = new LibraryProvider(this.app_crashlyticsEngineProvider);
        // One WatchHistoryProvider is shared by PlaybackServiceFactory and ViewStateFactory.
        WatchHistoryProvider networkRequestBuilderProvider = new WatchHistoryProvider(this.databaseProvider);
        PlaybackServiceFactory sessionMirrorProvider = new PlaybackServiceFactory(this.layoutCoordinatorProvider, networkRequestBuilderProvider, this.playlistControllerProvider);
        PlaybackControllerProvider gridSpanWealthManagerProvider = new PlaybackControllerProvider(this.sharingRouter);
        // Consumed only by SessionFactory, which in turn goes into the DependencyBundle.
        ViewStateFactory subsCacheProvider = ViewStateFactory.create(sessionMirrorProvider, this.leafletMapProvider, this.layoutCoordinatorProvider, gridSpanWealthManagerProvider, this.preferencesProvider, networkRequestBuilderProvider);
        SessionFactory sessionV2InterceptorProvider = new SessionFactory(subsCacheProvider, this.preferencesProvider, this.networkMonitorProvider, this.loginProvider);
        WatchControllerProvider playerBrowseViewModelProvider = new WatchControllerProvider(this.sharingRouter);
        // DependencyBundle takes eight fields, all assigned above, plus the two locals
        // sessionV2InterceptorProvider and playerBrowseViewModelProvider.
        this.cardStore = ScopeRegistry.create(DependencyBundle.create(this.databaseProvider, this.sharedRepositoryProvider, this.downloadManagerProvider, this.networkSchedulerProvider, this.deepLinkResolverProvider, this.categoryNavigationHandlerProvider, this.libraryProvider, sessionV2InterceptorProvider, playerBrowseViewModelProvider, this.playerConfigProvider));
        this.premiumControlsProvider = new PremiumControlsControllerProvider(this.sharingRouter);
        // PlayerProvider takes a fresh NavigatorProvider and four providers built earlier.
        PlayerProvider premiumComponentProvider = PlayerProvider.create(new NavigatorProvider(d), this.feedEventBufferProvider, this.feedServiceAdapterProvider, this.playbackEventListenerProvider, this.player_valdeLioCoroutineScope);
        RepositoryProvider premiumStateProvider = new RepositoryProvider(this.feedStoreProvider, this.feedServiceAdapterProvider, this.playbackEventListenerProvider);
        // Reads cardStore, so it must follow the ScopeRegistry.create step.
        StoreFactory rowPresenterFactoryProvider = new StoreFactory(this.cardStore, this.layoutCoordinatorProvider, this.categoryNavigationHandlerProvider, this.preferencesProvider);
        // Built last because its ten inputs include nearly every chain above.
        this.presenterFactory = SharedProvider.create(this.layoutCoordinatorProvider, this.networkMonitorProvider, this.deepLinkResolverProvider, this.premiumControlsProvider, this.player_valdeLioCoroutineScope, premiumComponentProvider, premiumStateProvider, this.leafletMapProvider, this.cardFetchHandlerProvider, rowPresenterFactoryProvider);
    }

    /**
     * Returns a new DeviceInfo on every call, reading the context from d each time; inject calls
     * it six times, so no two consumers share one instance.
     */
    public final DeviceInfo createDeviceInfo() {
        CoreApplication context = d.getContext();
        BundleUtils.checkNotNull(context);
        return new DeviceInfo(context);
    }

    // Fills the injected fields of a ContentFeedFragment.
    public final void inject(Object instance) {
        // An argument of any other type makes this cast throw ClassCastException. Five fragment
        // fields get set: experimentAssignment, navigationController, feedController,
        // feedViewBinder and viewModelFactory.
        ContentFeedFragment fragment = (ContentFeedFragment) instance;
        // Getters on d run again for each consumer instead of reusing one result:
        // getExperimentAssignment three times, getResourceStringProvider four times, getSetup
        // twice.
        ExperimentAssignment experimentAssignment = d.getExperimentAssignment();
        BundleUtils.checkNotNull(experimentAssignment);
        fragment.experimentAssignment = experimentAssignment;
        // The host comes from the provider built on DialogFactory in the constructor.
        FragmentHost host = provider.get();
        // These static module helpers take d itself rather than one dependency.
        ActionHandler actionHandler = ActionHandlerModule.provideActionHandler(d);
        Router router = DependencyAccessors.provideRouter(d);
        DeviceInfo deviceInfo = createDeviceInfo();
        fragment.navigationController = new NavigationController(host, actionHandler, router, deviceInfo);
        Setup setup = d.getSetup();
        BundleUtils.checkNotNull(setup);
        DeviceState deviceState = PlayerDependencyProviders.provideDeviceState(d);
        DeviceInfo deviceInfo2 = createDeviceInfo();
        // deviceInfo3 goes into UiHelpers while deviceInfo2 goes to FeedController directly, so
        // the two hold separate DeviceInfo instances.
        DeviceInfo deviceInfo3 = createDeviceInfo();
        UiHelpers uiHelpers = new UiHelpers(deviceInfo3);
        // Passed as a LazyValue over providerProvider; no get() is called on providerProvider
        // here.
        LazyValue imageLoaderHolder = CachedProviders.lazy(providerProvider);
        ResourceStringProvider resources = d.getResourceStringProvider();
        BundleUtils.checkNotNull(resources);
        ResourceStringProvider resources2 = d.getResourceStringProvider();
        BundleUtils.checkNotNull(resources2);
        AccessibilityFocusManager focusManager = new AccessibilityFocusManager(resources2);
        ResourceStringProvider resources3 = d.getResourceStringProvider();
        BundleUtils.checkNotNull(resources3);
        FocusTracker focusTracker = new FocusTracker(resources3);
        ExperimentAssignment experimentAssignment2 = d.getExperimentAssignment();
        BundleUtils.checkNotNull(experimentAssignment2);
        ExperimentAssignment experimentAssignment3 = d.getExperimentAssignment();
        BundleUtils.checkNotNull(experimentAssignment3);
        // ExperimentChecker wraps its own lookup, separate from experimentAssignment2 passed
        // beside it.
        ExperimentChecker experimentChecker = new ExperimentChecker(experimentAssignment3);
        ActionTypes actionTypes = ActionTypeModule.provideActionTypes(d);
        fragment.feedController = new FeedController(setup, deviceState, deviceInfo2, uiHelpers, imageLoaderHolder, resources, focusManager, focusTracker, experimentAssignment2, experimentChecker, actionTypes);
        CoreApplication context = d.getContext();
        BundleUtils.checkNotNull(context);
        DeviceInfo deviceInfo4 = createDeviceInfo();
        AppCoroutineDispatchers dispatchers = d.getCoroutineDispatchers();
        BundleUtils.checkNotNull(dispatchers);
        SessionStateHolder sessionStateHolder = d.getSessionStateHolder();
        BundleUtils.checkNotNull(sessionStateHolder);
        // Built straight from the session-state holder, whereas the constructor reaches the same
        // getter through MediaProvider and HandleProvider.
        MediaHandle mediaHandle = new MediaHandle(sessionStateHolder);
        AiService aiService = d.getAiService();
        BundleUtils.checkNotNull(aiService);
        DeviceInfo deviceInfo5 = createDeviceInfo();
        CardViewFactory cardViewFactory = new CardViewFactory(dispatchers, mediaHandle, aiService, deviceInfo5);
        ResourceStringProvider resources4 = d.getResourceStringProvider();
        BundleUtils.checkNotNull(resources4);
        CoreApplication context2 = d.getContext();
        BundleUtils.checkNotNull(context2);
        FormatSettings formatSettings = d.getFormatSettings();
        BundleUtils.checkNotNull(formatSettings);
        // Combines a separate context lookup with the format settings.
        DateFormatHelper dateFormatHelper = new DateFormatHelper(context2, formatSettings);
        SdkLibraryAccess sdkLibraryAccess = d.getSdkLibraryAccess();
        BundleUtils.checkNotNull(sdkLibraryAccess);
        SettingsSource settingsSource = d.getSettingsSource();
        BundleUtils.checkNotNull(settingsSource);
        DeviceInfo deviceInfo6 = createDeviceInfo();
        UiHelpers uiHelpers2 = new UiHelpers(deviceInfo6);
        Setup setup2 = d.getSetup();
        BundleUtils.checkNotNull(setup2);
        FeedCardMapper feedCardMapper = new FeedCardMapper(setup2, uiHelpers2);
        // The cast throws ClassCastException if that field of cardStore holds a non-CardStore
        // value.
        CardStore cardStoreValue = (CardStore) cardStore.a;
        fragment.feedViewBinder = new FeedViewBinder(context, deviceInfo4, cardViewFactory, resources4, dateFormatHelper, sdkLibraryAccess, settingsSource, feedCardMapper, cardStoreValue);
        // The presenterFactory graph reaches the fragment only through this LazyValue inside
        // LazyViewModelFactory; no get() is called on it here.
        LazyValue presenterFactoryLazy = CachedProviders.lazy(presenterFactory);
        fragment.viewModelFactory = new LazyViewModelFactory<>(presenterFactoryLazy);
    }

}
