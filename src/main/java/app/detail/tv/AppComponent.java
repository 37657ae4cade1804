/*
 * Builds the dependency graph for the TV detail screen from one AppDependencies container, then
 * fills a TvDetailFragment's fields from it. The constructor stores the container and runs
 * initialize, which creates each provider and factory only after the objects it takes. Objects
 * kept in fields stay reachable later, while objects that only feed others stay local. Each nested
 * provider class adapts one container getter into something other factories can hold. inject works
 * on an already built component: it reads some values straight from the container and others from
 * fields that initialize set, such as uiFactory, dialogProvider and fragmentManagerProvider.
 */
package app.detail.tv;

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
import util.Checks;
import app.component2.ComponentProvider;
import app.config5.AppDependencies;
import app.config5.CatalogControllerProvider;
import app.config5.ContentServiceProvider;
import app.config5.ConfigControllerProvider;
import app.glide.generated.StringFormatter;
import app.config5.DownloadSessionProvider;
import app.config5.RouteControllerProvider;
import app.config5.PlayServiceProvider;
import app.config5.PlaybackControllerProvider;
import app.config5.PlaylistControllerProvider;
import app.config5.SessionOrProvider;
import app.config5.WatchControllerProvider;
import app.config5.WatchHistoryProvider;
import app.content2.ContentProvider2;
import app.content2.ListingProvider;
import app.context2.ContextProviderFactory;
import app.context2.DeviceInfo;
import app.controllers.AccessibilityFocusManager;
import app.controllers.NavigationController;
import core.CoreApplication;
import app.coroutines.AppCoroutineDispatchers;
import app.data.SdkLibraryAccess;
import app.dependency.MediaServiceFactory;
import app.detail.UiFactory;
import app.device2.ConfigApi;
import app.di6.AppViewModelFactory;
import app.errormessage.ErrorMessageApi;
import app.factories.HandleProvider;
import app.factories.ServiceProviderFactory;
import app.factories2.DependencyBundle;
import app.factories2.SessionFactory;
import app.factories2.StoreFactory;
import app.factory5.AnalyticsTracker;
import app.glide.generated.ConfigFactory;
import app.glide.generated.DeviceModelFlags;
import detailmodule.DetailModule;
import di.InstanceProvider;
import app.library.CacheRegistry;
import app.library.LibraryProvider;
import app.library.LibraryStore;
import app.mapping.ScopeRegistry;
import app.model.Setup;
import di.repository.CacheRepositoryFactory;
import di.repository.RequestFactory;
import di.repository.ResultFactory;
import di.repository.ServiceFactory;
import app.playback3.DownloadManager;
import app.playback3.DownloadModule;
import app.playback3.DownloadStore;
import app.preferences.UserPreferences;
import app.presentation.DateFormatHelper;
import app.presentation.DisplayErrorHelper;
import app.presentation.TimeLeftFormatter;
import app.presentation.UiHelpers;
import app.presenter2.PresenterFactory;
import javax.inject.Provider;
import app.restring.ResourceStringProvider;
import session.SessionStateHolder;
import app.session.state.AppInfoProvider;
import app.ui.DialogFactory;
import app.ui.ImageLoaderHolder;
import app.usecase.ExperimentAssignment;
import app.usecase.PlaybackFactory;
import app.usecase.PlaybackServiceFactory;
import oy.ViewStateFactory;
import live2.CacheFactory;
import unnamed.ActionTypeUtils;
import unnamed.NavigationModule;

