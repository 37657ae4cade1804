/*
 * Builds a graph of providers for the player screen on top of one AppDependencies object, then
 * fills a PlayerFragment's fields from it. The constructor creates the providers in dependency
 * order, because each later factory takes earlier ones as arguments, and keeps many of them in
 * public fields. injectMembers reads feedPresenter, activityProvider and fragmentProvider, so it
 * needs a fully constructed instance. The nested classes are thin adapters, each turning one
 * parent getter into a provider. parent is the state they all share. ComponentProvider receives
 * this instance so that it can later build ScreenComponentFactory objects over it.
 */
package app.injection3;

import androidx.fragment.app.c1_2;
import androidx.fragment.app.o_2;
import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.ui.l_2;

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
import app.config5.AppDependencies;
import app.config5.CatalogControllerProvider;
import app.config5.ContentServiceProvider;
import app.config5.ConfigControllerProvider;
import app.config5.MediaSessionProvider;
import app.config5.PlaybackControllerProvider;
import app.config5.PlaybackSessionProvider;
import app.config5.PlayerApiProvider;
import app.config5.PlaylistControllerProvider;
import app.config5.SessionQueryProvider;
import app.config5.SessionRecordProvider;
import app.config5.AutomotiveControllerProvider;
import app.config5.LifecycleComponentProvider;
import app.config5.RouteControllerProvider;
import app.config5.WatchControllerProvider;
import app.config5.WatchHistoryProvider;
import app.content2.ContentProvider2;
import app.content2.ListingProvider;
import app.context2.ContextProviderFactory;
import app.context2.DeviceInfo;
import app.controllers.AccessibilityFocusManager;
import app.controllers.NavigationController;
import app.coroutines.AppCoroutineDispatchers;
import app.data.SdkLibraryAccess;
import app.device2.ConfigApi;
import app.di6.AppViewModelFactory;
import app.dialog3.DownloadsPopupHelper;
import app.errormessage.ErrorMessageApi;
import app.factories.HandleProvider;
import app.factories.ServiceProviderFactory;
import app.factories2.DependencyBundle;
import app.factories2.SessionFactory;
import app.factory5.AnalyticsTracker;
import app.glide.generated.ConfigFactory;
import app.glide.generated.DeviceModelFlags;
import app.mapping.ScopeRegistry;
import app.model.Setup;
import app.playback3.DownloadManager;
import app.playback3.DownloadModule;
import app.playback3.DownloadStore;
import app.player.api.PlayerApi2;
import app.preferences.UserPreferences;
import app.presentation.DateFormatHelper;
import app.presentation.DisplayErrorHelper;
import app.presentation.TimeLeftFormatter;
import app.presentation.UiHelpers;
import app.restring.ResourceStringProvider;
import app.ui.DialogFactory;
import app.ui.ImageLoaderHolderFactory;
import app.ui.ImageLoaderHolder;
import app.usecase.ExperimentAssignment;
import app.usecase.PlaybackFactory;
import app.usecase.PlaybackServiceFactory;
import app.session.state.AppInfoProvider;
import core.CoreApplication;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import di.repository.CacheRepositoryFactory;
import di.repository.RequestFactory;
import di.repository.ResultFactory;
import di.repository.ServiceFactory;
import javax.inject.Provider;
import runtime.Intrinsics;
import dagger.Lazy;
import app.library.CacheRegistry;
import app.library.LibraryProvider;
import app.library.LibraryStore;
import live2.CacheFactory;
import live2.ModelSource;
import app.dependency.MediaServiceFactory;
import app.component2.ComponentProvider;
import player.settings3.SettingsSource;
import session.SessionStateHolder;
import unnamed.ActionTypeUtils;
import unnamed.LocaleProvider;
import utils.BundleUtils;
import oy.ViewStateFactory;

