/*
 * Wires a feature's object graph by hand and fills the fields of an InjectionTarget. The
 * constructor turns AppDependencies getters into small vg.a_2 providers, which it chains into
 * factories and keeps in fields. Each provider re-reads its getter on every get(). A provider must
 * exist before anything built from it, so the construction order follows the arguments.
 * injectMembers runs on a fully built component: it reads more values straight from dependencies,
 * passes each through w0_2.E, and assigns five fields of the target. It reaches the constructor's
 * results through fragmentFactoryProvider, sessionProvider, mainPresenter and mainFragmentFactory.
 */
package app.component;

import androidx.fragment.app.c1_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsController;
import analytics.FeedCardTracker;
import ageinfo.ContextBoundFactory;
import ageinfo.ViewModelFactory;
import app.ai.AiService;
import app.analytics3.EventPipelineProvider;
import app.analytics3.ObserverFactoryProvider;
import app.chapters.ControllerFactory;
import app.chapters.HandlerFactory;
import app.chapters.ServiceStateFactory;
import app.component2.ComponentProvider;
import app.config5.AppDependencies;
import app.config5.CacheStoreProvider;
import app.config5.CatalogControllerProvider;
import app.config5.ContentServiceProvider;
import app.config5.ControllerProvider;
import app.config5.DataSourceProvider;
import app.config5.PlaybackControllerProvider;
import app.config5.PlaylistControllerProvider;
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
import core.CoreApplication;
import app.coroutines.AppCoroutineDispatchers;
import app.data.SdkLibraryAccess;
import app.dependency.MediaServiceFactory;
import app.device2.ConfigApi;
import app.di6.AppViewModelFactory;
import app.factory5.AnalyticsTracker;
import app.errormessage.ErrorMessageApi;
import app.factories.HandleProvider;
import app.factories.ServiceProviderFactory;
import app.factories.SessionProfileRepository;
import app.factories2.DependencyBundle;
import app.factories2.SessionFactory;
import app.factories2.StoreFactory;
import app.feeds.MainViewModelProvider;
import app.glide.generated.ConfigFactory;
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
import app.ui.DialogFactory;
import app.ui.ImageLoaderHolder;
import app.usecase.ExperimentAssignment;
import app.usecase.PlaybackFactory;
import app.usecase.PlaybackServiceFactory;
import oy.ViewStateFactory;
import di.repository.CacheRepositoryFactory;
import di.repository.RepositoryServiceFactory;
import di.repository.RequestFactory;
import di.repository.ResultFactory;
import di.repository.ServiceFactory;
import valdelio.ValdeLio;
import valdelio.PromoUseCase;
import lb.w0_2;
import live2.CacheFactory;
import player.settings3.SettingsSource;
import session.SessionStateHolder;

/**
 * Builds the feature's providers from its dependencies and injects an {@link InjectionTarget}.
 */
public final class AppComponent {

    /**
     * The same AppDependencies object is handed to every nested provider built in the constructor,
     * and injectMembers and createContextHelper read it again directly.
     */
    public final AppDependencies dependencies;
    /**
     * Set from kf.c_2.b(kf.e_2.a(mainActivity)) and used both for the DialogFactory behind
     * fragmentFactoryProvider and for sessionProvider.
     */
    public vg.a_2<Fragment> fragmentManagerProvider;
    public vg.a_2<FragmentActivity> fragmentFactoryProvider;
    public vg.a_2<ImageLoaderHolder> sessionProvider;
    public PreferenceProvider preferenceStoreProvider;
    public AuthProvider authProvider;
    public CacheRegistry requestHandler;
    public CacheStoreProvider cacheStore;
    /**
     * Holds a PlaybackProvider, whose get() returns dependencies.getSessionStateHolder().
     */
    public PlaybackProvider httpClientProvider;
    public HandleProvider loggerProvider;
    public ServiceProviderFactory analyticsTracker;
    /**
     * Holds a DeviceProvider, whose get() returns dependencies.getAiService().
     */
    public DeviceProvider timeProvider;
    /**
     * Holds a ConnectivityProvider, whose get() returns dependencies.getResourceStringProvider().
     */
    public ConnectivityProvider connectivityProvider;
    public ViewModelFactory imageLoader;
    public CacheFactory bitmapPool;
    public ContentProvider2 repository;
    public ServiceFactory playerController;
    public CacheRepositoryFactory playbackState;
    /**
     * Holds an AnalyticsProvider, whose get() returns dependencies.getSetup().
     */
    public AnalyticsProvider resourceProvider;
    public HandlerFactory searchController;
    public RequestFactory contentCache;
    public ResultFactory favoritesStore;
    public CatalogControllerProvider catalogControllerProvider;
    public ContextProviderFactory networkInfoProvider;
    public ConfigFactory cookieStore;
    /**
     * Holds a SessionProvider, whose get() returns dependencies.getAnalyticsController().
     */
    public SessionProvider sessionManager;
    /**
     * Assigned inside the argument list of EventPipelineProvider.create, not on a statement of its
     * own.
     */
    public PlaylistControllerProvider clock;
    public DownloadManager viewController;
    public DownloadStore eventBus;
    public SessionOrProvider downloadManager;
    public LibraryStore playlistStore;
    public LibraryProvider themeProvider;
    /**
     * Set only after ScopeRegistry.create has run in the constructor; injectMembers casts its a
     * member to ItemMapper.
     */
    public kf.e_2 mainPresenter;
    public DataSourceProvider dataSource;
    public MainViewModelProvider mainFragmentFactory;