public final class AppComponent {
    public final AppComponent self = this;
    /**
     * Final and assigned before initialize runs; createContextHelper and inject read through it on
     * every call rather than keeping the results.
     */
    public final AppDependencies appContainer;
    /**
     * Fields from here to tokenProvider are assigned only inside initialize, so each is null until
     * the line that builds it has run; keeping them as public fields rather than locals makes them
     * reachable through ComponentSelfProvider.
     */
    public AnalyticsProvider analyticsProvider;
    public CatalogControllerProvider networkModule;
    public ConfigProvider configProvider;
    public CacheRegistry cacheRegistry;
    public ConfigControllerProvider dataModule;
    public HandleProvider sessionManager;
    public ServiceProviderFactory sessionHandler;
    public PreferencesProvider preferencesProvider;
    public ClientProvider clientProvider;
    public ViewModelFactory requestFactory;
    public CacheFactory cacheFactory;
    public ListingProvider syncManager;
    public ContentProvider2 syncScheduler;
    public ServiceFactory playerController;
    public CacheRepositoryFactory playbackStore;
    public SessionProvider sessionProvider;
    public HandlerFactory streamProvider;
    public RequestFactory playlistController;
    public ResultFactory searchController;
    public ContextProviderFactory feedFactory;
    public ConfigFactory eventBus;
    public SettingsProvider settingsProvider;
    public PlaylistControllerProvider userSession;
    public DownloadManager downloadManager;
    public DownloadStore downloadStore;
    public SessionOrProvider authModule;
    public LibraryStore libraryStore;
    public LibraryProvider libraryProvider;
    public PlaybackServiceFactory navigator;
    public PlaybackControllerProvider routingModule;
    public kf.e_2 scopeProvider;
    public StoreFactory viewModelFactory;
    public Provider<PresenterFactory> themeProvider;
    public UiFactory uiFactory;
    public Provider<Fragment> fragmentProvider;
    public Provider<ImageLoaderHolder> dialogProvider;
    public Provider<FragmentActivity> fragmentManagerProvider;
    public PlayServiceProvider prefetchModule;
    public DownloadSessionProvider tracker;
    public TokenProvider tokenProvider;

    /**
     * appContainer is set before initialize so that it already holds the container while
     * initialize hands this half-built component to ComponentSelfProvider.
     */
    public AppComponent(DetailModule hostActivity, c1_2 fragmentActivity,
                        AppDependencies appDependencies, TvDetailFragment tvDetailFragment) {
        this.appContainer = appDependencies;
        this.initialize(hostActivity, fragmentActivity, appDependencies, tvDetailFragment);
    }