public final class InjectionComponent {
    /**
     * Set by the field initializer, which runs before the constructor body. So when the
     * ComponentProvider created in the constructor reads it in get(), it always gets this same
     * object.
     */
    public final InjectionComponent self = this;
    public ServiceStateFactory serviceStateFactory;
    public MediaSessionProvider listFactory;
    public LibraryProvider bannerFactory;
    public ProfileProvider profileProvider;
    public ServiceFactory serviceFactory;
    public RouteControllerProvider streamServiceProvider;
    /**
     * Memoized with DoubleCheck in the constructor. The first get() builds through DialogFactory,
     * and every later get() returns that same FragmentActivity.
     */
    public Provider<FragmentActivity> activityProvider;
    public ServiceProviderFactory serviceProviderFactory;
    public AccountProvider accountProvider;
    public PlaylistControllerProvider playlistControllerProvider;
    public DownloadManager uiStateFactory;
    public RequestFactory requestFactory;
    public SessionQueryProvider pageFactory;
    public ListingProvider listingProvider;
    public PlaybackSessionProvider searchFactory;
    public AuthProvider authProvider;
    /**
     * Each call builds a fresh DeviceInfo around parent.getContext(), the getter that
     * ContextProvider also wraps. injectMembers calls this three times, so it hands out three
     * separate DeviceInfo objects.
     */
    public final DeviceInfo contextHolder() {
        AppDependencies dependencies = this.parent;
        CoreApplication context = dependencies.getContext();
        BundleUtils.checkNotNull(context);
        return new DeviceInfo(context);
    }

    /**
     * Memoized with DoubleCheck. The first get() builds through ImageLoaderHolderFactory, and
     * later calls return that same ImageLoaderHolder.
     */
    public Provider<ImageLoaderHolder> fragmentProvider;
    /**
     * The player-screen ViewModelFactory. injectMembers wraps it in a new DoubleCheck.lazy on
     * every call.
     */
    public app.player.replay.ViewModelFactory feedPresenter;
    public TrackingProvider trackingProvider;
    /**
     * Holds the value made from playerFragment. It is reused by the dialog and image-loader
     * factories behind activityProvider and fragmentProvider.
     */
    public kf.e_2 providerRegistry;
    public SessionProvider sessionProvider;
    public SessionRecordProvider sessionRecordProvider;
    public ContextProvider contextProvider;
    public ConfigFactory configFactory;
    public CacheFactory cacheFactory;
    public ConnectivityProvider connectivityProvider;
    public ConfigProvider configProvider;
    public CacheRegistry cacheRegistry;
    /**
     * The one source of outside objects. Every nested provider keeps its own reference to this
     * same instance, while contextHolder and injectMembers read it directly.
     */
    public final AppDependencies parent;
    /**
     * This field, together with screenFactory, routerFactory and bannerFactory, is read back when
     * DependencyBundle is created. All four must be assigned earlier in the constructor.
     */
    public DownloadStore navigationFactory;
    public AnalyticsProvider analyticsProvider;
    public ConfigControllerProvider coreControllerProvider;
    public LibraryStore screenFactory;
    public ApiConfigProvider apiConfigProvider;
    public PlayerApiProvider routerFactory;
    public HandlerFactory handlerFactory;
    public ResultFactory resultFactory;
    public HandleProvider handleProvider;
    public ViewModelFactory viewModelFactory;
    public SchedulersProvider schedulersProvider;
    public CacheRepositoryFactory cacheRepositoryFactory;
    public ModelSource connectivityFactory;
    public CatalogControllerProvider catalogControllerProvider;
    public ContentProvider2 contentProvider;
    public LifecycleComponentProvider settingsFactory;

