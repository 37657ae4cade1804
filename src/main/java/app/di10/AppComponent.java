/*
 * Hand-built dependency graph for a live fragment screen: the constructor wires provider objects
 * once, and injectMembers uses them to fill a PhoneLiveFragment's analyticsController,
 * viewModelFactory, uiHelpers and displayErrorHelper fields. Each nested provider class holds the
 * same AppDependencies and reads one getter from it on every get(), so values are taken from
 * AppDependencies at use time rather than at construction. Many providers are shared by several
 * factories, and the constructor's statement order matters because later factories take earlier
 * fields as arguments. injectMembers must run after construction since it reads compositeFactory,
 * imageLoaderHolderProvider and dialogProvider.
 */
package app.di10;

import androidx.fragment.app.c1_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import session.SessionStateHolder;
import app.analytics3.EventPipelineProvider;
import app.analytics3.ObserverFactoryProvider;
import app.data.SdkLibraryAccess;
import app.chapters.ControllerFactory;
import app.chapters.HandlerFactory;
import app.chapters.ServiceStateFactory;
import app.config5.AppDependencies;
import app.config5.CatalogControllerProvider;
import app.config5.ContentServiceProvider;
import app.config5.DetailControllerProvider;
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
import app.dependency.MediaServiceFactory;
import app.di6.AppViewModelFactory;
import app.factory5.AnalyticsTracker;
import app.errormessage.ErrorMessageApi;
import app.factories.HandleProvider;
import app.factories.ServiceProviderFactory;
import app.factories2.DependencyBundle;
import app.factories2.SessionFactory;
import app.factories2.StoreFactory;
import app.glide.generated.DeviceModelFlags;
import javax.inject.Provider;
import app.library.CacheRegistry;
import app.library.LibraryProvider;
import app.library.LibraryStore;
import app.preferences.UserPreferences;
import app.mapping.ScopeRegistry;
import app.model.Setup;
import app.ai.AiService;
import app.playback3.DownloadManager;
import app.playback3.DownloadModule;
import app.playback3.DownloadStore;
import app.component2.ComponentProvider;
import app.presentation.DateFormatHelper;
import app.presentation.DisplayErrorHelper;
import app.presentation.TimeLeftFormatter;
import app.presentation.UiHelpers;
import unnamed.ActionTypeUtils;
import unnamed.LocaleProvider;
import app.restring.ResourceStringProvider;
import app.device2.ConfigApi;
import app.session.state.AppInfoProvider;
import app.support.BundleUtils;
import app.ui.DialogFactory;
import app.ui.ImageLoaderHolder;
import app.ui.ImageLoaderHolderFactory;
import app.usecase.PlaybackFactory;
import app.usecase.PlaybackServiceFactory;
import app.usecase.ExperimentAssignment;
import oy.ViewStateFactory;
import analytics.AnalyticsController;
import analytics.FeedCardTracker;
import ageinfo.ContextBoundFactory;
import ageinfo.ViewModelFactory;
import live2.CacheFactory;
import live2.ModelSource;
import live3.CompositeFactory;
import live3.WrapperFactory;
import di.ProviderUtils;
import di.ContextProvider;
import di.repository.CacheRepositoryFactory;
import di.repository.ConfigFactory;
import di.repository.RequestFactory;
import di.repository.ResultFactory;
import di.repository.ServiceFactory;

public final class AppComponent {

    /**
     * Single source for every value in this graph; the nested providers, newContextHelper and
     * injectMembers read it again on each use instead of keeping results.
     */
    public final AppDependencies dependencies;

    /**
     * One instance feeds six controller providers: Catalog, Route, Detail, Playlist, Playback and
     * Watch.
     */
    public DatabaseProvider fragmentModule;

    public ResourceProvider navigationModule;

    public DownloaderProvider downloaderProvider;

    /**
     * Shared by EventPipelineProvider, PlaybackServiceFactory, ViewStateFactory, CompositeFactory
     * and StoreFactory.
     */
    public CatalogControllerProvider presenterHolder;

    public WrapperFactory wrapperFactory;

    public ModelSource modelSource;

    public CacheRegistry cacheRegistry;

    public DetailControllerProvider detailControllerProvider;

    public ContentProvider2 contentProvider;

    public ServiceFactory serviceFactory;

    public CacheRepositoryFactory cacheRepositoryFactory;

    public ImageProvider imageProvider;

    public HandlerFactory handlerFactory;

    public RequestFactory requestFactory;

    public ResultFactory resultFactory;

    public app.glide.generated.ConfigFactory glideConfigFactory;

    public StorageProvider storageProvider;