    /**
     * The body calls no provider's get() directly; it only creates providers and hands them to
     * constructors and static create methods.
     */
    public AppComponent(c1_2 activity, AppDependencies dependencies, InjectionTarget mainActivity) {
        this.dependencies = dependencies;


        // fragmentManager and fragmentManagerProvider refer to the same object; DialogFactory
        // receives the raw local, and android.support.v4.media.a_2.c receives the field.
        vg.a_2 fragmentManager = fragmentManagerProvider = kf.c_2.b(kf.e_2.a(mainActivity));
        this.fragmentFactoryProvider = kf.c_2.b(new DialogFactory(activity, fragmentManager));
        this.sessionProvider = android.support.v4.media.a_2.c(activity, fragmentManagerProvider);

        preferenceStoreProvider = new PreferenceProvider(dependencies);

        authProvider = new AuthProvider(dependencies);
        // ControllerProvider is kept only as a local, as the input to requestHandler.
        ControllerProvider controllerProvider = new ControllerProvider(authProvider);

        requestHandler = new CacheRegistry(controllerProvider);
        cacheStore = new CacheStoreProvider(authProvider);

        StorageProvider sessionStoreProvider = new StorageProvider(dependencies);
        httpClientProvider = new PlaybackProvider(dependencies);

        loggerProvider = new HandleProvider(httpClientProvider);
        analyticsTracker = new ServiceProviderFactory(
                cacheStore,
                sessionStoreProvider,
                loggerProvider);

        timeProvider = new DeviceProvider(dependencies);
        ApplicationContextProvider applicationContextProvider = new ApplicationContextProvider(dependencies);
        connectivityProvider = new ConnectivityProvider(dependencies);
        ContextBoundFactory contextBoundFactory = new ContextBoundFactory(applicationContextProvider, connectivityProvider);

        imageLoader = new ViewModelFactory(contextBoundFactory, cacheStore);
        DownloadProvider downloadModule = new DownloadProvider(dependencies);
        bitmapPool = new CacheFactory(downloadModule);
        ListingProvider listingProvider = new ListingProvider(contextBoundFactory, imageLoader, bitmapPool);
        repository = new ContentProvider2(analyticsTracker, timeProvider,
                listingProvider);

        playerController = new ServiceFactory(new RepositoryServiceFactory(repository));
        // CacheRepositoryFactory, RequestFactory and ResultFactory take no arguments; they are
        // built here only to be handed to DownloadManager.create.
        playbackState = new CacheRepositoryFactory();
        ContentServiceProvider contentServiceProvider = new ContentServiceProvider(preferenceStoreProvider);

        resourceProvider = new AnalyticsProvider(dependencies);
        ServiceStateFactory serviceStateFactory = new ServiceStateFactory(contentServiceProvider, resourceProvider);
        ControllerFactory controllerFactory = new ControllerFactory(serviceStateFactory);
        searchController = new HandlerFactory(controllerFactory);
        contentCache = new RequestFactory();
        favoritesStore = new ResultFactory();

        catalogControllerProvider = new CatalogControllerProvider(authProvider);
        networkInfoProvider = new ContextProviderFactory(applicationContextProvider);
        cookieStore = new ConfigFactory(networkInfoProvider);

        UserProvider userProvider = new UserProvider(dependencies);
        sessionManager = new SessionProvider(dependencies);

        // Java evaluates arguments left to right, so clock is assigned before httpClientProvider
        // is read, and well before PlaybackServiceFactory uses clock further down.
        EventPipelineProvider eventPipelineProvider = EventPipelineProvider.create(
                catalogControllerProvider, cookieStore,
                new PlaybackFactory(timeProvider, userProvider, sessionManager),
                clock = new PlaylistControllerProvider(authProvider), httpClientProvider);
        ObserverFactoryProvider observerFactoryProvider = new ObserverFactoryProvider(eventPipelineProvider);

        MediaServiceFactory mediaServiceFactory = new MediaServiceFactory();
        SettingsProvider settingsProvider = new SettingsProvider(dependencies);
        DownloadModule downloadModule1 = new DownloadModule(settingsProvider);

        // All nine providers passed here must already exist; moving this call above them would
        // pass null fields or fail to compile for the locals.
        viewController = DownloadManager.create(
                preferenceStoreProvider,
                playerController, playbackState, searchController, contentCache,
                favoritesStore,
                observerFactoryProvider,
                mediaServiceFactory,
                downloadModule1);


        // settingsStore is only another name for preferenceStoreProvider; DownloadStore,
        // SessionOrProvider, LibraryStore and WatchHistoryProvider all share it.
        PreferenceProvider settingsStore = preferenceStoreProvider;
        eventBus = new DownloadStore(settingsStore);
        downloadManager = new SessionOrProvider(settingsStore);
        playlistStore = new LibraryStore(settingsStore);
        themeProvider = new LibraryProvider(cookieStore);

        WatchHistoryProvider orderHistoryProvider = new WatchHistoryProvider(settingsStore);
        PlaybackServiceFactory playbackServiceFactory = new PlaybackServiceFactory(catalogControllerProvider, orderHistoryProvider, clock);
        PlaybackControllerProvider fraudMonitorProvider = new PlaybackControllerProvider(authProvider);
        // orderHistoryProvider goes both to PlaybackServiceFactory and to ViewStateFactory, so the
        // two share one WatchHistoryProvider.
        ViewStateFactory viewStateFactory = ViewStateFactory.create(playbackServiceFactory, repository, catalogControllerProvider,
                fraudMonitorProvider, connectivityProvider, orderHistoryProvider);
        SessionFactory sessionFactory = new SessionFactory(viewStateFactory, connectivityProvider, sessionManager, resourceProvider);
        WatchControllerProvider eventReporterProvider = new WatchControllerProvider(authProvider);

        // This local mainPresenter shadows the field of the same name; it is copied into the field
        // next and is also passed to StoreFactory below.
        kf.e_2 mainPresenter = ScopeRegistry.create(DependencyBundle.create(
                preferenceStoreProvider, requestHandler, viewController, eventBus,
                downloadManager, playlistStore, themeProvider, sessionFactory, eventReporterProvider, cacheStore));
        this.mainPresenter = mainPresenter;
        dataSource = new DataSourceProvider(authProvider);
        // ContextProvider is created inline here and is used nowhere else in the component.
        PlayerProvider playerProvider = PlayerProvider.create(
                new ContextProvider(dependencies),
                networkInfoProvider,
                imageLoader, timeProvider, bitmapPool);

        RepositoryProvider repositoryProvider = new RepositoryProvider(loggerProvider, imageLoader,
                this.timeProvider);


        // Factory composition
        this.mainFragmentFactory = MainViewModelProvider.create(
                httpClientProvider,
                this.bitmapPool,
                this.repository,
                this.catalogControllerProvider,
                sessionManager,
                downloadManager,
                this.dataSource,
                playerProvider,
                repositoryProvider, this.analyticsTracker,
                new StoreFactory(mainPresenter, this.catalogControllerProvider, playlistStore, connectivityProvider));


    }