    // Wires the provider graph of the player screen.
    public InjectionComponent(c1_2 fragment, AppDependencies parent, androidx.fragment.app.Fragment playerFragment) {
        // Assigned first because contextHolder reads this.parent. The nested providers below take
        // the parameter directly.
        this.parent = parent;

        // The parent-backed providers each take only parent, so they need no order among
        // themselves. The controller providers that follow need authProvider and accountProvider
        // to exist already.
        AccountProvider accountProvider = new AccountProvider(parent);
        this.accountProvider = accountProvider;

        ProfileProvider profileProvider = new ProfileProvider(parent);
        this.profileProvider = profileProvider;

        AuthProvider authProvider = new AuthProvider(parent);
        this.authProvider = authProvider;

        // The playlist, route, config, catalog, playback, watch and lifecycle controller providers
        // each take authProvider as their only argument.
        PlaylistControllerProvider playlistControllerProvider = new PlaylistControllerProvider(authProvider);
        this.playlistControllerProvider = playlistControllerProvider;

        RouteControllerProvider streamServiceProvider = new RouteControllerProvider(authProvider);
        this.streamServiceProvider = streamServiceProvider;

        // CacheRegistry is built over the route controller provider and later goes into
        // DependencyBundle.
        CacheRegistry cacheRegistry = new CacheRegistry(streamServiceProvider);
        this.cacheRegistry = cacheRegistry;

        ConfigControllerProvider coreControllerProvider = new ConfigControllerProvider(authProvider);
        this.coreControllerProvider = coreControllerProvider;

        // PreferencesProvider and CacheProvider stay local. ServiceProviderFactory takes the
        // first; HandleProvider and EventPipelineProvider take the second.
        PreferencesProvider preferencesProvider = new PreferencesProvider(parent);

        CacheProvider cacheProvider = new CacheProvider(parent);

        HandleProvider handleProvider = new HandleProvider(cacheProvider);
        this.handleProvider = handleProvider;

        // Takes the config controller provider, then preferences, then the handle provider.
        // ContentProvider2 takes the result.
        ServiceProviderFactory serviceProviderFactory = new ServiceProviderFactory(coreControllerProvider, preferencesProvider, handleProvider);
        this.serviceProviderFactory = serviceProviderFactory;

        ConfigProvider configProvider = new ConfigProvider(parent);
        this.configProvider = configProvider;

        ContextProvider providerHolderFactory = new ContextProvider(parent);
        this.contextProvider = providerHolderFactory;

        AnalyticsProvider provider = new AnalyticsProvider(parent);
        this.analyticsProvider = provider;

        // One ContextBoundFactory, made from the context provider and the resource-string
        // AnalyticsProvider, is shared by ViewModelFactory and ListingProvider.
        ContextBoundFactory contextBoundFactory = new ContextBoundFactory(providerHolderFactory, provider);

        ViewModelFactory viewModelFactory = new ViewModelFactory(contextBoundFactory, coreControllerProvider);
        this.viewModelFactory = viewModelFactory;

        ConnectivityProvider connectivityProvider = new ConnectivityProvider(parent);
        this.connectivityProvider = connectivityProvider;

        CacheFactory cacheFactory = new CacheFactory(connectivityProvider);
        this.cacheFactory = cacheFactory;

        // Takes the same contextBoundFactory and viewModelFactory instances plus cacheFactory, so
        // all three must be built first.
        ListingProvider listingProvider = new ListingProvider(contextBoundFactory, viewModelFactory, cacheFactory);
        this.listingProvider = listingProvider;

        // Combines the service provider factory, the AiService provider and the listing provider.
        // Both the repository ConfigFactory and ViewStateFactory take the result.
        ContentProvider2 contentProvider = new ContentProvider2(serviceProviderFactory, configProvider, listingProvider);
        this.contentProvider = contentProvider;

        // Fully qualified because app.glide.generated.ConfigFactory is also imported. This
        // repository ConfigFactory feeds only ServiceFactory.
        di.repository.ConfigFactory repositoryConfigFactory = new di.repository.ConfigFactory(contentProvider);

        ServiceFactory serviceFactory = new ServiceFactory(repositoryConfigFactory);
        this.serviceFactory = serviceFactory;

        // CacheRepositoryFactory, RequestFactory and ResultFactory take no arguments, and all
        // three go into DownloadManager.create.
        CacheRepositoryFactory cacheRepositoryFactory = new CacheRepositoryFactory();
        this.cacheRepositoryFactory = cacheRepositoryFactory;

        ContentServiceProvider contentServiceProvider = new ContentServiceProvider(accountProvider);

        SchedulersProvider schedulersProvider = new SchedulersProvider(parent);
        this.schedulersProvider = schedulersProvider;

        // ServiceStateFactory takes the content service provider and the Setup-supplying
        // SchedulersProvider. ControllerFactory and then HandlerFactory wrap it in turn.
        ServiceStateFactory serviceStateFactory = new ServiceStateFactory(contentServiceProvider, schedulersProvider);
        this.serviceStateFactory = serviceStateFactory;

        ControllerFactory controllerFactory = new ControllerFactory(serviceStateFactory);

        HandlerFactory handlerFactory = new HandlerFactory(controllerFactory);
        this.handlerFactory = handlerFactory;

        RequestFactory requestFactory = new RequestFactory();
        this.requestFactory = requestFactory;

        ResultFactory resultFactory = new ResultFactory();
        this.resultFactory = resultFactory;

        CatalogControllerProvider catalogControllerProvider = new CatalogControllerProvider(authProvider);
        this.catalogControllerProvider = catalogControllerProvider;

        // ContextProviderFactory wraps the same context provider. The glide-package ConfigFactory
        // built on it is stored in configFactory and read back from that field when
        // LibraryProvider is made.
        ContextProviderFactory contextProviderFactory = new ContextProviderFactory(providerHolderFactory);

        ConfigFactory configFactory2 = new ConfigFactory(contextProviderFactory);
        this.configFactory = configFactory2;

        DataSourceProvider dataSourceProvider = new DataSourceProvider(parent);

        TrackingProvider trackingProvider = new TrackingProvider(parent);
        this.trackingProvider = trackingProvider;

        // PlaybackFactory combines the AiService, ExperimentAssignment and AnalyticsController
        // providers. Its only consumer is EventPipelineProvider.create.
        PlaybackFactory playbackFactory = new PlaybackFactory(configProvider, dataSourceProvider, trackingProvider);

        // The five inputs are positional: catalog controller, glide ConfigFactory,
        // PlaybackFactory, playlist controller, then the session-state provider.
        EventPipelineProvider eventPipelineProvider = EventPipelineProvider.create(catalogControllerProvider, configFactory2, playbackFactory, playlistControllerProvider, cacheProvider);

        ObserverFactoryProvider observerFactoryProvider = new ObserverFactoryProvider(eventPipelineProvider);

        MediaServiceFactory mediaServiceFactory = new MediaServiceFactory();

        ApiConfigProvider apiConfigProvider = new ApiConfigProvider(parent);
        this.apiConfigProvider = apiConfigProvider;

        // DownloadModule reads UserPreferences through ApiConfigProvider and is the last of the
        // nine inputs to DownloadManager.create.
        DownloadModule downloadModule = new DownloadModule(apiConfigProvider);

        // The result is kept in the uiStateFactory field and is also passed straight into
        // DependencyBundle.create.
        DownloadManager downloadManager = DownloadManager.create(accountProvider, serviceFactory, cacheRepositoryFactory, handlerFactory, requestFactory, resultFactory, observerFactoryProvider, mediaServiceFactory, downloadModule);
        this.uiStateFactory = downloadManager;

        DownloadStore downloadStore = new DownloadStore(accountProvider);
        this.navigationFactory = downloadStore;

        PlayerApiProvider playerApiProvider = new PlayerApiProvider(accountProvider);
        this.routerFactory = playerApiProvider;

        LibraryStore libraryStore = new LibraryStore(accountProvider);
        this.screenFactory = libraryStore;

        // Reads this.configFactory, so it must stay after that field is assigned. Placed any
        // earlier, it would pass null.
        LibraryProvider libraryProvider = new LibraryProvider(this.configFactory);
        this.bannerFactory = libraryProvider;

        WatchHistoryProvider watchHistoryProvider = new WatchHistoryProvider(accountProvider);

        // WatchHistoryProvider is shared by PlaybackServiceFactory and ViewStateFactory, so both
        // hold the same provider instance.
        PlaybackServiceFactory playbackServiceFactory = new PlaybackServiceFactory(catalogControllerProvider, watchHistoryProvider, playlistControllerProvider);

        PlaybackControllerProvider playbackControllerProvider = new PlaybackControllerProvider(authProvider);

        // Six positional inputs. Here, provider is the resource-string AnalyticsProvider.
        ViewStateFactory viewStateFactory = ViewStateFactory.create(playbackServiceFactory, contentProvider, catalogControllerProvider, playbackControllerProvider, provider, watchHistoryProvider);

        // SessionFactory combines the view state factory with the resource-string,
        // AnalyticsController and Setup providers, and is then handed to DependencyBundle.
        SessionFactory sessionStateFactory = new SessionFactory(viewStateFactory, provider, trackingProvider, schedulersProvider);

        WatchControllerProvider watchControllerProvider = new WatchControllerProvider(authProvider);

        // Takes ten inputs, four of them read from the fields set just above. Those assignments
        // must come first, or null would be passed.
        DependencyBundle bundle = DependencyBundle.create(accountProvider, cacheRegistry, downloadManager, this.navigationFactory, this.routerFactory, this.screenFactory, this.bannerFactory, sessionStateFactory, watchControllerProvider, coreControllerProvider);

        // The bundle goes to ScopeRegistry.create, and its result, scope, goes into the player
        // ViewModelFactory.
        kf.e_2 scope = ScopeRegistry.create(bundle);

        // Receives this before the constructor has finished. That works because ComponentProvider
        // only reads component.self inside get(), not in its constructor.
        app.injection3.ComponentProvider componentProvider = new app.injection3.ComponentProvider(this);

        // The lambda captures parent. Each time it is invoked, not now, it looks up
        // DownloadsController through getAnalyticsTracker().getController with the Kotlin class.
        // The tracker is not passed through BundleUtils.checkNotNull on this path.
        app.player.replay.ViewModelFactory feedFactory = new app.player.replay.ViewModelFactory(accountProvider, profileProvider, playlistControllerProvider, scope, componentProvider,
                () -> (app.downloads.DownloadsController) parent.getAnalyticsTracker().getController(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(app.downloads.DownloadsController.class)));
        this.feedPresenter = feedFactory;

        kf.e_2 contextProvider2 = kf.e_2.a(playerFragment);
        this.providerRegistry = contextProvider2;

        // Because DoubleCheck caches, both activityProvider reads in injectMembers see one
        // activity.
        this.activityProvider = DoubleCheck.provider(new DialogFactory(fragment, contextProvider2));

        this.fragmentProvider = DoubleCheck.provider(new ImageLoaderHolderFactory(fragment, contextProvider2));

        // The remaining providers each depend only on parent, accountProvider, authProvider or
        // connectivityProvider, never on another one built in this block. Their order here can
        // therefore change freely.
        ModelSource connectivityFactory = new ModelSource(connectivityProvider);
        this.connectivityFactory = connectivityFactory;

        SessionQueryProvider pageFactory = new SessionQueryProvider(accountProvider);
        this.pageFactory = pageFactory;

        MediaSessionProvider listFactory = new MediaSessionProvider(accountProvider);
        this.listFactory = listFactory;

        SessionProvider epgServiceProvider = new SessionProvider(parent);
        this.sessionProvider = epgServiceProvider;

        SessionRecordProvider sessionRecordProvider = new SessionRecordProvider(accountProvider);
        this.sessionRecordProvider = sessionRecordProvider;

        PlaybackSessionProvider playbackSessionProvider = new PlaybackSessionProvider(accountProvider);
        this.searchFactory = playbackSessionProvider;

        LifecycleComponentProvider settingsControllerProvider = new LifecycleComponentProvider(authProvider);
        this.settingsFactory = settingsControllerProvider;
    }