    /**
     * Steps run in dependency order: each constructor gets objects made on earlier lines. Moving a
     * line above the one that builds its input would pass null for a field, since fields start as
     * null, or fail to compile for a local used before it is declared.
     */
    private void initialize(DetailModule hostActivity, c1_2 fragmentActivity,
                            AppDependencies appDependencies, TvDetailFragment tvDetailFragment) {
        // Built first because six controller providers take it: networkModule,
        // routeControllerProvider, dataModule, userSession, routingModule and trackingProvider.
        this.analyticsProvider = new AnalyticsProvider(appDependencies);
        this.networkModule = new CatalogControllerProvider(this.analyticsProvider);
        // Shared by many later consumers, among them ContentServiceProvider, DownloadManager,
        // DownloadStore, LibraryStore, WatchHistoryProvider and DependencyBundle, so it must exist
        // before any of them.
        this.configProvider = new ConfigProvider(appDependencies);
        RouteControllerProvider routeControllerProvider = new RouteControllerProvider(this.analyticsProvider);
        // routeControllerProvider stays local: cacheRegistry is its only consumer, and it later
        // goes into DependencyBundle.
        this.cacheRegistry = new CacheRegistry(routeControllerProvider);
        this.dataModule = new ConfigControllerProvider(this.analyticsProvider);
        ResourceProvider resourceProvider = new ResourceProvider(appDependencies);
        ExecutorProvider executorProvider = new ExecutorProvider(appDependencies);
        this.sessionManager = new HandleProvider(executorProvider);
        // Needs dataModule, resourceProvider (the ConfigApi source) and sessionManager, so all
        // three are built above.
        this.sessionHandler = new ServiceProviderFactory(this.dataModule, resourceProvider,
                this.sessionManager);
        this.preferencesProvider = new PreferencesProvider(appDependencies);
        ContextProvider contextProvider = new ContextProvider(appDependencies);
        this.clientProvider = new ClientProvider(appDependencies);
        // Combines the Context source and the ResourceStringProvider source; requestFactory and
        // syncManager both take this one instance.
        ContextBoundFactory contextBoundFactory = new ContextBoundFactory(contextProvider,
                this.clientProvider);
        this.requestFactory = new ViewModelFactory(contextBoundFactory, this.dataModule);
        DataCacheProvider dataCacheProvider = new DataCacheProvider(appDependencies);
        this.cacheFactory = new CacheFactory(dataCacheProvider);
        // Depends on requestFactory and cacheFactory, so it has to follow the two lines that build
        // them.
        this.syncManager = new ListingProvider(contextBoundFactory, this.requestFactory, this.cacheFactory);
        // Joins sessionHandler, preferencesProvider (which yields AiService) and syncManager. The
        // result feeds the service factory below, and later ViewStateFactory and UiFactory.
        this.syncScheduler = new ContentProvider2(this.sessionHandler,
                this.preferencesProvider, this.syncManager);
        // Written with its full name because the simple name ConfigFactory is already imported
        // from app.glide.generated for eventBus.
        di.repository.ConfigFactory serviceSourceFactory = new di.repository.ConfigFactory(this.syncScheduler);
        this.playerController = new ServiceFactory(serviceSourceFactory);
        this.playbackStore = new CacheRepositoryFactory();
        ContentServiceProvider contentServiceProvider = new ContentServiceProvider(this.configProvider);
        this.sessionProvider = new SessionProvider(appDependencies);
        // Pairs the SdkLibraryAccess-backed content service with the Setup source. Its only path
        // onward is ControllerFactory into streamProvider, which DownloadManager takes.
        ServiceStateFactory serviceStateFactory = new ServiceStateFactory(contentServiceProvider,
                this.sessionProvider);
        ControllerFactory controllerFactory = new ControllerFactory(serviceStateFactory);
        this.streamProvider = new HandlerFactory(controllerFactory);
        this.playlistController = new RequestFactory();
        this.searchController = new ResultFactory();
        this.feedFactory = new ContextProviderFactory(contextProvider);
        this.eventBus = new ConfigFactory(this.feedFactory);
        NavigationStateProvider navigationStateProvider = new NavigationStateProvider(appDependencies);
        this.settingsProvider = new SettingsProvider(appDependencies);
        // PlaybackFactory takes three container-backed sources: AiService, ExperimentAssignment
        // and AnalyticsController. It is used only by the event pipeline below.
        PlaybackFactory playbackFactory = new PlaybackFactory(this.preferencesProvider,
                navigationStateProvider, this.settingsProvider);
        this.userSession = new PlaylistControllerProvider(this.analyticsProvider);
        // All five inputs (networkModule, eventBus, playbackFactory, userSession and
        // executorProvider) must already be built, which is why userSession is assigned on the
        // line before.
        EventPipelineProvider eventPipelineProvider = EventPipelineProvider.create(this.networkModule,
                this.eventBus, playbackFactory, this.userSession, executorProvider);
        ObserverFactoryProvider observerFactoryProvider = new ObserverFactoryProvider(eventPipelineProvider);
        MediaServiceFactory mediaServiceFactory = new MediaServiceFactory();
        TaskSchedulerProvider taskSchedulerProvider = new TaskSchedulerProvider(appDependencies);
        DownloadModule downloadModule = new DownloadModule(taskSchedulerProvider);
        // Takes nine collaborators by position. The observer provider made from the event pipeline
        // links download handling to the analytics path built just above.
        this.downloadManager = DownloadManager.create(this.configProvider,
                this.playerController, this.playbackStore, this.streamProvider,
                this.playlistController, this.searchController, observerFactoryProvider,
                mediaServiceFactory, downloadModule);
        this.downloadStore = new DownloadStore(this.configProvider);
        this.authModule = new SessionOrProvider(this.configProvider);
        this.libraryStore = new LibraryStore(this.configProvider);
        this.libraryProvider = new LibraryProvider(this.eventBus);
        WatchHistoryProvider watchHistoryProvider = new WatchHistoryProvider(this.configProvider);
        // watchHistoryProvider goes both into navigator here and straight into ViewStateFactory on
        // the next step, so both share one instance.
        this.navigator = new PlaybackServiceFactory(this.networkModule,
                watchHistoryProvider, this.userSession);
        this.routingModule = new PlaybackControllerProvider(this.analyticsProvider);
        ViewStateFactory viewStateFactory = ViewStateFactory.create(this.navigator, this.syncScheduler,
                this.networkModule, this.routingModule, this.clientProvider, watchHistoryProvider);
        SessionFactory sessionFactory = new SessionFactory(viewStateFactory, this.clientProvider,
                this.settingsProvider, this.sessionProvider);
        WatchControllerProvider trackingProvider = new WatchControllerProvider(this.analyticsProvider);
        // Gathers ten earlier objects into one bundle. ScopeRegistry.create needs it, and
        // StoreFactory in turn needs the scopeProvider it yields.
        DependencyBundle dependencyBundle = DependencyBundle.create(this.configProvider,
                this.cacheRegistry, this.downloadManager, this.downloadStore, this.authModule,
                this.libraryStore, this.libraryProvider, sessionFactory,
                trackingProvider, this.dataModule);
        this.scopeProvider = ScopeRegistry.create(dependencyBundle);
        this.viewModelFactory = new StoreFactory(this.scopeProvider, this.networkModule,
                this.libraryStore, this.clientProvider);
        // Must be assigned before UiFactory.create on the following lines, which takes it as an
        // argument.
        this.themeProvider = kf.c_2.b(new EmptyStateFactory(hostActivity));
        // Gets this component while initialize is still running. fragmentProvider, dialogProvider,
        // fragmentManagerProvider, prefetchModule, tracker and tokenProvider are still null until
        // the last lines below have run.
        ComponentSelfProvider componentSelfProvider = new ComponentSelfProvider(this);
        // The view model is PhoneDetailViewModel, built as the phone graph builds it (see UiFactory).
        this.uiFactory = UiFactory.create(this.networkModule, this.settingsProvider,
                this.clientProvider, this.themeProvider, componentSelfProvider,
                this.syncScheduler, this.sessionManager);
        // Wraps the fragment given to the constructor; FragmentFactory.get returns it through this
        // provider.
        InstanceProvider fragmentInstanceProvider = InstanceProvider.of(tvDetailFragment);
        // Built before dialogProvider and fragmentManagerProvider because both take it together
        // with fragmentActivity.
        this.fragmentProvider = kf.c_2.b(new FragmentFactory(hostActivity,
                fragmentInstanceProvider));
        this.dialogProvider = android.support.v4.media.a_2.c(fragmentActivity, this.fragmentProvider);
        // inject calls get on this provider each time it runs, to obtain the FragmentActivity it
        // passes to DisplayErrorHelper.
        this.fragmentManagerProvider = kf.c_2.b(new DialogFactory(fragmentActivity,
                this.fragmentProvider));
        // Nothing later in initialize takes these last three; they are only stored in fields.
        this.prefetchModule = new PlayServiceProvider(this.configProvider);
        this.tracker = new DownloadSessionProvider(this.configProvider);
        this.tokenProvider = new TokenProvider(appDependencies);
    }