    /**
     * Reads getContext() on every call and wraps it in a new DeviceInfo, so each caller gets its
     * own instance; injectMembers makes six of them, one per consumer.
     */
    public final DeviceInfo createContextHelper() {
        CoreApplication context = dependencies.getContext();
        w0_2.E(context);
        return new DeviceInfo(context);
    }

    /**
     * Expects an InjectionTarget; any other object throws ClassCastException at the cast. Each
     * call builds fresh helpers for analyticsController, displayErrorHelper, uiHelpers, valdeLio
     * and viewModelFactory rather than reusing earlier ones.
     */
    public final void injectMembers(Object instance) {
        InjectionTarget mainActivity = (InjectionTarget) instance;

        var mediaSource = dependencies.getAnalyticsController();
        w0_2.E(mediaSource);
        mainActivity.analyticsController = mediaSource;

        // fragmentFactoryProvider wraps the DialogFactory built in the constructor, and its result
        // becomes the first DisplayErrorHelper argument.
        FragmentActivity fragmentFactory = fragmentFactoryProvider.get();


        // Both the NavigationController and the ErrorMessageApi come from static helpers that take
        // dependencies, not from getters called here.
        NavigationController feedbackNavigator = unnamed.LocaleProvider.getNavigationController(dependencies);
        ErrorMessageApi errorMessageApi = androidx.fragment.app.o_2.b(dependencies);


        DisplayErrorHelper displayErrorHelper = new DisplayErrorHelper(fragmentFactory, feedbackNavigator, errorMessageApi, createContextHelper());
        mainActivity.displayErrorHelper = displayErrorHelper;

        // This Setup goes to UiHelpers; DeviceState later gets its own reference from a second
        // getSetup() call.
        Setup playbackService = dependencies.getSetup();
        w0_2.E(playbackService);
        AppInfoProvider appInfoProvider = com.google.android.exoplayer2.ui.l_2.c(dependencies);


        // deviceInfo1 goes to UiHelpers directly, and deviceInfo2 reaches it only through
        // DeviceModelFlags, so the two are separate DeviceInfo objects.
        DeviceInfo deviceInfo1 = createContextHelper();
        DeviceInfo deviceInfo2 = createContextHelper();
        DeviceModelFlags deviceModelFlags = new DeviceModelFlags(deviceInfo2);
        // UiHelpers gets sessionProvider wrapped as a dagger.Lazy by kf.c_2.a, not the
        // ImageLoaderHolder itself.
        dagger.Lazy imageLoaderHolder = kf.c_2.a(sessionProvider);


        // getResourceStringProvider is called once per consumer, and each result is passed through w0_2.E
        // before use.
        ResourceStringProvider resourceStringProvider = dependencies.getResourceStringProvider();
        w0_2.E(resourceStringProvider);

        ResourceStringProvider dateResources = dependencies.getResourceStringProvider();
        w0_2.E(dateResources);
        DateFormatHelper dateFormatHelper = new DateFormatHelper(dateResources);
        ResourceStringProvider timeResources = dependencies.getResourceStringProvider();
        w0_2.E(timeResources);
        TimeLeftFormatter timeLeftFormatter = new TimeLeftFormatter(timeResources);

        AnalyticsController mediaSource1 = dependencies.getAnalyticsController();
        w0_2.E(mediaSource1);
        // getAnalyticsController is read twice: one result goes to UiHelpers directly, the other is
        // wrapped in FeedCardTracker.
        AnalyticsController mediaSource2 = dependencies.getAnalyticsController();
        w0_2.E(mediaSource2);
        FeedCardTracker feedCardTracker = new FeedCardTracker(mediaSource2);

        AccessibilityFocusManager accessibilityFocusManager = unnamed.AccessibilityProvider.getAccessibilityFocusManager(dependencies);

        UiHelpers uiHelpers = new UiHelpers(playbackService, appInfoProvider, deviceInfo1, deviceModelFlags, imageLoaderHolder, resourceStringProvider, dateFormatHelper, timeLeftFormatter, mediaSource1, feedCardTracker, accessibilityFocusManager);

        mainActivity.uiHelpers = uiHelpers;

        // coreApplication goes to ValdeLio; a second getContext() result, coreApplication1, goes
        // to TextStyleApplier.
        CoreApplication coreApplication = dependencies.getContext();
        w0_2.E(coreApplication);

        DeviceInfo deviceInfo3 = createContextHelper();

        AppCoroutineDispatchers appCoroutineDispatchers = dependencies.getAppCoroutineDispatchers();
        w0_2.E(appCoroutineDispatchers);

        SessionStateHolder sessionStateHolder = dependencies.getSessionStateHolder();
        w0_2.E(sessionStateHolder);
        // SessionProfileRepository wraps the SessionStateHolder and is used only as PromoUseCase's
        // second argument.
        SessionProfileRepository contextHolder = new SessionProfileRepository(sessionStateHolder);

        AiService aiService = dependencies.getAiService();
        w0_2.E(aiService);

        DeviceInfo deviceInfo4 = createContextHelper();
        // PromoUseCase is assembled from the dispatchers, the session profile, the AiService and
        // deviceInfo4, and it is then only handed to ValdeLio.
        PromoUseCase promoUseCase = new PromoUseCase(appCoroutineDispatchers, contextHolder, aiService, deviceInfo4);

        ResourceStringProvider resourceStringProvider1 = dependencies.getResourceStringProvider();
        w0_2.E(resourceStringProvider1);


        CoreApplication coreApplication1 = dependencies.getContext();
        w0_2.E(coreApplication1);
        ResourcesProvider resourcesProvider = dependencies.getResourcesProvider();
        w0_2.E(resourcesProvider);

        TextStyleApplier viewTargetFactory = new TextStyleApplier(coreApplication1, resourcesProvider);

        SdkLibraryAccess sdkLibraryAccess = dependencies.getSdkLibraryAccess();
        w0_2.E(sdkLibraryAccess);

        SettingsSource settingsSource = dependencies.getSettingsSource();
        w0_2.E(settingsSource);

        DeviceInfo deviceInfo5 = createContextHelper();
        // deviceModelFlags1 is distinct from the deviceModelFlags given to UiHelpers and is used
        // only inside DeviceState.
        DeviceModelFlags deviceModelFlags1 = new DeviceModelFlags(deviceInfo5);

        Setup setup = dependencies.getSetup();
        w0_2.E(setup);

        DeviceState deviceState = new DeviceState(setup, deviceModelFlags1);

        // Relies on the constructor having set mainPresenter; the cast throws ClassCastException
        // if the member holds anything other than an ItemMapper.
        ItemMapper itemMapper = (ItemMapper) mainPresenter.a;
        ValdeLio valdeLio = new ValdeLio(
                coreApplication, deviceInfo3, promoUseCase, resourceStringProvider1, viewTargetFactory, sdkLibraryAccess, settingsSource, deviceState, itemMapper
        );
        mainActivity.valdeLio = valdeLio;

        // viewModelFactory receives mainFragmentFactory wrapped by kf.c_2.a as a dagger.Lazy
        // rather than the provider itself.
        dagger.Lazy sessionProviderProvider = kf.c_2.a(mainFragmentFactory);

        mainActivity.viewModelFactory = new AppViewModelFactory<>(sessionProviderProvider);
    }