    // Injects the player fragment's dependencies.
    public final void injectMembers(Object obj) {
        // obj must be a PlayerFragment. Any other type fails here with ClassCastException before
        // any field is written.
        PlayerFragment playerFragment = (PlayerFragment)obj;
        AnalyticsController analyticsController = parent.getAnalyticsController();
        BundleUtils.checkNotNull(analyticsController);
        playerFragment.analyticsController = analyticsController;
        // A fresh Lazy on every call. For this fragment, feedPresenter.get() runs at most once, on
        // first use, and the result is reused inside that Lazy.
        Lazy viewModelProviderFactory = DoubleCheck.lazy(feedPresenter);
        playerFragment.viewModelFactory = new AppViewModelFactory<>(viewModelProviderFactory);

        // Memoized provider, so this is the same activity later passed to DisplayErrorHelper.
        FragmentActivity activity = activityProvider.get();
        SdkLibraryAccess session = parent.getSdkLibraryAccess();
        BundleUtils.checkNotNull(session);
        // The player API comes from the SDK access object through a static helper, not through the
        // routerFactory field.
        PlayerApi2 player = PlayerApiProvider.resolveFromSession(session);
        AnalyticsController tracker = parent.getAnalyticsController();
        BundleUtils.checkNotNull(tracker);
        ResourceStringProvider formatter = parent.getResourceStringProvider();
        BundleUtils.checkNotNull(formatter);
        PlayerCompanions.PlayerCompanionsHolder.getClass();
        Intrinsics.f(activity, "activity");
        // DownloadsPopupHelper takes the activity, the player API, the analytics controller and
        // the resource-string provider, in that order.
        playerFragment.downloadsPopupHelper = new DownloadsPopupHelper(activity, player, tracker, formatter);
        Setup playbackService = parent.getSetup();
        BundleUtils.checkNotNull(playbackService);
        AppInfoProvider appInfoProvider = l_2.c(parent);
        // Two separate DeviceInfo objects. One goes to UiHelpers directly; the other is used only
        // inside DeviceModelFlags.
        DeviceInfo deviceInfo = contextHolder();
        DeviceInfo ctxServiceProvider = contextHolder();
        DeviceModelFlags deviceModelFlags = new DeviceModelFlags(ctxServiceProvider);
        dagger.Lazy imageLoader = kf.c_2.a(fragmentProvider);
        // Three separate getResourceStringProvider() reads: one goes straight to UiHelpers, one to
        // DateFormatHelper and one to TimeLeftFormatter.
        ResourceStringProvider resourceProvider = parent.getResourceStringProvider();
        BundleUtils.checkNotNull(resourceProvider);
        ResourceStringProvider resourceProvider2 = parent.getResourceStringProvider();
        BundleUtils.checkNotNull(resourceProvider2);
        DateFormatHelper dateFormatHelper = new DateFormatHelper(resourceProvider2);
        ResourceStringProvider resourceProvider3 = parent.getResourceStringProvider();
        BundleUtils.checkNotNull(resourceProvider3);
        TimeLeftFormatter timeLeftFormatter = new TimeLeftFormatter(resourceProvider3);
        // Likewise two AnalyticsController reads. The first goes to UiHelpers as is, and the
        // second is wrapped in FeedCardTracker.
        AnalyticsController fragmentTracker = parent.getAnalyticsController();
        BundleUtils.checkNotNull(fragmentTracker);
        AnalyticsController trackerWrapper = parent.getAnalyticsController();
        BundleUtils.checkNotNull(trackerWrapper);
        FeedCardTracker feedCardTracker = new FeedCardTracker(trackerWrapper);
        AccessibilityFocusManager air = ActionTypeUtils.provideFocusManager(parent);
        // Eleven positional arguments. Swapping the two DeviceInfo or the two AnalyticsController
        // values would still compile, so keep this order.
        playerFragment.uiHelpers = new UiHelpers(playbackService, appInfoProvider, deviceInfo, deviceModelFlags, imageLoader, resourceProvider, dateFormatHelper, timeLeftFormatter, fragmentTracker, feedCardTracker, air);
        AnalyticsTracker userSource = parent.getAnalyticsTracker();
        BundleUtils.checkNotNull(userSource);
        // Built from the same getAnalyticsTracker() source that AuthProvider returns.
        playerFragment.automotiveController = AutomotiveControllerProvider.getAutomotiveController(userSource);
        // A second LocaleProvider.create(parent) call further down feeds DisplayErrorHelper
        // instead of reusing this field.
        playerFragment.navigationController = LocaleProvider.create(parent);
        AppCoroutineDispatchers coroutineDispatchers = parent.getAppCoroutineDispatchers();
        BundleUtils.checkNotNull(coroutineDispatchers);
        playerFragment.coroutineDispatchers = coroutineDispatchers;
        FragmentActivity activity2 = activityProvider.get();
        NavigationController navigationController = LocaleProvider.create(parent);
        ErrorMessageApi drmServiceProvider = o_2.b(parent);
        // A third DeviceInfo from contextHolder, separate from the two given to UiHelpers.
        DeviceInfo deviceInfo2 = contextHolder();
        playerFragment.errorHelper = new DisplayErrorHelper(activity2, navigationController, drmServiceProvider, deviceInfo2);
    }

