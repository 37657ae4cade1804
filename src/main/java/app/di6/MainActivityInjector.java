/*
 * Wires a TvMainActivity from the AppComponent in two stages. The constructor assembles a chain of
 * factories from the component's providers, keeps the pieces that later steps or a() need in
 * fields, and wraps the constructor's activity in fragmentManagerProvider. a(Object) then casts
 * its argument to TvMainActivity and assigns the activity's analytics, navigation, view model
 * factories, fragment navigation, feed player, login handler, recommendations scheduler, Play
 * services helper and cast loader, building most of these objects afresh on each call.
 * coreService() supplies a new DeviceState wherever a() needs one. The constructor has to finish
 * before a() runs, because a() reads navigator, activityProvider and fragmentManagerProvider.
 */
package app.di6;

import java.util.Set;

import lb.w0_2;

import no.tv2.android.tv.ui.main.TvMainActivity;

public final class MainActivityInjector implements if_.a_2 {
    /**
     * Shared with a() and coreService(), which read dependencies, providers and the provide*
     * helpers from it on every call.
     */
    public final AppComponent component;
    /**
     * Built from a RouteControllerProvider over appFactory; within this class it is read only as
     * the second argument of DependencyBundle.create.
     */
    public app.library.CacheRegistry sessionStore;
    /**
     * Holds the same ServiceProviderFactory instance that ContentProvider2 receives; a() builds a
     * separate one for its own view model factory.
     */
    public app.factories.ServiceProviderFactory authRepository;
    /**
     * The ContentProvider2 that feeds both the ConfigFactory and ServiceFactory chain behind
     * sessionHandler and the ViewStateFactory.create call.
     */
    public app.content2.ContentProvider2 userSource;
    public di.repository.ServiceFactory sessionHandler;
    public di.repository.CacheRepositoryFactory stateHolder;
    public app.chapters.HandlerFactory listCache;
    public di.repository.RequestFactory mapper;
    public di.repository.ResultFactory converter;
    public app.glide.generated.ConfigFactory profileRepository;
    public app.playback3.DownloadManager contentLoader;
    /**
     * detailLoader, cacheStore and preferenceStore are built from applicationSupplier or the
     * shared ConfigFactory and are then handed to DependencyBundle.create.
     */
    public app.playback3.DownloadStore detailLoader;
    public app.library.LibraryStore cacheStore;
    public app.library.LibraryProvider preferenceStore;
    /**
     * The PlaybackServiceFactory given as the first argument of ViewStateFactory.create.
     */
    public app.usecase.PlaybackServiceFactory playbackTracker;
    public kf.e_2 activityProvider;
    /**
     * Read twice in a(): wrapped as the TvKeyEventViewModel factory, and asked for its
     * secondProvider by the cast receiver loader.
     */
    public app.tv.main.MainViewModelFactory navigator;
    /**
     * Assigned last in the constructor from the constructor's activity; every FragmentActivity
     * that a() hands to navigators, helpers and FragmentFactory comes from this provider, so they
     * work on that activity rather than on the instance passed to a().
     */
    public vg.a_2<androidx.fragment.app.FragmentActivity> fragmentManagerProvider;