    public DownloadManager downloadManager;

    public DownloadStore downloadStore;

    public SessionOrProvider sessionOrProvider;

    public LibraryStore libraryStore;

    public LibraryProvider libraryProvider;

    /**
     * Assigned inside the EventPipelineProvider.create argument list rather than on its own line;
     * PlaybackServiceFactory reads it afterwards.
     */
    public PlaylistControllerProvider playlistControllerProvider;

    /**
     * Root of the view-model graph; injectMembers wraps it lazily for the fragment's view-model
     * factory.
     */
    public CompositeFactory compositeFactory;

    /**
     * Assigned inside the ImageLoaderHolderFactory call so that the very same provider object is
     * then handed to DialogFactory.
     */
    public Provider<Fragment> fragmentProvider;

    public Provider<ImageLoaderHolder> imageLoaderHolderProvider;

    public Provider<FragmentActivity> dialogProvider;

    /**
     * Statements run in dependency order: each factory is built only after every field or local it
     * takes exists, because reading a field before its assignment would pass null. clientKey and
     * fragment are used only for the image loader and dialog providers at the end.
     */
    public AppComponent(c1_2 clientKey, AppDependencies appDeps, Fragment fragment) {
        dependencies = appDeps;
        // Created first because the controller providers below all wrap it.
        fragmentModule = new DatabaseProvider(appDeps);
        presenterHolder = new CatalogControllerProvider(fragmentModule);
        navigationModule = new ResourceProvider(appDeps);
        ClockProvider clockProvider = new ClockProvider(appDeps);
        // clockProvider stays local but feeds both ModelSource here and the CacheFactory inside
        // the listing provider.
        modelSource = new ModelSource(clockProvider);
        wrapperFactory = new WrapperFactory(modelSource);
        downloaderProvider = new DownloaderProvider(appDeps);
        cacheRegistry = new CacheRegistry(new app.config5.RouteControllerProvider(fragmentModule));
        detailControllerProvider = new DetailControllerProvider(fragmentModule);
        PreferencesProvider preferencesProvider = new PreferencesProvider(appDeps);
        AnalyticsProvider analyticsProvider = new AnalyticsProvider(appDeps);
        // HandleProvider wraps the session-state provider; the same analyticsProvider later goes
        // to EventPipelineProvider as well.
        ServiceProviderFactory serviceProviderFactory = new ServiceProviderFactory(detailControllerProvider, preferencesProvider, new HandleProvider(analyticsProvider));
        ThreadProvider threadProvider = new ThreadProvider(appDeps);
        AppContextProvider appContextProvider = new AppContextProvider(appDeps);
        ContextBoundFactory contextBoundFactory = new ContextBoundFactory(appContextProvider, navigationModule);
        ViewModelFactory vmFactory = new ViewModelFactory(contextBoundFactory, detailControllerProvider);
        // Combines the service provider factory, the AI service provider and a listing provider
        // built from the context-bound factory, view-model factory and clock-backed cache factory.
        contentProvider = new ContentProvider2(serviceProviderFactory, threadProvider, new ListingProvider(contextBoundFactory,
                vmFactory,
                new CacheFactory(clockProvider)));
        ConfigFactory configFactory = new ConfigFactory(contentProvider);
        // This is di.repository.ServiceFactory, layered over ConfigFactory and therefore over
        // contentProvider; DownloadManager.create takes it.
        serviceFactory = new ServiceFactory(configFactory);
        cacheRepositoryFactory = new CacheRepositoryFactory();
        ContentServiceProvider contentServiceProvider = new ContentServiceProvider(downloaderProvider);
        imageProvider = new ImageProvider(appDeps);
        handlerFactory = new HandlerFactory(new ControllerFactory(new ServiceStateFactory(contentServiceProvider,
                imageProvider)));
        requestFactory = new RequestFactory();
        resultFactory = new ResultFactory();
        glideConfigFactory = new app.glide.generated.ConfigFactory(new ContextProviderFactory(appContextProvider));
        NetworkProvider networkProvider = new NetworkProvider(appDeps);
        storageProvider = new StorageProvider(appDeps);
        // The fourth argument also assigns playlistControllerProvider, which
        // PlaybackServiceFactory needs further down.
        EventPipelineProvider eventPipelineProvider = EventPipelineProvider.create(presenterHolder,
                glideConfigFactory,
                new PlaybackFactory(threadProvider, networkProvider, storageProvider),
                playlistControllerProvider = new PlaylistControllerProvider(fragmentModule),
                analyticsProvider);
        ObserverFactoryProvider observerFactoryProvider = new ObserverFactoryProvider(eventPipelineProvider);
        MediaServiceFactory mediaServiceFactory = new MediaServiceFactory();
        // DownloadModule reads user preferences through HostProvider and is the last input
        // DownloadManager.create needs.
        DownloadModule downloadModule = new DownloadModule(new HostProvider(appDeps));
        // download manager
        downloadManager = DownloadManager.create(downloaderProvider, serviceFactory,
                cacheRepositoryFactory,
                handlerFactory,
                requestFactory,
                resultFactory,
                observerFactoryProvider,
                mediaServiceFactory, downloadModule);
        // downloadStore, sessionOrProvider, libraryStore and the WatchHistoryProvider below all
        // wrap the same downloaderProvider instance.
        downloadStore = new DownloadStore(downloaderProvider);
        sessionOrProvider = new SessionOrProvider(downloaderProvider);
        libraryStore = new LibraryStore(downloaderProvider);
        libraryProvider = new LibraryProvider(glideConfigFactory);
        WatchHistoryProvider whProvider = new WatchHistoryProvider(downloaderProvider);
        // whProvider goes to both PlaybackServiceFactory and ViewStateFactory.
        PlaybackServiceFactory playbackServiceFactory = new PlaybackServiceFactory(presenterHolder, whProvider, playlistControllerProvider);
        PlaybackControllerProvider playbackControllerProvider = new PlaybackControllerProvider(fragmentModule);
        ViewStateFactory viewStateFactory = ViewStateFactory.create(playbackServiceFactory,
                contentProvider,
                presenterHolder,
                playbackControllerProvider,
                navigationModule,
                whProvider);
        // Layers the view-state factory with the resource, analytics and setup providers.
        SessionFactory sessionFactory = new SessionFactory(viewStateFactory,
                navigationModule
                , storageProvider
                , imageProvider);
        WatchControllerProvider watchControllerProvider = new WatchControllerProvider(fragmentModule);
        // Ten previously built providers are bundled and registered through ScopeRegistry; the
        // result reaches the view models only via StoreFactory below.
        kf.e_2 contextProvider = ScopeRegistry.create(DependencyBundle.create(downloaderProvider,
                cacheRegistry,
                downloadManager,
                downloadStore,
                sessionOrProvider,
                libraryStore,
                libraryProvider,
                sessionFactory,
                watchControllerProvider,
                detailControllerProvider));
        // Built last in the view-model chain because StoreFactory needs contextProvider and
        // libraryStore, both created above.
        compositeFactory = new CompositeFactory(presenterHolder, navigationModule, modelSource, wrapperFactory,
                new StoreFactory(contextProvider, presenterHolder, libraryStore, navigationModule));
        // The factory receives clientKey and the fragment provider; ProviderUtils.singletonOf
        // wraps it so one provider object serves injectMembers.
        imageLoaderHolderProvider = ProviderUtils.singletonOf(new ImageLoaderHolderFactory(clientKey,
                fragmentProvider = ProviderUtils.singleton(ContextProvider.create(fragment))));
        // Must follow the previous statement: fragmentProvider stays null until that line assigns
        // it.
        dialogProvider = ProviderUtils.singleton(new DialogFactory(clientKey, fragmentProvider));
    }