    /**
     * Reads the context anew on each call and returns a new DeviceInfo, so inject's three calls
     * yield three separate instances over the same context. A null context fails checkNotNull
     * before any DeviceInfo is made.
     */
    public final DeviceInfo createContextHelper() {
        CoreApplication coreApplication = this.appContainer.getContext();
        Checks.checkNotNull(coreApplication);
        return new DeviceInfo(coreApplication);
    }

    // Fills the dependencies of the detail fragment.
    public final void inject(Object instance) {
        // An instance of any other type throws ClassCastException here, before any field is set.
        TvDetailFragment fragment = (TvDetailFragment) instance;
        // Each value is checked right before it is used. A failure midway leaves the fragment
        // fields assigned earlier in place and the later ones unset.
        AnalyticsController analyticsController = this.appContainer.getAnalyticsController();
        Checks.checkNotNull(analyticsController);
        fragment.analyticsController = analyticsController;
        dagger.Lazy uiFactoryLazy = kf.c_2.a(this.uiFactory);
        fragment.viewModelFactory = new AppViewModelFactory<>(uiFactoryLazy);
        // NavigationModule is asked again for DisplayErrorHelper further down, so the fragment
        // field and the helper each get the result of a separate call.
        fragment.navigationController = NavigationModule.provideNavigationController(this.appContainer);
        Setup setup = this.appContainer.getSetup();
        Checks.checkNotNull(setup);
        AppInfoProvider appInfoProvider = com.google.android.exoplayer2.ui.l_2.c(this.appContainer);
        // Two DeviceInfo objects are made: the first goes straight into UiHelpers, and the second
        // is wrapped in DeviceModelFlags.
        DeviceInfo deviceInfo = createContextHelper();
        DeviceInfo flagsDeviceInfo = createContextHelper();
        DeviceModelFlags deviceModelFlags = new DeviceModelFlags(flagsDeviceInfo);
        dagger.Lazy dialogLazy = kf.c_2.a(this.dialogProvider);
        // getResourceStringProvider is read three times and getAnalyticsController twice more, one read per consumer,
        // each checked on its own.
        ResourceStringProvider resourceStringProvider = this.appContainer.getResourceStringProvider();
        Checks.checkNotNull(resourceStringProvider);
        ResourceStringProvider dateResources = this.appContainer.getResourceStringProvider();
        Checks.checkNotNull(dateResources);
        DateFormatHelper dateFormatHelper = new DateFormatHelper(dateResources);
        ResourceStringProvider timeResources = this.appContainer.getResourceStringProvider();
        Checks.checkNotNull(timeResources);
        TimeLeftFormatter timeLeftFormatter = new TimeLeftFormatter(timeResources);
        AnalyticsController helperAnalytics = this.appContainer.getAnalyticsController();
        Checks.checkNotNull(helperAnalytics);
        AnalyticsController trackerAnalytics = this.appContainer.getAnalyticsController();
        Checks.checkNotNull(trackerAnalytics);
        // trackerAnalytics feeds FeedCardTracker, while helperAnalytics goes into UiHelpers
        // directly.
        FeedCardTracker feedCardTracker = new FeedCardTracker(trackerAnalytics);
        AccessibilityFocusManager accessibilityFocusManager = ActionTypeUtils.provideFocusManager(this.appContainer);
        // Takes eleven arguments by position, and every one of them is produced above in this
        // method.
        fragment.uiHelpers = new UiHelpers(setup, appInfoProvider, deviceInfo, deviceModelFlags,
                dialogLazy, resourceStringProvider, dateFormatHelper, timeLeftFormatter,
                helperAnalytics, feedCardTracker, accessibilityFocusManager);
        // Takes the FragmentActivity from the provider built in initialize, so inject can run only
        // once construction has finished.
        FragmentActivity fragmentManager = this.fragmentManagerProvider.get();
        NavigationController navigationController = NavigationModule.provideNavigationController(this.appContainer);
        ErrorMessageApi errorMessageApi = androidx.fragment.app.o_2.b(this.appContainer);
        // This is the third DeviceInfo made by this method, and it belongs only to
        // DisplayErrorHelper.
        DeviceInfo errorDeviceInfo = createContextHelper();
        // The last field inject sets; reaching it means every check above has passed.
        fragment.displayErrorHelper = new DisplayErrorHelper(fragmentManager, navigationController,
                errorMessageApi, errorDeviceInfo);
    }