    /**
     * Yields dependencies.getSetup(), a Setup. The class keeps no copy, so every get()
     * calls the getter again.
     */
    public static final class AnalyticsProvider implements vg.a_2 {
        /**
         * Stored as resourceProvider, this provider feeds ServiceStateFactory and SessionFactory.
         */
        public final AppDependencies dependencies;

        public AnalyticsProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            Setup service = dependencies.getSetup();
            w0_2.E(service);
            return service;
        }
    }

    /**
     * Yields dependencies.getUserPreferences(), a UserPreferences, read again on every get().
     */
    public static final class SettingsProvider implements vg.a_2 {
        /**
         * Reached only through the DownloadModule built in the constructor.
         */
        public final AppDependencies dependencies;

        public SettingsProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            UserPreferences service = dependencies.getUserPreferences();
            w0_2.E(service);
            return service;
        }
    }

    /**
     * Yields dependencies.getAnalyticsController(), an AnalyticsController, read again on every get().
     */
    public static final class SessionProvider implements vg.a_2 {
        /**
         * Stored as sessionManager, it feeds PlaybackFactory, SessionFactory and
         * MainViewModelProvider.
         */
        public final AppDependencies dependencies;

        public SessionProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            AnalyticsController service = dependencies.getAnalyticsController();
            w0_2.E(service);
            return service;
        }
    }

    /**
     * Yields dependencies.getExperimentAssignment(), an ExperimentAssignment, read again on every get().
     */
    public static final class UserProvider implements vg.a_2 {
        /**
         * Used only by the PlaybackFactory built inside the EventPipelineProvider.create call.
         */
        public final AppDependencies dependencies;

        public UserProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            ExperimentAssignment service = dependencies.getExperimentAssignment();
            w0_2.E(service);
            return service;
        }
    }

    /**
     * Yields dependencies.getComponentProvider(), a ComponentProvider, read again on every get().
     */
    public static final class DownloadProvider implements vg.a_2 {
        /**
         * Used only as the input to CacheFactory, which is stored as bitmapPool.
         */
        public final AppDependencies dependencies;

        public DownloadProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            ComponentProvider module = dependencies.getComponentProvider();
            w0_2.E(module);
            return module;
        }
    }

    /**
     * Yields dependencies.getResourceStringProvider(), a ResourceStringProvider, read again on every get().
     */
    public static final class ConnectivityProvider implements vg.a_2 {
        /**
         * Stored as connectivityProvider, it feeds ContextBoundFactory, ViewStateFactory,
         * SessionFactory and StoreFactory.
         */
        public final AppDependencies dependencies;

        public ConnectivityProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            ResourceStringProvider provider = dependencies.getResourceStringProvider();
            w0_2.E(provider);
            return provider;
        }
    }

    /**
     * Yields dependencies.getContext(), a CoreApplication, read again on every get();
     * ContextBoundFactory and ContextProviderFactory share the one instance built in the
     * constructor.
     */
    public static final class ApplicationContextProvider implements vg.a_2 {
        public final AppDependencies dependencies;

        public ApplicationContextProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            CoreApplication context = dependencies.getContext();
            w0_2.E(context);
            return context;
        }
    }

    /**
     * Yields dependencies.getAiService(), an AiService, read again on every get().
     */
    public static final class DeviceProvider implements vg.a_2 {
        /**
         * Stored as timeProvider, it feeds ContentProvider2, PlaybackFactory, PlayerProvider and
         * RepositoryProvider.
         */
        public final AppDependencies dependencies;

        public DeviceProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            AiService networkClient = dependencies.getAiService();
            w0_2.E(networkClient);
            return networkClient;
        }
    }

    /**
     * Yields dependencies.getConfigApi(), a ConfigApi, read again on every get().
     */
    public static final class StorageProvider implements vg.a_2 {
        /**
         * Built once in the constructor and passed only to ServiceProviderFactory.
         */
        public final AppDependencies dependencies;

        public StorageProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            ConfigApi service = dependencies.getConfigApi();
            w0_2.E(service);
            return service;
        }
    }

    /**
     * Yields dependencies.getSessionStateHolder(), a SessionStateHolder, read again on every get().
     */
    public static final class PlaybackProvider implements vg.a_2 {
        /**
         * Stored as httpClientProvider, it feeds HandleProvider, EventPipelineProvider and
         * MainViewModelProvider.
         */
        public final AppDependencies dependencies;

        public PlaybackProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            SessionStateHolder client = dependencies.getSessionStateHolder();
            w0_2.E(client);
            return client;
        }
    }

    /**
     * Yields dependencies.getAnalyticsTracker(), an AnalyticsTracker, read again on every get().
     */
    public static final class AuthProvider implements vg.a_2 {
        /**
         * Seven providers in the constructor are built on this one, from ControllerProvider to
         * DataSourceProvider.
         */
        public final AppDependencies dependencies;

        public AuthProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            AnalyticsTracker client = dependencies.getAnalyticsTracker();
            w0_2.E(client);
            return client;
        }
    }

    /**
     * Yields dependencies.getSdkLibraryAccess(), a SdkLibraryAccess, read again on every get().
     */
    public static final class PreferenceProvider implements vg.a_2 {
        /**
         * Stored as preferenceStoreProvider, it also reaches ContentServiceProvider,
         * DownloadManager.create and DependencyBundle.
         */
        public final AppDependencies dependencies;

        public PreferenceProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            SdkLibraryAccess service = dependencies.getSdkLibraryAccess();
            w0_2.E(service);
            return service;
        }
    }

    /**
     * Yields dependencies.getAppCoroutineDispatchers(), an AppCoroutineDispatchers, read again on every
     * get().
     */
    public static final class ContextProvider implements vg.a_2 {
        public final AppDependencies dependencies;

        public ContextProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            AppCoroutineDispatchers dispatchers = dependencies.getAppCoroutineDispatchers();
            w0_2.E(dispatchers);
            return dispatchers;
        }
    }
}