    /**
     * Builds a fresh DeviceInfo around the application context on each call; injectMembers calls
     * it three times and gets three separate instances.
     */
    public DeviceInfo newContextHelper() {
        CoreApplication context = dependencies.getContext();
        BundleUtils.requireNonNull(context);
        return new DeviceInfo(context);
    }

    /**
     * Fills four fields of a PhoneLiveFragment. Each getter on dependencies is read again here,
     * several more than once, so every consumer receives whatever AppDependencies returns at that
     * moment.
     */
    public void injectMembers(Object obj) {
        // obj must be a PhoneLiveFragment, otherwise the cast throws ClassCastException.
        PhoneLiveFragment target = (PhoneLiveFragment) obj;
        AnalyticsController fragmentAnalytics = dependencies.getAnalyticsController();
        BundleUtils.requireNonNull(fragmentAnalytics);
        target.analyticsController = fragmentAnalytics;
        // Wrapped as a dagger.Lazy, so the composite factory is passed to the fragment's
        // view-model factory without being resolved here.
        dagger.Lazy compositeLazy = ProviderUtils.lazy(compositeFactory);
        target.viewModelFactory = new AppViewModelFactory<>(compositeLazy);
        Setup setup = dependencies.getSetup();
        BundleUtils.requireNonNull(setup);
        AppInfoProvider appInfoProvider = com.google.android.exoplayer2.ui.l_2.c(dependencies);
        // deviceInfo goes to UiHelpers and deviceInfo2 only to DeviceModelFlags; deviceInfo3 below
        // goes to DisplayErrorHelper.
        DeviceInfo deviceInfo = newContextHelper();
        DeviceInfo deviceInfo2 = newContextHelper();

        DeviceModelFlags deviceModelFlags = new DeviceModelFlags(deviceInfo2);

        // The image loader holder is passed as a Lazy rather than resolved during injection.
        dagger.Lazy<ImageLoaderHolder> provider = ProviderUtils.lazy(imageLoaderHolderProvider);

        ResourceStringProvider resourceStringProvider = dependencies.getResourceStringProvider();
        BundleUtils.requireNonNull(resourceStringProvider);

        // getResourceStringProvider is fetched once per consumer: UiHelpers, DateFormatHelper and
        // TimeLeftFormatter each get their own fetch.
        ResourceStringProvider dateResources = dependencies.getResourceStringProvider();
        BundleUtils.requireNonNull(dateResources);
        DateFormatHelper dateFormatHelper = new DateFormatHelper(dateResources);
        ResourceStringProvider timeResources = dependencies.getResourceStringProvider();
        BundleUtils.requireNonNull(timeResources);
        TimeLeftFormatter timeLeftFormatter = new TimeLeftFormatter(timeResources);

        AnalyticsController analyticsController = dependencies.getAnalyticsController();
        BundleUtils.requireNonNull(analyticsController);
        // getAnalyticsController is fetched three times in this method: the fragment field, UiHelpers and
        // FeedCardTracker.
        AnalyticsController trackerAnalytics = dependencies.getAnalyticsController();
        BundleUtils.requireNonNull(trackerAnalytics);
        FeedCardTracker feedCardTracker = new FeedCardTracker(trackerAnalytics);
        AccessibilityFocusManager accessibilityFocusManager = ActionTypeUtils.provideFocusManager(dependencies);
        // Takes eleven collaborators positionally; resourceStringProvider and analyticsController
        // here are the first fetches, distinct from those given to the formatters and
        // FeedCardTracker.
        UiHelpers uiHelpers = new UiHelpers(setup, appInfoProvider, deviceInfo, deviceModelFlags, provider, resourceStringProvider, dateFormatHelper, timeLeftFormatter, analyticsController, feedCardTracker, accessibilityFocusManager);
        target.uiHelpers = uiHelpers;

        // Unlike the image loader, the dialog host is read eagerly with get() at injection time.
        FragmentActivity dialogHost = dialogProvider.get();
        NavigationController navigationController = LocaleProvider.getNavigationController(dependencies);
        ErrorMessageApi errorMessageApi = androidx.fragment.app.o_2.b(dependencies);
        DeviceInfo deviceInfo3 = newContextHelper();

        DisplayErrorHelper displayErrorHelper = new DisplayErrorHelper(
                dialogHost,
                navigationController,
                errorMessageApi,
                deviceInfo3);

        target.displayErrorHelper = displayErrorHelper;
    }