    /** Returns this component; UiFactory reads its fields when it builds the view model. */
    public static final class ComponentSelfProvider implements vg.a_2<AppComponent> {
        public final AppComponent component;

        public ComponentSelfProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public AppComponent get() {
            // Hands back the same component on every call, including calls made while its
            // initialize is still running.
            return this.component;
        }
    }

    /**
     * Nested providers each hold the container and call one getter on every get(), with no
     * caching, and a null fails Checks.checkNotNull. This one returns getAnalyticsTracker.
     */
    public static final class AnalyticsProvider implements vg.a_2<AnalyticsTracker> {
        public final AppDependencies container;

        @Override
        public AnalyticsTracker get() {
            AnalyticsTracker analyticsTracker = this.container.getAnalyticsTracker();
            Checks.checkNotNull(analyticsTracker);
            return analyticsTracker;
        }

        /**
         * The container is only stored here; nothing is read from it until get is called.
         */
        public AnalyticsProvider(AppDependencies appDependencies) {
            this.container = appDependencies;
            return;
        }
    }

    /**
     * Returns getSdkLibraryAccess as the SdkLibraryAccess.
     */
    public static final class ConfigProvider implements vg.a_2<SdkLibraryAccess> {
        public final AppDependencies container;

        @Override
        public SdkLibraryAccess get() {
            SdkLibraryAccess sdkLibraryAccess = this.container.getSdkLibraryAccess();
            Checks.checkNotNull(sdkLibraryAccess);
            return sdkLibraryAccess;
        }