    /**
     * Each nested provider below stores parent and, on every get(), reads one getter from it and
     * checks it with BundleUtils.checkNotNull. Nothing is cached, so each call returns whatever
     * parent returns at that moment. This one supplies getSettingsSource().
     */
    public static final class SessionProvider implements vg.a_2 {
        public final AppDependencies parent;

        public SessionProvider(AppDependencies parent) {
            this.parent = parent;
        }

        /**
         * In the constructor, this provider is only stored in the sessionProvider field.
         */
        @Override
        public final Object get() {
            SettingsSource epgService = this.parent.getSettingsSource();
            BundleUtils.checkNotNull(epgService);
            return epgService;
        }
    }

    /**
     * Supplies getUserPreferences(), typed as UserPreferences. DownloadModule is its consumer in the
     * constructor.
     */
    public static final class ApiConfigProvider implements vg.a_2 {
        public final AppDependencies parent;

        public ApiConfigProvider(AppDependencies parent) {
            this.parent = parent;
        }

        @Override
        public final Object get() {
            UserPreferences logger = this.parent.getUserPreferences();
            BundleUtils.checkNotNull(logger);
            return logger;
        }
    }

    /**
     * Supplies getAnalyticsController(). injectMembers reads the same getter directly several times.
     */
    public static final class TrackingProvider implements vg.a_2 {
        public final AppDependencies parent;