    public static final class DatabaseProvider implements vg.a_2 {
        public final AppDependencies dependencies;

        public DatabaseProvider(AppDependencies appDeps) {
            dependencies = appDeps;
        }

        @Override
        public Object get() {
            // The getter result passes through BundleUtils.requireNonNull before being returned;
            // every nested provider below follows this pattern.
            AnalyticsTracker drmService = this.dependencies.getAnalyticsTracker();
            BundleUtils.requireNonNull(drmService);
            return drmService;
        }
    }

    /**
     * As navigationModule it feeds ContextBoundFactory, ViewStateFactory, SessionFactory,
     * CompositeFactory and StoreFactory.
     */
    public static final class ResourceProvider implements vg.a_2 {
        public final AppDependencies dependencies;

        public ResourceProvider(AppDependencies appDeps) {
            dependencies = appDeps;
        }

        @Override
        public Object get() {
            ResourceStringProvider resourceStringProvider = this.dependencies.getResourceStringProvider();
            BundleUtils.requireNonNull(resourceStringProvider);
            return resourceStringProvider;
        }
    }

    /**
     * Returns the SdkLibraryAccess, read on every get(). Feeds ContentServiceProvider, DownloadManager,
     * DownloadStore, SessionOrProvider, LibraryStore, WatchHistoryProvider and DependencyBundle.
     */
    public static final class DownloaderProvider implements vg.a_2 {
        public final AppDependencies dependencies;

        public DownloaderProvider(AppDependencies appDeps) {
            dependencies = appDeps;
        }