        public ConfigProvider(AppDependencies appDependencies) {
            this.container = appDependencies;
            return;
        }
    }

    /**
     * Returns getResourceStringProvider; this is the same source inject reads for its string resources.
     */
    public static final class ClientProvider implements vg.a_2<StringFormatter> {
        public final AppDependencies container;

        /**
         * Declared as a provider of StringFormatter, yet get returns ResourceStringProvider; Java
         * allows this covariant return only because ResourceStringProvider is a StringFormatter
         * subtype. ContextBoundFactory, ViewStateFactory, SessionFactory, StoreFactory and
         * UiFactory all take this provider.
         */
        @Override
        public ResourceStringProvider get() {
            ResourceStringProvider resourceStringProvider = this.container.getResourceStringProvider();
            Checks.checkNotNull(resourceStringProvider);
            return resourceStringProvider;
        }

        public ClientProvider(AppDependencies appDependencies) {
            this.container = appDependencies;
            return;
        }
    }

    /**
     * Returns getContext. The interface is typed with Context while get returns CoreApplication, a
     * covariant return that compiles only because CoreApplication is a Context.
     * ContextBoundFactory and ContextProviderFactory take it.
     */
    public static final class ContextProvider implements vg.a_2<android.content.Context> {
        public final AppDependencies container;

        @Override
        public CoreApplication get() {
            CoreApplication coreApplication = this.container.getContext();
            Checks.checkNotNull(coreApplication);
            return coreApplication;
        }

        public ContextProvider(AppDependencies appDependencies) {
            this.container = appDependencies;
            return;
        }
    }

    /**
     * Returns getComponentProvider as the ComponentProvider.
     */
    public static final class DataCacheProvider implements vg.a_2<ComponentProvider> {
        public final AppDependencies container;

        @Override
        public ComponentProvider get() {
            ComponentProvider componentProvider = this.container.getComponentProvider();
            Checks.checkNotNull(componentProvider);
            return componentProvider;
        }

        public DataCacheProvider(AppDependencies appDependencies) {
            this.container = appDependencies;
            return;
        }
    }

    /**
     * Returns getSessionStateHolder; both HandleProvider and EventPipelineProvider receive this one
     * instance.
     */
    public static final class ExecutorProvider implements vg.a_2<SessionStateHolder> {
        public final AppDependencies container;

        @Override
        public SessionStateHolder get() {
            SessionStateHolder sessionFactoryHolder = this.container.getSessionStateHolder();
            Checks.checkNotNull(sessionFactoryHolder);
            return sessionFactoryHolder;
        }

