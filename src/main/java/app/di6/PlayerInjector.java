package app.di6;

import java.util.Set;

import lb.w0_2;

import no.tv2.android.tv.ui.player.TvPlayerActivity;

/**
 * Builds the player screen's graph using the same chain up to MainViewModelFactory, with no
 * presenter parts. a() sets only analytics, features, view models and tracking, and builds two
 * navigators.
 */
public final class PlayerInjector implements if_.a_2 {
    public final AppComponent component;
    public fy.CacheRegistry sessionStore;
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
    public app.tv.main.MainViewModelFactory navigator;
    public vg.a_2<androidx.fragment.app.FragmentActivity> fragmentManagerProvider;

    public PlayerInjector(AppComponent appComponent, TvPlayerActivity activity) {
        component = appComponent;
        app.config5.CacheSourceFactory cacheSourceFactory = appComponent.cacheSourceFactory;
        sessionStore = new fy.CacheRegistry(cacheSourceFactory);
        app.config5.ApiClientFactory apiClientFactory = appComponent.apiClientFactory;
        AppComponent.AuthStateProvider authStateProvider = appComponent.authStateProvider;
        app.factories.SessionManagerFactory sessionManagerFactory = appComponent.sessionManagerFactory;
        app.factories.ServiceProviderFactory serviceProviderFactory = new app.factories.ServiceProviderFactory(apiClientFactory, authStateProvider, sessionManagerFactory);
        ageinfo.UserApiFactory userApiFactory = appComponent.userApiFactory;
        ageinfo.UserCacheFactory userCacheFactory = appComponent.userCacheFactory;
        live2.UserModelFactory userModelFactory = appComponent.userModelFactory;
        app.content2.UserRepositoryFactory userRepositoryFactory = new app.content2.UserRepositoryFactory(userApiFactory, userCacheFactory, userModelFactory);
        AppComponent.WindowProvider windowProvider = appComponent.windowProvider;
        // userSource must be set here because the ViewStateFactory step reads the field back.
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
        // profileRepository is read back from the field for LibraryProvider below.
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
        // just above, so they must be assigned first.
        contentLoader = app.playback3.DownloadManager.create(appComponent.contentApiProvider, sessionHandler, stateHolder, listCache, mapper, converter, playerControllerFactory, controllerStateFactory, downloadModule);
        AppComponent.ContentApiProvider contentApiProvider = appComponent.contentApiProvider;
        detailLoader = new app.playback3.DownloadStore(contentApiProvider);
        cacheStore = new fy.LibraryStore(contentApiProvider);
        app.glide.generated.ProfileRepositoryFactory profileRepositoryForLibrary = profileRepository;
        preferenceStore = new fy.LibraryProvider(profileRepositoryForLibrary);
        app.config5.ContentRepositoryFactory contentRepositoryFactory = appComponent.contentRepositoryFactory;
        app.config5.ImageLoaderFactory imageLoaderFactory = appComponent.imageLoaderFactory;
        app.config5.FeatureFlagsFactory featureFlagsFactory = appComponent.featureFlagsFactory;
        // This PlaybackServiceFactory is passed straight in and not kept in a field.
        oy.ViewStateFactory viewStateFactory = oy.ViewStateFactory.create(new app.usecase.PlaybackServiceFactory(contentRepositoryFactory, imageLoaderFactory, featureFlagsFactory), userSource, contentRepositoryFactory, appComponent.trackingFactory, appComponent.errorHandlerProvider, imageLoaderFactory);
        AppComponent.ErrorHandlerProvider errorHandlerProvider = appComponent.errorHandlerProvider;
        AppComponent.DispatchersProvider sessionDispatchersProvider = appComponent.dispatchersProvider;
        AppComponent.SessionStoreProvider sessionStoreProviderForSession = appComponent.sessionStoreProvider;
        app.factories2.SessionFactory sessionFactory = new app.factories2.SessionFactory(viewStateFactory, errorHandlerProvider, sessionDispatchersProvider, sessionStoreProviderForSession);
        // This is held only in a local variable. In this class, nothing after construction reads
        // the scope factory.
        kf.e_2 scopeFactoryProvider = app.mapping.ScopeRegistry.create(app.factories2.DependencyBundle.create(appComponent.contentApiProvider, sessionStore, contentLoader, detailLoader, appComponent.profileSettingsFactory, cacheStore, preferenceStore, sessionFactory, appComponent.watchHistoryProvider, appComponent.apiClientFactory));
        app.config5.ContentRepositoryFactory storeContentRepositoryFactory = appComponent.contentRepositoryFactory;
        fy.LibraryStore libraryStore = cacheStore;
        AppComponent.ErrorHandlerProvider storeErrorHandlerProvider = appComponent.errorHandlerProvider;
        app.factories2.StoreFactory storeFactory = new app.factories2.StoreFactory(scopeFactoryProvider, storeContentRepositoryFactory, libraryStore, storeErrorHandlerProvider);
        live2.ModelSource modelSource = appComponent.modelSource;
        navigator = new app.tv.main.MainViewModelFactory(modelSource, storeFactory);
        // Only a() reads this field. Both navigators get the constructor's activity, not the
        // instance passed to a().
        fragmentManagerProvider = kf.c_2.b(kf.e_2.a(activity));
    }

    @Override
    public final void a(Object instance) {
        // Any instance that is not a TvPlayerActivity fails this cast with ClassCastException.
        TvPlayerActivity activity = (TvPlayerActivity) instance;
        analytics.AnalyticsController analyticsController = component.dependencies.getMediaSource();
        w0_2.E(analyticsController);
        activity.analyticsController = analyticsController;
        activity.features = component.getFeatures();
        hf.a_2 navigatorLazy = kf.c_2.a(navigator);
        // navigator was built once in the constructor, so repeated a() calls share the same
        // MainViewModelFactory.
        activity.viewModelFactory = new ViewModelFactory<>(navigatorLazy);
        activity.trackingService = component.getTrackingService();
        androidx.fragment.app.FragmentActivity appActivity = fragmentManagerProvider.get();
        navigation2.NavigationEventSource appEvents = AppComponent.getNavigationEventSource(component);
        Set<app.features.NavigationHandler> appHandlers = component.dependencies.getNavigationHandlers();
        w0_2.E(appHandlers);
        new tv.navigation.AppNavigator(appActivity, appEvents, appHandlers);
        androidx.fragment.app.FragmentActivity frameActivity = fragmentManagerProvider.get();
        navigation2.NavigationEventSource frameEvents = AppComponent.getNavigationEventSource(component);
        new tv.navigation.FrameNavigator(frameActivity, frameEvents);
    }
}