    /**
     * Order matters here. Later steps read fields set by earlier ones, such as userSource,
     * cacheStore, profileRepository and playbackTracker, so each must be assigned before its
     * first read.
     */
    public MainActivityInjector(AppComponent appComponent, TvMainActivity activity) {
        component = appComponent;
        // This RouteControllerProvider is used only to build sessionStore.
        app.config5.RouteControllerProvider cacheSourceFactory = new app.config5.RouteControllerProvider(appComponent.appFactory);
        sessionStore = new app.library.CacheRegistry(cacheSourceFactory);
        app.config5.ConfigControllerProvider apiClientFactory = appComponent.configControllerProvider;
        AppComponent.ConfigApiProvider authStateProvider = appComponent.configApiProvider;
        app.factories.HandleProvider sessionManagerFactory = appComponent.handleProvider;
        // This instance is kept in authRepository, and it also feeds ContentProvider2.
        app.factories.ServiceProviderFactory serviceProviderFactory = authRepository = new app.factories.ServiceProviderFactory(apiClientFactory, authStateProvider, sessionManagerFactory);
        ageinfo.ContextBoundFactory userApiFactory = appComponent.contextBoundFactory;
        ageinfo.ViewModelFactory userCacheFactory = appComponent.viewModelFactory;
        live2.CacheFactory userModelFactory = appComponent.cacheFactory;
        // ListingProvider combines three component factories and becomes the third argument of
        // ContentProvider2.
        app.content2.ListingProvider userRepositoryFactory = new app.content2.ListingProvider(userApiFactory, userCacheFactory, userModelFactory);
        // The same ad player supplier goes to ContentProvider2 here and to PlaybackFactory further
        // down.
        AppComponent.AiServiceProvider windowProvider = appComponent.adPlayerSupplier;
        app.content2.ContentProvider2 contentProvider = userSource = new app.content2.ContentProvider2(serviceProviderFactory, windowProvider, userRepositoryFactory);
        // ContentProvider2 is wrapped twice, by ConfigFactory and then by ServiceFactory, to give
        // sessionHandler.
        di.repository.ConfigFactory configFactory = new di.repository.ConfigFactory(contentProvider);
        sessionHandler = new di.repository.ServiceFactory(configFactory);
        // stateHolder, mapper and converter take no arguments; they are fields because
        // DownloadManager.create reads them from the fields below.
        stateHolder = new di.repository.CacheRepositoryFactory();
        app.config5.ContentServiceProvider serviceStateSourceFactory = appComponent.contentServiceProvider;
        ApplicationGraph.SetupSupplier sessionStoreProvider = appComponent.imageLoaderSupplier;
        // ServiceStateFactory joins the content service provider and imageLoaderSupplier;
        // ControllerFactory and HandlerFactory then wrap it in turn to give listCache.
        app.chapters.ServiceStateFactory serviceStateFactory = new app.chapters.ServiceStateFactory(serviceStateSourceFactory, sessionStoreProvider);
        app.chapters.ControllerFactory serviceStateRepositoryFactory = new app.chapters.ControllerFactory(serviceStateFactory);
        listCache = new app.chapters.HandlerFactory(serviceStateRepositoryFactory);
        mapper = new di.repository.RequestFactory();
        converter = new di.repository.ResultFactory();
        app.context2.ContextProviderFactory profileStoreFactory = appComponent.contextProviderFactory;
        // One ProfileRepositoryFactory is shared by the player config and LibraryProvider.
        app.glide.generated.ConfigFactory profileRepositoryFactory = profileRepository = new app.glide.generated.ConfigFactory(profileStoreFactory);
        ApplicationGraph.ExperimentAssignmentSupplier playbackStateProvider = appComponent.experimentAssignmentSupplier;
        AppComponent.AnalyticsControllerProvider dispatchersProvider = appComponent.loggerSupplier;
        // PlaybackFactory takes windowProvider, the experiment assignment supplier and
        // loggerSupplier, and becomes the third argument of EventPipelineProvider.create.
        app.usecase.PlaybackFactory playbackStateFactory = new app.usecase.PlaybackFactory(windowProvider, playbackStateProvider, dispatchersProvider);
        app.analytics3.EventPipelineProvider playerConfigFactory = app.analytics3.EventPipelineProvider.create(appComponent.catalogControllerProvider, profileRepositoryFactory, playbackStateFactory, appComponent.playlistControllerProvider, appComponent.contextSupplier);
        // playerControllerFactory wraps the event pipeline and is the seventh of the nine
        // arguments DownloadManager.create takes.
        app.analytics3.ObserverFactoryProvider playerControllerFactory = new app.analytics3.ObserverFactoryProvider(playerConfigFactory);
        app.dependency.MediaServiceFactory controllerStateFactory = new app.dependency.MediaServiceFactory();
        AppComponent.UserPreferencesProvider clockProvider = appComponent.profileSupplier;
        // DownloadModule wraps profileSupplier and is the last argument of DownloadManager.create.
        app.playback3.DownloadModule downloadModule = new app.playback3.DownloadModule(clockProvider);
        // Every field passed here is assigned above; moving this call earlier would hand create()
        // a null field instead of the built factory.
        contentLoader = app.playback3.DownloadManager.create(appComponent.applicationSupplier, sessionHandler, stateHolder, listCache, mapper, converter, playerControllerFactory, controllerStateFactory, downloadModule);
        // applicationSupplier, typed here as RecommendationsProvider, backs both detailLoader and
        // cacheStore, and is also the first argument of DownloadManager.create and
        // DependencyBundle.create.
        AppComponent.RecommendationsProvider contentApiProvider = appComponent.applicationSupplier;
        detailLoader = new app.playback3.DownloadStore(contentApiProvider);
        // cacheStore is shared by the dependency bundle and StoreFactory.
        cacheStore = new app.library.LibraryStore(contentApiProvider);
        app.glide.generated.ConfigFactory profileRepositoryForLibrary = profileRepository;
        preferenceStore = new app.library.LibraryProvider(profileRepositoryForLibrary);
        // These three providers go into the new PlaybackServiceFactory and, except
        // featureFlagsFactory, directly into ViewStateFactory.create as well.
        app.config5.CatalogControllerProvider contentRepositoryFactory = appComponent.catalogControllerProvider;
        app.config5.WatchHistoryProvider imageLoaderFactory = appComponent.watchHistoryProvider;
        app.config5.PlaylistControllerProvider featureFlagsFactory = appComponent.playlistControllerProvider;
        // playbackTracker is assigned inside this argument list.
        oy.ViewStateFactory viewStateFactory = oy.ViewStateFactory.create(playbackTracker = new app.usecase.PlaybackServiceFactory(contentRepositoryFactory, imageLoaderFactory, featureFlagsFactory), userSource, contentRepositoryFactory, appComponent.playbackControllerProvider, appComponent.reportSupplier, imageLoaderFactory);
        AppComponent.ResourceStringProviderSupplier errorHandlerProvider = appComponent.reportSupplier;
        AppComponent.AnalyticsControllerProvider sessionDispatchersProvider = appComponent.loggerSupplier;
        ApplicationGraph.SetupSupplier sessionStoreProviderForSession = appComponent.imageLoaderSupplier;
        // SessionFactory wraps the ViewStateFactory with reportSupplier, loggerSupplier and
        // imageLoaderSupplier, and becomes the eighth argument of DependencyBundle.create.
        app.factories2.SessionFactory sessionFactory = new app.factories2.SessionFactory(viewStateFactory, errorHandlerProvider, sessionDispatchersProvider, sessionStoreProviderForSession);
        // activityProvider is kept in a field because a() casts its a member to ItemMapper for
        // the ad player.
        kf.e_2 scopeFactoryProvider = activityProvider = app.mapping.ScopeRegistry.create(app.factories2.DependencyBundle.create(appComponent.applicationSupplier, sessionStore, contentLoader, detailLoader, appComponent.playerApiProvider, cacheStore, preferenceStore, sessionFactory, appComponent.watchControllerProvider, appComponent.configControllerProvider));
        app.config5.CatalogControllerProvider storeContentRepositoryFactory = appComponent.catalogControllerProvider;
        app.library.LibraryStore libraryStore = cacheStore;
        AppComponent.ResourceStringProviderSupplier storeErrorHandlerProvider = appComponent.reportSupplier;
        // StoreFactory receives the same object kept in activityProvider, which a() reads again
        // for the ad player.
        app.factories2.StoreFactory storeFactory = new app.factories2.StoreFactory(scopeFactoryProvider, storeContentRepositoryFactory, libraryStore, storeErrorHandlerProvider);
        live2.ModelSource modelSource = appComponent.modelSource;
        // navigator is the constructor's final product: modelSource plus storeFactory, which
        // carries the whole chain built above.
        navigator = new app.tv.main.MainViewModelFactory(modelSource, storeFactory);
        vg.a_2 activityInstanceProvider = this.fragmentManagerProvider = kf.c_2.b(kf.e_2.a(activity));
    }

