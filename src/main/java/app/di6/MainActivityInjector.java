package app.di6;

import java.util.Set;

import lb.w0_2;

import no.tv2.android.tv.ui.main.TvMainActivity;

/**
 * Builds the main screen's object graph once, in the constructor, and copies its products into a
 * TvMainActivity in a(). The fields hold the parts that several consumers, or a(), must share.
 */
public final class MainActivityInjector implements if_.a_2 {
    public final AppComponent component;
    public fy.CacheRegistry sessionStore;
    public app.factories.ServiceProviderFactory authRepository;
    public app.content2.ContentProvider2 userSource;
    public di.repository.ServiceFactory sessionHandler;
    public di.repository.CacheRepositoryFactory stateHolder;
    public app.chapters.ListCacheFactory listCache;
    public di.repository.RequestFactory mapper;
    public di.repository.ResultFactory converter;
    public app.glide.generated.ProfileRepositoryFactory profileRepository;
    public app.playback3.DownloadManager contentLoader;
    public app.playback3.DownloadStore detailLoader;
    public fy.LibraryStore cacheStore;
    public fy.LibraryProvider preferenceStore;
    public app.usecase.PlaybackServiceFactory playbackTracker;
    public kf.e_2 activityProvider;
    public app.tv.main.MainViewModelFactory navigator;
    public app.glide.generated.ContextProviderFactory settingsSource;
    public app.factory2.SubscriptionManagerFactory subscriptionManager;
    public app.content5.CoreServiceFactory viewModelFactory;
    public app.factory2.MessageFactory eventHub;
    public app.callbacks.ComposedFactory downloadManager;
    public app.factory2.MessageResourcesFactory messageResources;
    public vg.a_2<androidx.fragment.app.FragmentActivity> fragmentManagerProvider;
    public app.callbacks.MainPresenterFactory presenterFactory;