        public ExecutorProvider(AppDependencies appDependencies) {
            this.container = appDependencies;
            return;
        }
    }

    /**
     * Returns getExperimentAssignment as the ExperimentAssignment.
     */
    public static final class NavigationStateProvider implements vg.a_2<ExperimentAssignment> {
        public final AppDependencies container;

        @Override
        public ExperimentAssignment get() {
            ExperimentAssignment experimentAssignment = this.container.getExperimentAssignment();
            Checks.checkNotNull(experimentAssignment);
            return experimentAssignment;
        }

        public NavigationStateProvider(AppDependencies appDependencies) {
            this.container = appDependencies;
            return;
        }
    }

    /**
     * Returns getAiService, whatever its name says. ContentProvider2 and PlaybackFactory both take
     * it.
     */
    public static final class PreferencesProvider implements vg.a_2<AiService> {
        public final AppDependencies container;

        @Override
        public AiService get() {
            AiService aiService = this.container.getAiService();
            Checks.checkNotNull(aiService);
            return aiService;
        }

        public PreferencesProvider(AppDependencies appDependencies) {
            this.container = appDependencies;
            return;
        }
    }

    /**
     * Returns getConfigApi; ServiceProviderFactory is its only consumer in initialize.
     */
    public static final class ResourceProvider implements vg.a_2<ConfigApi> {
        public final AppDependencies container;

        @Override
        public ConfigApi get() {
            ConfigApi configApi = this.container.getConfigApi();
            Checks.checkNotNull(configApi);
            return configApi;
        }

        public ResourceProvider(AppDependencies appDependencies) {
            this.container = appDependencies;
            return;
        }
    }

    /**
     * Returns getSetup, the same Setup that inject reads directly for UiHelpers.
     */
    public static final class SessionProvider implements vg.a_2<Setup> {
        public final AppDependencies container;

        @Override
        public Setup get() {
            Setup setup = this.container.getSetup();
            Checks.checkNotNull(setup);
            return setup;
        }

        public SessionProvider(AppDependencies appDependencies) {
            this.container = appDependencies;
            return;
        }
    }

    /**
     * Returns getAnalyticsController, the same AnalyticsController that inject assigns to the fragment.
     */
    public static final class SettingsProvider implements vg.a_2<AnalyticsController> {
        public final AppDependencies container;

        @Override
        public AnalyticsController get() {
            AnalyticsController analyticsController = this.container.getAnalyticsController();
            Checks.checkNotNull(analyticsController);
            return analyticsController;
        }

        public SettingsProvider(AppDependencies appDependencies) {
            this.container = appDependencies;
            return;
        }
    }

    /**
     * Returns getUserPreferences; DownloadModule is its only consumer in initialize.
     */
    public static final class TaskSchedulerProvider implements vg.a_2<UserPreferences> {
        public final AppDependencies container;

        @Override
        public UserPreferences get() {
            UserPreferences userPreferences = this.container.getUserPreferences();
            Checks.checkNotNull(userPreferences);
            return userPreferences;
        }

        public TaskSchedulerProvider(AppDependencies appDependencies) {
            this.container = appDependencies;
            return;
        }
    }

    /**
     * Returns getAppCoroutineDispatchers as the AppCoroutineDispatchers.
     */
    public static final class TokenProvider implements vg.a_2<AppCoroutineDispatchers> {
        public final AppDependencies container;

        @Override
        public AppCoroutineDispatchers get() {
            AppCoroutineDispatchers appCoroutineDispatchers = this.container.getAppCoroutineDispatchers();
            Checks.checkNotNull(appCoroutineDispatchers);
            return appCoroutineDispatchers;
        }

        /**
         * The component builds one instance and keeps it in its tokenProvider field.
         */
        public TokenProvider(AppDependencies appDependencies) {
            this.container = appDependencies;
            return;
        }
    }
}