    /**
     * Casts the instance to TvMainActivity, so any other type throws ClassCastException before a
     * field is set. Most values read from component.dependencies go through w0_2.E before use, and
     * calling a() again on the same activity overwrites its fields with newly built objects.
     */
    @Override
    public final void a(Object instance) {
        TvMainActivity activity = (TvMainActivity) instance;
        analytics.AnalyticsController analyticsController = component.dependencies.getAnalyticsController();
        w0_2.E(analyticsController);
        activity.analyticsController = analyticsController;
        activity.navigationController = component.navigationController();
        // PartnerLoginHandler later gets the result of a second provideMainDependency call, not
        // this field's value.
        activity.presentationApi = AppComponent.provideMainDependency(component);
        // The activity's view model is the MainViewModel (navigator makes a TvKeyEventViewModel):
        // its factory is built as MainActivitySubcomponent builds it, this activity as the host.
        AppComponent appComponent = component;
        // A fresh ConfigFactory, distinct from the profileRepository field, shared by
        // playerStateHolder, presenterFactory and FragmentFactory.
        app.glide.generated.ConfigFactory sessionProvider = new app.glide.generated.ConfigFactory(appComponent.contextProviderFactory);
        // playerStateHolder is reused by MessageFactory, ComposedFactory and a later direct
        // argument of ViewModelFactory.create.
        app.content5.CoreServiceFactory playerStateHolder = new app.content5.CoreServiceFactory(sessionProvider, appComponent.imageLoaderSupplier);
        // Apart from the component's own members and fragmentManagerProvider, which
        // FragmentFactory receives, every argument here is built new on each a() call.
        app.callbacks.ViewModelFactory presenterFactory = app.callbacks.ViewModelFactory.create(sessionProvider, new app.glide.generated.ContextProviderFactory(appComponent.contextProviderSupplier), appComponent.watchHistoryProvider, appComponent.catalogControllerProvider, appComponent.loggerSupplier, appComponent.playlistControllerProvider, appComponent.handleProvider,
                new app.factory2.ViewModelFactory(appComponent.configControllerProvider, appComponent.mediaSessionProvider, appComponent.loaderControllerProvider, appComponent.profileSupplier), new app.factory2.MessageFactory(appComponent.handleProvider, playerStateHolder),
                new app.usecase.PlaybackServiceFactory(appComponent.catalogControllerProvider, appComponent.watchHistoryProvider, appComponent.playlistControllerProvider), new app.callbacks.ComposedFactory(appComponent.catalogControllerProvider, appComponent.playlistControllerProvider, appComponent.watchHistoryProvider, appComponent.clockSupplier, playerStateHolder),
                new app.factory2.ContextFactory(appComponent.contextProviderSupplier), new app.factories.ServiceProviderFactory(appComponent.configControllerProvider, appComponent.configApiProvider, appComponent.handleProvider),
                new app.factory2.FragmentFactory(fragmentManagerProvider, appComponent.watchHistoryProvider, appComponent.catalogControllerProvider, appComponent.loggerSupplier, appComponent.mediaSessionProvider, appComponent.mediaSessionSupplier, appComponent.playerApiProvider, appComponent.imageLoaderSupplier, appComponent.recommendationControllerProvider, appComponent.playlistControllerProvider, sessionProvider),
                new app.factory2.SessionFactory(appComponent.playlistControllerProvider, appComponent.playbackControllerProvider, appComponent.catalogControllerProvider), new app.factory2.InitFactory(appComponent.imageLoaderSupplier, appComponent.registryProvider), new app.factory2.CoreServiceFactory(appComponent.imageLoaderSupplier, appComponent.reportSupplier, appComponent.handleProvider),
                appComponent.loaderControllerProvider, new app.library.LibraryStore(appComponent.applicationSupplier), appComponent.featureFlags, appComponent.imageLoaderSupplier, playerStateHolder, appComponent.setup, new app.callbacks.HelperFactory(appComponent.mediaSessionSupplier, appComponent.catalogControllerProvider, appComponent.configControllerProvider));
        activity.viewModelFactory = new AppViewModelFactory<>(di.ProviderUtils.asProvider(presenterFactory));
        // The remote's number keys go to the TvKeyEventViewModel that navigator makes.
        activity.viewModelTvKeyEventFactory = new AppViewModelFactory<>(di.ProviderUtils.asProvider(navigator));
        // This context is held until the recommendations scheduler is built near the end of a().
        core.CoreApplication context = component.dependencies.getContext();
        w0_2.E(context);
        activity.snackbarController = new app.snackbar.SnackbarController();
        androidx.fragment.app.FragmentActivity frameActivity = fragmentManagerProvider.get();
        navigation2.NavigationEventSource frameEvents = AppComponent.provideAnalyticsTracker(component);
        new tv.navigation.TvActivityNavigator(frameActivity, frameEvents);
        // Each navigator makes its own get() call, its own provideAnalyticsTracker call and its
        // own getProviderFeatures read.
        androidx.fragment.app.FragmentActivity appActivity = fragmentManagerProvider.get();
        navigation2.NavigationEventSource appEvents = AppComponent.provideAnalyticsTracker(component);
        Set<app.features.ProviderFeature> appHandlers = component.dependencies.getProviderFeatures();
        w0_2.E(appHandlers);
        activity.tvFragmentNavigation = new tv.navigation.FrameNavigator(appActivity, appEvents, appHandlers);
        androidx.fragment.app.FragmentActivity loginActivity = fragmentManagerProvider.get();
        navigation2.NavigationEventSource loginEvents = AppComponent.provideAnalyticsTracker(component);
        Set<app.features.ProviderFeature> loginHandlers = component.dependencies.getProviderFeatures();
        w0_2.E(loginHandlers);
        new tv.navigation.LoginFlowNavigator(loginActivity, loginEvents, loginHandlers);
        // The MAIN-scoped popups (notifications, slides, web QR codes), as the phone's WebQrNavigator.
        androidx.fragment.app.FragmentActivity kidProfileActivity = fragmentManagerProvider.get();
        navigation2.NavigationEventSource kidProfileEvents = AppComponent.provideAnalyticsTracker(component);
        Set<app.features.ProviderFeature> kidProfileHandlers = component.dependencies.getProviderFeatures();
        w0_2.E(kidProfileHandlers);
        new tv.navigation.KidProfileNavigator(kidProfileActivity, kidProfileEvents, kidProfileHandlers);
        // provideNetworkContext is called again for the feed player, for the promo use case and
        // inside each coreService() call.
        activity.deviceInfo = AppComponent.provideNetworkContext(component);
        app.model.Setup activitySetup = component.dependencies.getSetup();
        w0_2.E(activitySetup);
        activity.setup = activitySetup;
        // coreService() builds a new DeviceState here and at three more places in a(), so the
        // toggles, feed player, scheduler and Play services helper each hold their own instance.
        activity.featureToggles = coreService();
        core.CoreApplication playerContext = component.dependencies.getContext();
        w0_2.E(playerContext);
        app.context2.DeviceInfo playerProfileStore = AppComponent.provideNetworkContext(component);
        app.ai.AiService aiService = component.dependencies.getAiService();
        w0_2.E(aiService);
        // analyticsTracker is the second argument of PromoUseCase; PartnerLoginHandler gets the
        // result of a separate provideAnalyticsService call.
        app.factories.SessionProfileRepository analyticsTracker = component.provideAnalyticsService();
        app.coroutines.AppCoroutineDispatchers networkContext = component.dependencies.getAppCoroutineDispatchers();
        w0_2.E(networkContext);
        app.context2.DeviceInfo promoProfileStore = AppComponent.provideNetworkContext(component);
        valdelio.PromoUseCase promoUseCase = new valdelio.PromoUseCase(networkContext, analyticsTracker, aiService, promoProfileStore);
        app.restring.ResourceStringProvider resourceStringProvider = component.dependencies.getResourceStringProvider();
        w0_2.E(resourceStringProvider);
        core.CoreApplication textContext = component.dependencies.getContext();
        w0_2.E(textContext);
        app.glide.generated.ResourcesProvider resourcesProvider = component.dependencies.getResourcesProvider();
        w0_2.E(resourcesProvider);
        // TextStyleApplier pairs a third context read with the resources provider and is the feed
        // player's fifth argument.
        app.glide.generated.TextStyleApplier textStyleApplier = new app.glide.generated.TextStyleApplier(textContext, resourcesProvider);
        app.data.SdkLibraryAccess sdkLibraryAccess = component.dependencies.getSdkLibraryAccess();
        w0_2.E(sdkLibraryAccess);
        player.settings3.SettingsSource playerSettingsSource = component.dependencies.getSettingsSource();
        w0_2.E(playerSettingsSource);
        app.content5.DeviceState playerCoreService = coreService();
        // The ad player gets the item mapper held by activityProvider.
        app.mapping.ItemMapper scopeFactory = (app.mapping.ItemMapper) activityProvider.a;
        // ValdeLio takes nine arguments; the last is the only one not built or read during this
        // a() call, since it comes from the constructor's ScopeRegistry.
        activity.feedPlayer = new valdelio.ValdeLio(playerContext, playerProfileStore, promoUseCase, resourceStringProvider, textStyleApplier, sdkLibraryAccess, playerSettingsSource, playerCoreService, scopeFactory);
        androidx.fragment.app.FragmentActivity partnerActivity = fragmentManagerProvider.get();
        auth.api.AuthPresentationApi partnerCoroutines = AppComponent.provideMainDependency(component);
        app.controllers.NavigationController partnerFeatures = component.navigationController();
        // Two component providers are read with get() here: playlistControllerProvider yields the
        // SilentLoginStore and profileControllerProvider the SmartNotificationsController.
        app.controllers.SilentLoginStore featureFlags = component.playlistControllerProvider.get();
        app.factories.SessionProfileRepository partnerAnalyticsTracker = component.provideAnalyticsService();
        app.controllers.SmartNotificationsController playerConfig = component.profileControllerProvider.get();
        activity.partnerLoginHandler = new app.tv.main.PartnerLoginHandler(partnerActivity, partnerCoroutines, partnerFeatures, featureFlags, partnerAnalyticsTracker, playerConfig);
        // The scheduler checks the device's TV features through the app state.
        activity.tvWorkerRecommendationsSchedulerController = new app.player.overlay.RecommendationsScheduler(context, coreService());
        androidx.fragment.app.FragmentActivity featureGateActivity = fragmentManagerProvider.get();
        app.content5.DeviceState featureGateCoreService = coreService();
        activity.googlePlayServicesHelper = new playservices.GooglePlayServicesHelper(featureGateActivity, featureGateCoreService);
        // The cast receiver's loader (the first commit's 4-argument scheduler): the navigator's
        // player loader, the session's JSON codec and account service, the application scope.
        app.data.SdkLibraryAccess castSdkAccess = component.dependencies.getSdkLibraryAccess();
        // The same castSdkAccess is resolved twice, once for the session query and once for the
        // account service, and navigator's secondProvider is queried here.
        activity.castReceiverLoader = new app.tv.main.TvCastReceiverLoader(navigator.secondProvider.get(), app.config5.SessionQueryProvider.resolveFromSession(castSdkAccess), app.config5.AccountServiceProvider.resolveFromSession(castSdkAccess), component.dependencies.getCoroutineScope());
    }

    /**
     * Every call builds a new DeviceModelFlags and DeviceState. The setup is read from
     * dependencies each time and passed to w0_2.E first.
     */
    public final app.content5.DeviceState coreService() {
        app.context2.DeviceInfo store = AppComponent.provideNetworkContext(component);
        app.glide.generated.DeviceModelFlags repository = new app.glide.generated.DeviceModelFlags(store);
        app.model.Setup activitySessionStore = component.dependencies.getSetup();
        w0_2.E(activitySessionStore);
        return new app.content5.DeviceState(activitySessionStore, repository);
    }
}