    /**
     * Order matters here. Later steps read fields set by earlier ones, such as userSource,
     * cacheStore, profileRepository, playbackTracker, eventHub and downloadManager, so each must
     * be assigned before its first read.
     */
    public MainActivityInjector(AppComponent appComponent, TvMainActivity activity) {
        component = appComponent;
        app.config5.CacheSourceFactory cacheSourceFactory = appComponent.cacheSourceFactory;
        sessionStore = new fy.CacheRegistry(cacheSourceFactory);
        app.config5.ApiClientFactory apiClientFactory = appComponent.apiClientFactory;
        AppComponent.AuthStateProvider authStateProvider = appComponent.authStateProvider;
        app.factories.SessionManagerFactory sessionManagerFactory = appComponent.sessionManagerFactory;
        // This instance is kept in authRepository for the presenter factory at the end, and it
        // also feeds ContentProvider2.
        app.factories.ServiceProviderFactory serviceProviderFactory = authRepository = new app.factories.ServiceProviderFactory(apiClientFactory, authStateProvider, sessionManagerFactory);
        ageinfo.UserApiFactory userApiFactory = appComponent.userApiFactory;
        ageinfo.UserCacheFactory userCacheFactory = appComponent.userCacheFactory;
        live2.UserModelFactory userModelFactory = appComponent.userModelFactory;
        app.content2.UserRepositoryFactory userRepositoryFactory = new app.content2.UserRepositoryFactory(userApiFactory, userCacheFactory, userModelFactory);
        AppComponent.WindowProvider windowProvider = appComponent.windowProvider;
        // The ViewStateFactory step reads userSource back from the field, so this assignment must
        // come first.
        app.content2.ContentProvider2 contentProvider = userSource = new app.content2.ContentProvider2(serviceProviderFactory, windowProvider, userRepositoryFactory);
        di.repository.ConfigFactory configFactory = new di.repository.ConfigFactory(contentProvider);
        sessionHandler = new di.repository.ServiceFactory(configFactory);
        stateHolder = new di.repository.CacheRepositoryFactory();
        app.config5.ServiceStateSourceFactory serviceStateSourceFactory = appComponent.serviceStateSourceFactory;
        AppComponent.SessionStoreProvider sessionStoreProvider = appComponent.sessionStoreProvider;
        app.chapters.ServiceStateFactory serviceStateFactory = new app.chapters.ServiceStateFactory(serviceStateSourceFactory, sessionStoreProvider);
        app.chapters.ServiceStateRepositoryFactory serviceStateRepositoryFactory = new app.chapters.ServiceStateRepositoryFactory(serviceStateFactory);
        listCache = new app.chapters.ListCacheFactory(serviceStateRepositoryFactory);
        mapper = new di.repository.RequestFactory();
        converter = new di.repository.ResultFactory();
        app.context2.ProfileStoreFactory profileStoreFactory = appComponent.profileStoreFactory;
        // One ProfileRepositoryFactory is shared by the player config, LibraryProvider,
        // CoreServiceFactory, navigation and the presenter.
        app.glide.generated.ProfileRepositoryFactory profileRepositoryFactory = profileRepository = new app.glide.generated.ProfileRepositoryFactory(profileStoreFactory);
        AppComponent.PlaybackStateProvider playbackStateProvider = appComponent.playbackStateProvider;
        AppComponent.DispatchersProvider dispatchersProvider = appComponent.dispatchersProvider;
        app.usecase.PlaybackStateFactory playbackStateFactory = new app.usecase.PlaybackStateFactory(windowProvider, playbackStateProvider, dispatchersProvider);
        app.analytics3.PlayerConfigFactory playerConfigFactory = app.analytics3.PlayerConfigFactory.create(appComponent.contentRepositoryFactory, profileRepositoryFactory, playbackStateFactory, appComponent.featureFlagsFactory, appComponent.localeProvider);
        app.analytics3.PlayerControllerFactory playerControllerFactory = new app.analytics3.PlayerControllerFactory(playerConfigFactory);
        app.dependency.ControllerStateFactory controllerStateFactory = new app.dependency.ControllerStateFactory();
        AppComponent.ClockProvider clockProvider = appComponent.clockProvider;
        app.playback3.DownloadModule downloadModule = new app.playback3.DownloadModule(clockProvider);
        // This reads sessionHandler, stateHolder, listCache, mapper and converter from the fields
        // set just above. Moving it earlier would pass nulls.
        contentLoader = app.playback3.DownloadManager.create(appComponent.contentApiProvider, sessionHandler, stateHolder, listCache, mapper, converter, playerControllerFactory, controllerStateFactory, downloadModule);
        AppComponent.ContentApiProvider contentApiProvider = appComponent.contentApiProvider;
        detailLoader = new app.playback3.DownloadStore(contentApiProvider);
        // cacheStore is shared by the dependency bundle, StoreFactory and the presenter factory.
        cacheStore = new fy.LibraryStore(contentApiProvider);
        app.glide.generated.ProfileRepositoryFactory profileRepositoryForLibrary = profileRepository;
        preferenceStore = new fy.LibraryProvider(profileRepositoryForLibrary);
        app.config5.ContentRepositoryFactory contentRepositoryFactory = appComponent.contentRepositoryFactory;
        app.config5.ImageLoaderFactory imageLoaderFactory = appComponent.imageLoaderFactory;
        app.config5.FeatureFlagsFactory featureFlagsFactory = appComponent.featureFlagsFactory;
        // playbackTracker is assigned inside this argument list. The presenter factory later reads
        // the same instance.
        oy.ViewStateFactory viewStateFactory = oy.ViewStateFactory.create(playbackTracker = new app.usecase.PlaybackServiceFactory(contentRepositoryFactory, imageLoaderFactory, featureFlagsFactory), userSource, contentRepositoryFactory, appComponent.trackingFactory, appComponent.errorHandlerProvider, imageLoaderFactory);
        AppComponent.ErrorHandlerProvider errorHandlerProvider = appComponent.errorHandlerProvider;
        AppComponent.DispatchersProvider sessionDispatchersProvider = appComponent.dispatchersProvider;
        AppComponent.SessionStoreProvider sessionStoreProviderForSession = appComponent.sessionStoreProvider;
        app.factories2.SessionFactory sessionFactory = new app.factories2.SessionFactory(viewStateFactory, errorHandlerProvider, sessionDispatchersProvider, sessionStoreProviderForSession);
        // activityProvider is kept in a field because a() casts its a member to ScopeFactory for
        // the ad player and the recommendation loader.
        kf.e_2 scopeFactoryProvider = activityProvider = app.mapping.ScopeRegistry.create(app.factories2.DependencyBundle.create(appComponent.contentApiProvider, sessionStore, contentLoader, detailLoader, appComponent.profileSettingsFactory, cacheStore, preferenceStore, sessionFactory, appComponent.watchHistoryProvider, appComponent.apiClientFactory));
        app.config5.ContentRepositoryFactory storeContentRepositoryFactory = appComponent.contentRepositoryFactory;
        fy.LibraryStore libraryStore = cacheStore;
        AppComponent.ErrorHandlerProvider storeErrorHandlerProvider = appComponent.errorHandlerProvider;
        app.factories2.StoreFactory storeFactory = new app.factories2.StoreFactory(scopeFactoryProvider, storeContentRepositoryFactory, libraryStore, storeErrorHandlerProvider);
        live2.ModelSource modelSource = appComponent.modelSource;
        navigator = new app.tv.main.MainViewModelFactory(modelSource, storeFactory);
        AppComponent.StringsProvider stringsProvider = appComponent.stringsProvider;
        settingsSource = new app.glide.generated.ContextProviderFactory(stringsProvider);
        app.config5.ApiClientFactory subscriptionApiClientFactory = appComponent.apiClientFactory;
        app.config5.AccountFactory accountFactory = appComponent.accountFactory;
        app.config5.SubscriptionFactory subscriptionFactory = appComponent.subscriptionFactory;
        AppComponent.ClockProvider subscriptionClockProvider = appComponent.clockProvider;
        subscriptionManager = new app.factory2.SubscriptionManagerFactory(subscriptionApiClientFactory, accountFactory, subscriptionFactory, subscriptionClockProvider);
        app.glide.generated.ProfileRepositoryFactory coreProfileRepositoryFactory = profileRepository;
        AppComponent.SessionStoreProvider coreSessionStoreProvider = appComponent.sessionStoreProvider;
        // One CoreServiceFactory backs viewModelFactory, eventHub and downloadManager.
        app.content5.CoreServiceFactory coreServiceFactory = new app.content5.CoreServiceFactory(coreProfileRepositoryFactory, coreSessionStoreProvider);
        this.viewModelFactory = coreServiceFactory;
        app.factories.SessionManagerFactory messageSessionManagerFactory = appComponent.sessionManagerFactory;
        // eventHub and downloadManager must be set before the presenter factory reads them below.
        this.eventHub = new app.factory2.MessageFactory(messageSessionManagerFactory, coreServiceFactory);
        app.config5.FeatureFlagsFactory composedFeatureFlagsFactory = appComponent.featureFlagsFactory;
        app.config5.ImageLoaderFactory composedImageLoaderFactory = appComponent.imageLoaderFactory;
        AppComponent.LocaleProvider localeProvider = appComponent.localeProvider;
        this.downloadManager = new app.callbacks.ComposedFactory(storeContentRepositoryFactory, composedFeatureFlagsFactory, composedImageLoaderFactory, localeProvider, coreServiceFactory);
        messageResources = new app.factory2.MessageResourcesFactory(stringsProvider);
        // This wraps the activity given to the constructor. a() takes the activity for every
        // navigator and handler from here, not from the instance passed to a().
        vg.a_2 activityInstanceProvider = this.fragmentManagerProvider = kf.c_2.b(kf.e_2.a(activity));
        app.config5.ImageLoaderFactory presenterImageLoaderFactory;
        // These chained assignments give the presenter and navigation steps the same instance. The
        // same pattern repeats below for dispatchers, feature flags, profile repository and
        // session manager.
        app.config5.ImageLoaderFactory navigationImageLoaderFactory = presenterImageLoaderFactory = appComponent.imageLoaderFactory;
        app.config5.ContentRepositoryFactory presenterContentRepositoryFactory = appComponent.contentRepositoryFactory;
        AppComponent.DispatchersProvider presenterDispatchersProvider;
        AppComponent.DispatchersProvider navigationDispatchersProvider = presenterDispatchersProvider = appComponent.dispatchersProvider;
        app.config5.AccountFactory navigationAccountFactory = appComponent.accountFactory;
        app.config5.CastContextFactory castContextFactory = appComponent.castContextFactory;
        app.config5.ProfileSettingsFactory profileSettingsFactory = appComponent.profileSettingsFactory;
        AppComponent.SessionStoreProvider presenterSessionStoreProvider = appComponent.sessionStoreProvider;
        app.config5.DeviceInfoFactory deviceInfoFactory = appComponent.deviceInfoFactory;
        app.config5.FeatureFlagsFactory presenterFeatureFlagsFactory;
        app.config5.FeatureFlagsFactory navigationFeatureFlagsFactory = presenterFeatureFlagsFactory = appComponent.featureFlagsFactory;
        app.glide.generated.ProfileRepositoryFactory presenterProfileRepositoryFactory;
        app.glide.generated.ProfileRepositoryFactory navigationProfileRepositoryFactory = presenterProfileRepositoryFactory = profileRepository;
        app.config5.FeatureFlagsFactory trackingFeatureFlagsFactory;
        // trackingFeatureFlagsFactory gets its value inside this argument list, so
        // TrackingActionFactory must stay after this call.
        app.factory2.NavigationActionFactory navigationActionFactory = new app.factory2.NavigationActionFactory(activityInstanceProvider, navigationImageLoaderFactory, presenterContentRepositoryFactory, navigationDispatchersProvider, navigationAccountFactory, castContextFactory, profileSettingsFactory, presenterSessionStoreProvider, deviceInfoFactory, trackingFeatureFlagsFactory = navigationFeatureFlagsFactory, navigationProfileRepositoryFactory);
        app.config5.TrackingFactory trackingFactory = appComponent.trackingFactory;
        app.factory2.TrackingActionFactory trackingActionFactory = new app.factory2.TrackingActionFactory(trackingFeatureFlagsFactory, trackingFactory, presenterContentRepositoryFactory);
        app.config5.AnalyticsFactory analyticsFactory = appComponent.analyticsFactory;
        app.factory2.AnalyticsActionFactory analyticsActionFactory = new app.factory2.AnalyticsActionFactory(presenterSessionStoreProvider, analyticsFactory);
        AppComponent.ErrorHandlerProvider errorActionErrorHandlerProvider = appComponent.errorHandlerProvider;
        app.factories.SessionManagerFactory presenterSessionManagerFactory;
        app.factories.SessionManagerFactory errorSessionManagerFactory = presenterSessionManagerFactory = appComponent.sessionManagerFactory;
        app.factory2.ErrorActionFactory errorActionFactory = new app.factory2.ErrorActionFactory(presenterSessionStoreProvider, errorActionErrorHandlerProvider, errorSessionManagerFactory);
        app.config5.ApiClientFactory castApiClientFactory = appComponent.apiClientFactory;
        app.callbacks.CastActionFactory castActionFactory = new app.callbacks.CastActionFactory(castContextFactory, presenterContentRepositoryFactory, castApiClientFactory);
        // This runs last because it reads settingsSource, subscriptionManager, eventHub,
        // playbackTracker, downloadManager, messageResources, authRepository, cacheStore and
        // viewModelFactory, which must all be set by now.
        this.presenterFactory = app.callbacks.MainPresenterFactory.create(presenterProfileRepositoryFactory, settingsSource, presenterImageLoaderFactory, presenterContentRepositoryFactory, presenterDispatchersProvider, presenterFeatureFlagsFactory, presenterSessionManagerFactory, subscriptionManager, this.eventHub, playbackTracker, this.downloadManager, messageResources, authRepository, navigationActionFactory, trackingActionFactory, analyticsActionFactory, errorActionFactory, appComponent.subscriptionFactory, cacheStore, appComponent.parentalControlProvider,
                presenterSessionStoreProvider, this.viewModelFactory, appComponent.notificationSettingsProvider, castActionFactory);
    }