        public TrackingProvider(AppDependencies parent) {
            this.parent = parent;
        }

        /**
         * In the constructor it feeds PlaybackFactory and SessionFactory.
         */
        @Override
        public final Object get() {
            AnalyticsController uiStateFactory = this.parent.getAnalyticsController();
            BundleUtils.checkNotNull(uiStateFactory);
            return uiStateFactory;
        }
    }

    /**
     * Supplies getExperimentAssignment(), typed as ExperimentAssignment.
     */
    public static final class DataSourceProvider implements vg.a_2 {
        public final AppDependencies parent;

        public DataSourceProvider(AppDependencies parent) {
            this.parent = parent;
        }

        /**
         * Only PlaybackFactory takes it in the constructor, and it is not kept in a field.
         */
        @Override
        public final Object get() {
            ExperimentAssignment experimentFactory = this.parent.getExperimentAssignment();
            BundleUtils.checkNotNull(experimentFactory);
            return experimentFactory;
        }
    }

    /**
     * Supplies getSetup(), typed as Setup.
     */
    public static final class SchedulersProvider implements vg.a_2 {
        public final AppDependencies parent;

        public SchedulersProvider(AppDependencies parent) {
            this.parent = parent;
        }

        /**
         * ServiceStateFactory and SessionFactory take it. injectMembers calls getSetup() directly
         * instead.
         */
        @Override
        public final Object get() {
            Setup playbackService = this.parent.getSetup();
            BundleUtils.checkNotNull(playbackService);
            return playbackService;
        }
    }