        @Override
        public Object get() {
            SdkLibraryAccess cacheStore = this.dependencies.getSdkLibraryAccess();
            BundleUtils.requireNonNull(cacheStore);
            return cacheStore;
        }
    }

    /**
     * Returns getComponentProvider() on each get(); used by ModelSource and CacheFactory.
     */
    public static final class ClockProvider implements vg.a_2 {
        public final AppDependencies dependencies;

        public ClockProvider(AppDependencies appDeps) {
            dependencies = appDeps;
        }

        @Override
        public Object get() {
            ComponentProvider playerFactory = this.dependencies.getComponentProvider();
            BundleUtils.requireNonNull(playerFactory);
            return playerFactory;
        }
    }

    /**
     * Returns getConfigApi() on each get(); only ServiceProviderFactory takes it.
     */
    public static final class PreferencesProvider implements vg.a_2 {
        public final AppDependencies dependencies;

        public PreferencesProvider(AppDependencies appDeps) {
            dependencies = appDeps;
        }

        @Override
        public Object get() {
            ConfigApi sessionStore = this.dependencies.getConfigApi();
            BundleUtils.requireNonNull(sessionStore);
            return sessionStore;
        }
    }

    /**
     * Returns getSessionStateHolder() on each get(); used by HandleProvider and
     * EventPipelineProvider.
     */
    public static final class AnalyticsProvider implements vg.a_2 {
        public final AppDependencies dependencies;

        public AnalyticsProvider(AppDependencies appDeps) {
            dependencies = appDeps;
        }

        @Override
        public Object get() {
            SessionStateHolder adsService = this.dependencies.getSessionStateHolder();
            BundleUtils.requireNonNull(adsService);
            return adsService;
        }
    }

    /**
     * Returns the application context from getContext() on each get(); used by ContextBoundFactory
     * and ContextProviderFactory.
     */
    public static final class AppContextProvider implements vg.a_2 {
        public final AppDependencies dependencies;

        public AppContextProvider(AppDependencies appDeps) {
            dependencies = appDeps;
        }

        @Override
        public Object get() {
            CoreApplication context = this.dependencies.getContext();
            BundleUtils.requireNonNull(context);
            return context;
        }
    }

    /**
     * Returns getAiService() on each get(); used by ContentProvider2 and PlaybackFactory.
     */
    public static final class ThreadProvider implements vg.a_2 {
        public final AppDependencies dependencies;

        public ThreadProvider(AppDependencies appDeps) {
            dependencies = appDeps;
        }

        @Override
        public Object get() {
            AiService networkClient = this.dependencies.getAiService();
            BundleUtils.requireNonNull(networkClient);
            return networkClient;
        }
    }

    /**
     * Returns getSetup() on each get(); used by ServiceStateFactory and SessionFactory.
     */
    public static final class ImageProvider implements vg.a_2 {
        public final AppDependencies dependencies;

        public ImageProvider(AppDependencies appDeps) {
            dependencies = appDeps;
        }

        @Override
        public Object get() {
            Setup setup = this.dependencies.getSetup();
            BundleUtils.requireNonNull(setup);
            return setup;
        }
    }

    /**
     * Returns getExperimentAssignment() on each get(); only PlaybackFactory takes it.
     */
    public static final class NetworkProvider implements vg.a_2 {
        public final AppDependencies dependencies;

        public NetworkProvider(AppDependencies appDeps) {
            dependencies = appDeps;
        }

        @Override
        public Object get() {
            ExperimentAssignment timeProvider = this.dependencies.getExperimentAssignment();
            BundleUtils.requireNonNull(timeProvider);
            return timeProvider;
        }
    }

    /**
     * Returns the AnalyticsController from getAnalyticsController, read on every get(). Used by
     * PlaybackFactory and SessionFactory.
     */
    public static final class StorageProvider implements vg.a_2 {
        public final AppDependencies dependencies;

        public StorageProvider(AppDependencies appDeps) {
            dependencies = appDeps;
        }

        @Override
        public Object get() {
            AnalyticsController analyticsController = this.dependencies.getAnalyticsController();
            BundleUtils.requireNonNull(analyticsController);
            return analyticsController;
        }
    }

    /**
     * Returns getUserPreferences() on each get(); only DownloadModule takes it.
     */
    public static final class HostProvider implements vg.a_2 {
        public final AppDependencies dependencies;

        public HostProvider(AppDependencies appDeps) {
            dependencies = appDeps;
        }

        @Override
        public Object get() {
            UserPreferences logger = this.dependencies.getUserPreferences();
            BundleUtils.requireNonNull(logger);
            return logger;
        }
    }
}