    @Override
    public final void a(Object instance) {
        TvMainActivity activity = (TvMainActivity) instance;
        analytics.AnalyticsController analyticsController = component.dependencies.getMediaSource();
        w0_2.E(analyticsController);
        activity.analyticsController = analyticsController;
        activity.features = component.getFeatures();
        hf.a_2 navigatorLazy = kf.c_2.a(navigator);
        // navigator was built once in the constructor, so repeated a() calls share the same
        // MainViewModelFactory.
        activity.viewModelFactory = new ViewModelFactory<>(navigatorLazy);
        app.context2.ProfileStore profileStore = AppComponent.getProfileStore(component);
        // This is a fresh ProfileRepository per call, separate from the ones that coreService()
        // builds.
        activity.profileRepository = new app.glide.generated.ProfileRepository(profileStore);
        activity.coroutines = AppComponent.getCoroutines(component);
        hf.a_2 presenterFactoryLazy = kf.c_2.a(presenterFactory);
        activity.presenterFactory = new ViewModelFactory<>(presenterFactoryLazy);
        activity.trackingService = component.getTrackingService();
        core.CoreApplication context = component.dependencies.getContext();
        w0_2.E(context);
        // coreService() returns a new CoreService on every call. The display controller,
        // activity.coreService, the ad player and the feature gate each get their own.
        app.content5.CoreService displayCoreService = coreService();
        activity.displayController = new app.player.overlay.DisplayController(context, displayCoreService);
        activity.snackbarController = new r10.SnackbarController();
        androidx.fragment.app.FragmentActivity frameActivity = fragmentManagerProvider.get();
        navigation2.NavigationEventSource frameEvents = AppComponent.getNavigationEventSource(component);
        new tv.navigation.FrameNavigator(frameActivity, frameEvents);
        androidx.fragment.app.FragmentActivity appActivity = fragmentManagerProvider.get();
        navigation2.NavigationEventSource appEvents = AppComponent.getNavigationEventSource(component);
        Set<app.features.NavigationHandler> appHandlers = component.dependencies.getNavigationHandlers();
        w0_2.E(appHandlers);
        new tv.navigation.AppNavigator(appActivity, appEvents, appHandlers);
        androidx.fragment.app.FragmentActivity loginActivity = fragmentManagerProvider.get();
        navigation2.NavigationEventSource loginEvents = AppComponent.getNavigationEventSource(component);
        Set<app.features.NavigationHandler> loginHandlers = component.dependencies.getNavigationHandlers();
        w0_2.E(loginHandlers);
        new tv.navigation.LoginFlowNavigator(loginActivity, loginEvents, loginHandlers);
        androidx.fragment.app.FragmentActivity kidProfileActivity = fragmentManagerProvider.get();
        navigation2.NavigationEventSource kidProfileEvents = AppComponent.getNavigationEventSource(component);
        // Reading INSTANCE initializes NavigatorModule if that has not happened yet. getClass()
        // throws if INSTANCE is null.
        app.tv.main.NavigatorModule.INSTANCE.getClass();
        Set<app.features.NavigationHandler> kidProfileHandlers = component.dependencies.getNavigationHandlers();
        w0_2.E(kidProfileHandlers);
        // Of the navigators built in this method, only this one is stored on the activity.
        activity.kidProfileFlowNavigator = new tv.navigation.KidProfileFlowNavigator(kidProfileActivity, kidProfileEvents, kidProfileHandlers);
        activity.profileStore = AppComponent.getProfileStore(component);
        app.model.SessionStore activitySessionStore = component.dependencies.getSessionStore();
        w0_2.E(activitySessionStore);
        activity.sessionStore = activitySessionStore;
        activity.coreService = coreService();
        core.CoreApplication playerContext = component.dependencies.getContext();
        w0_2.E(playerContext);
        app.context2.ProfileStore playerProfileStore = AppComponent.getProfileStore(component);
        app.ai.AiService aiService = component.dependencies.getNetworkClient();
        w0_2.E(aiService);
        app.factory5.AnalyticsTracker analyticsTracker = component.getAnalyticsTracker();
        app.ai.NetworkContext networkContext = component.dependencies.getNetworkContext();
        w0_2.E(networkContext);
        app.context2.ProfileStore promoProfileStore = AppComponent.getProfileStore(component);
        valdelio.PromoUseCase promoUseCase = new valdelio.PromoUseCase(aiService, analyticsTracker, networkContext, promoProfileStore);
        app.restring.ResourceStringProvider resourceStringProvider = component.dependencies.getAnalytics();
        w0_2.E(resourceStringProvider);
        core.CoreApplication textContext = component.dependencies.getContext();
        w0_2.E(textContext);
        app.glide.generated.ResourcesProvider resourcesProvider = component.dependencies.getLocaleProvider();
        w0_2.E(resourcesProvider);
        app.glide.generated.TextStyleApplier textStyleApplier = new app.glide.generated.TextStyleApplier(textContext, resourcesProvider);
        app.data.SdkLibraryAccess sdkLibraryAccess = component.dependencies.getCacheStore();
        w0_2.E(sdkLibraryAccess);
        player.settings3.SettingsSource playerSettingsSource = component.dependencies.getEpgService();
        w0_2.E(playerSettingsSource);
        app.content5.CoreService playerCoreService = coreService();
        // This reads the same field as the recommendation loader's scope factory below, so both
        // get the object held by activityProvider.
        app.mapping.ScopeFactory scopeFactory = (app.mapping.ScopeFactory) activityProvider.a;
        activity.adPlayer = new valdelio.ValdeLio(playerContext, playerProfileStore, promoUseCase, resourceStringProvider, textStyleApplier, sdkLibraryAccess, playerSettingsSource, playerCoreService, scopeFactory);
        androidx.fragment.app.FragmentActivity partnerActivity = fragmentManagerProvider.get();
        auth.api.Coroutines partnerCoroutines = AppComponent.getCoroutines(component);
        app.controllers.Features partnerFeatures = component.getFeatures();
        app.factory5.ConfigSource flagsConfigSource = component.dependencies.getConfigSource();
        w0_2.E(flagsConfigSource);
        // FeatureFlags and PlayerConfig each come from their own getConfigSource() call.
        app.controllers.FeatureFlags featureFlags = app.config5.FeatureFlagsFactory.provide(flagsConfigSource);
        app.factory5.AnalyticsTracker partnerAnalyticsTracker = component.getAnalyticsTracker();
        app.factory5.ConfigSource playerConfigSource = component.dependencies.getConfigSource();
        w0_2.E(playerConfigSource);
        // The config is looked up by the PlayerConfig class key and cast. A value of another type
        // throws ClassCastException.
        app.controllers.PlayerConfig playerConfig = (app.controllers.PlayerConfig) playerConfigSource.get(ih.d0_2.a(app.controllers.PlayerConfig.class));
        activity.partnerLoginHandler = new app.tv.main.PartnerLoginHandler(partnerActivity, partnerCoroutines, partnerFeatures, featureFlags, partnerAnalyticsTracker, playerConfig);
        app.mapping.ScopeFactory recommendationScopeFactory = (app.mapping.ScopeFactory) activityProvider.a;
        app.controllers.Features recommendationFeatures = component.getFeatures();
        app.data.SdkLibraryAccess recommendationSdkAccess = component.dependencies.getCacheStore();
        w0_2.E(recommendationSdkAccess);
        // The service is fetched from the SDK access by its class.
        app.auth2.RecommendationService recommendationService = recommendationSdkAccess.get(app.auth2.RecommendationService.class);
        app.restring.ResourceStringProvider recommendationStrings = component.dependencies.getAnalytics();
        w0_2.E(recommendationStrings);
        app.factories2.RecommendationLoader recommendationLoader = new app.factories2.RecommendationLoader(recommendationScopeFactory, recommendationFeatures, recommendationService, recommendationStrings);
        app.data.SdkLibraryAccess playerServiceSdkAccess = component.dependencies.getCacheStore();
        w0_2.E(playerServiceSdkAccess);
        serialization2.PlayerService playerService = app.config5.PlayerServiceFactory.provide(playerServiceSdkAccess);
        app.data.SdkLibraryAccess castSdkAccess = component.dependencies.getCacheStore();
        w0_2.E(castSdkAccess);
        app.feature.CastContext castContext = app.config5.CastContextFactory.provide(castSdkAccess);
        kotlinx.coroutines.CoroutineScope applicationScope = component.dependencies.getAuthService();
        w0_2.E(applicationScope);
        // The scheduler takes its scope from getApplicationScope(), not from the activity.
        activity.recommendationsScheduler = new app.player.overlay.RecommendationsScheduler(recommendationLoader, playerService, castContext, applicationScope);
        androidx.fragment.app.FragmentActivity featureGateActivity = fragmentManagerProvider.get();
        app.content5.CoreService featureGateCoreService = coreService();
        activity.featureGate = new app.presentation.FeatureGate(featureGateActivity, featureGateCoreService);
    }

    /**
     * Every call builds a new ProfileRepository and CoreService. The session store is read from
     * dependencies each time and passed to w0_2.E first.
     */
    public final app.content5.CoreService coreService() {
        app.context2.ProfileStore store = AppComponent.getProfileStore(component);
        app.glide.generated.ProfileRepository repository = new app.glide.generated.ProfileRepository(store);
        app.model.SessionStore activitySessionStore = component.dependencies.getSessionStore();
        w0_2.E(activitySessionStore);
        return new app.content5.CoreService(activitySessionStore, repository);
    }
}