    /**
     * Supplies getComponentProvider(). CacheFactory and ModelSource both take this provider.
     */
    public static final class ConnectivityProvider implements vg.a_2 {
        public final AppDependencies parent;

        public ConnectivityProvider(AppDependencies parent) {
            this.parent = parent;
        }

        @Override
        public final Object get() {
            ComponentProvider playerFactory = this.parent.getComponentProvider();
            BundleUtils.checkNotNull(playerFactory);
            return playerFactory;
        }
    }

    /**
     * Supplies getResourceStringProvider(), typed as ResourceStringProvider.
     */
    public static final class AnalyticsProvider implements vg.a_2 {
        public final AppDependencies parent;

        public AnalyticsProvider(AppDependencies parent) {
            this.parent = parent;
        }

        /**
         * Shared by ContextBoundFactory, ViewStateFactory and SessionFactory.
         */
        @Override
        public final Object get() {
            ResourceStringProvider analytics = this.parent.getResourceStringProvider();
            BundleUtils.checkNotNull(analytics);
            return analytics;
        }
    }

    /**
     * Supplies getContext(), typed as CoreApplication, the same getter contextHolder reads.
     * ContextBoundFactory and ContextProviderFactory take it.
     */
    public static final class ContextProvider implements vg.a_2 {
        public final AppDependencies parent;

        public ContextProvider(AppDependencies parent) {
            this.parent = parent;
        }

        @Override
        public final Object get() {
            CoreApplication context = this.parent.getContext();
            BundleUtils.checkNotNull(context);
            return context;
        }
    }

    /**
     * Supplies getAiService(), typed as AiService.
     */
    public static final class ConfigProvider implements vg.a_2 {
        public final AppDependencies parent;

        public ConfigProvider(AppDependencies parent) {
            this.parent = parent;
        }

        /**
         * ContentProvider2 and PlaybackFactory take it.
         */
        @Override
        public final Object get() {
            AiService networkClient = this.parent.getAiService();
            BundleUtils.checkNotNull(networkClient);
            return networkClient;
        }
    }

    /**
     * Supplies getSessionStateHolder(), typed as SessionStateHolder.
     */
    public static final class CacheProvider implements vg.a_2 {
        public final AppDependencies parent;

        public CacheProvider(AppDependencies parent) {
            this.parent = parent;
        }

        /**
         * HandleProvider and EventPipelineProvider take it. In the constructor it lives only in a
         * local.
         */
        @Override
        public final Object get() {
            SessionStateHolder adsService = this.parent.getSessionStateHolder();
            BundleUtils.checkNotNull(adsService);
            return adsService;
        }
    }

    /**
     * Supplies getConfigApi(), typed as ConfigApi.
     */
    public static final class PreferencesProvider implements vg.a_2 {
        public final AppDependencies parent;

        public PreferencesProvider(AppDependencies parent) {
            this.parent = parent;
        }

        /**
         * Its one consumer is ServiceProviderFactory.
         */
        @Override
        public final Object get() {
            ConfigApi sessionStore = this.parent.getConfigApi();
            BundleUtils.checkNotNull(sessionStore);
            return sessionStore;
        }
    }

    /**
     * Supplies getAnalyticsTracker(). The playlist, stream, core, catalog, playback, watch and settings
     * providers are all built on it.
     */
    public static final class AuthProvider implements vg.a_2 {
        public final AppDependencies parent;

        public AuthProvider(AppDependencies parent) {
            this.parent = parent;
        }

        @Override
        public final Object get() {
            AnalyticsTracker drmService = this.parent.getAnalyticsTracker();
            BundleUtils.checkNotNull(drmService);
            return drmService;
        }
    }

    /**
     * Supplies getAppCoroutineDispatchers(), typed as AppCoroutineDispatchers.
     */
    public static final class ProfileProvider implements vg.a_2 {
        public final AppDependencies parent;

        public ProfileProvider(AppDependencies parent) {
            this.parent = parent;
        }

        /**
         * Passed to the player ViewModelFactory. injectMembers calls getAppCoroutineDispatchers()
         * directly to fill the fragment.
         */
        @Override
        public final Object get() {
            AppCoroutineDispatchers licenseService = this.parent.getAppCoroutineDispatchers();
            BundleUtils.checkNotNull(licenseService);
            return licenseService;
        }
    }

    /**
     * Supplies getSdkLibraryAccess(), typed as SdkLibraryAccess. Most account-scoped providers in the
     * constructor take it.
     */
    public static final class AccountProvider implements vg.a_2 {
        public final AppDependencies parent;

        public AccountProvider(AppDependencies parent) {
            this.parent = parent;
        }

        /**
         * injectMembers calls getSdkLibraryAccess() directly when it builds DownloadsPopupHelper.
         */
        @Override
        public final Object get() {
            SdkLibraryAccess cacheStore = this.parent.getSdkLibraryAccess();
            BundleUtils.checkNotNull(cacheStore);
            return cacheStore;
        }
    }
}
