/*
 * Builds the object graph for the phone detail screen and uses it to fill a PhoneDetailFragment's
 * fields. The constructor wires providers together from AppDependencies, keeps some of them in
 * fields and stores a lambda that builds the view model. inject then reads those fields, so the
 * constructor must finish before any inject call. Much of the constructor's graph reads
 * AppDependencies through the nested provider classes. Each of their get() calls asks
 * AppDependencies again and passes the result through BundleUtils.checkNotNull. inject reads
 * AppDependencies directly and builds most helpers fresh on every call.
 */
package app.detail2;

import ai.detail.resolver.DetailContentStateResolverImpl;
import analytics.AnalyticsController;
import analytics.FeedCardTracker;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.c1_2;
import ageinfo.ContextBoundFactory;
import ageinfo.ViewModelFactory;
import app.ai.AiService;
import app.analytics3.ObserverFactoryProvider;
import app.chapters.ControllerFactory;
import app.chapters.HandlerFactory;
import app.chapters.ServiceStateFactory;
import app.component2.ComponentProvider;
import app.config5.AppDependencies;
import app.config5.AutomotiveControllerProvider;
import app.config5.CatalogControllerProvider;
import app.config5.UserServiceProvider;
import app.content2.AnalyticsUseCase;
import app.content2.ContentUseCase;
import app.factories2.StoreFactory;
import app.config5.ConfigControllerProvider;
import app.config5.ContentServiceProvider;
import app.config5.DownloadSessionProvider;
import app.config5.PlayServiceProvider;
import app.config5.PlaybackControllerProvider;
import app.config5.PlayerApiProvider;
import app.config5.PlayerEventsFactory;
import app.config5.PlaylistControllerProvider;
import app.config5.RouteControllerProvider;
import app.config5.SessionOrProvider;
import app.config5.WatchControllerProvider;
import app.config5.WatchHistoryProvider;
import app.content2.CategoryUseCase;
import app.content2.ChannelProvider;
import app.content2.ContentProvider2;
import app.content2.DetailUseCase;
import app.content2.DownloadProvider;
import app.content2.DownloadsUseCase;
import app.content2.EpisodesUseCase;
import app.content2.FeedUseCase;
import app.content2.ImageLoaderProvider;
import app.content2.ListingProvider;
import app.content2.PlayerProvider;
import app.content2.RatingUseCase;
import app.content2.RecordingProvider;
import app.content2.RepositoryProvider;
import app.content5.DeviceState;
import app.context2.DeviceInfo;
import app.context2.DeviceInfoFactory;
import app.controllers.AccessibilityFocusManager;
import app.coroutines.AppCoroutineDispatchers;
import app.data.SdkLibraryAccess;
import app.detail3.DetailRelatedResolverImpl;
import app.device2.ConfigApi;
import app.di6.AppViewModelFactory;
import app.dialog3.DownloadsPopupHelper;
import app.downloads.DownloadsController;
import app.factories.HandleProvider;
import app.factories.ProfileStateRepositoryFactory;
import app.factories.SessionProfileRepository;
import app.factories2.DependencyBundle;
import app.factories2.SessionFactory;
import app.factory5.AnalyticsTracker;
import app.feed5.DetailTrailerResolverImpl;
import app.feed5.TrailerController;
import app.glide.generated.ConfigFactory;
import app.glide.generated.ContextHolder;
import app.glide.generated.DeviceModelFlags;
import app.glide.generated.StringFormatter;
import app.glide.generated.ResourcesProvider;
import app.glide.generated.TextStyleApplier;
import app.library.CacheRegistry;
import app.library.LibraryProvider;
import app.library.LibraryStore;
import app.mapping.ItemMapper;
import app.mapping.ScopeRegistry;
import app.model.Setup;
import app.notification.FragmentHost;
import app.notification.SnackbarNotifier;
import app.playback3.DownloadManager;
import app.playback3.DownloadModule;
import app.playback3.DownloadStore;
import app.preferences.UserPreferences;
import app.presentation.DateFormatHelper;
import app.presentation.DisplayErrorHelper;
import app.presentation.TimeLeftFormatter;
import app.presentation.UiHelpers;
import app.restring.ResourceStringProvider;
import app.season.state.Action;
import app.session.state.AppInfoProvider;
import app.ui.DialogFactory;
import app.ui.ImageLoaderHolder;
import app.ui.ImageLoaderHolderFactory;
import app.usecase.ExperimentAssignment;
import app.usecase.LoginUseCase;
import app.usecase.PlaybackFactory;
import app.usecase.PlaybackServiceFactory;
import checks.BundleUtils;
import core.CoreApplication;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import di.ContextProvider;
import di.ProviderUtils;
import di.repository.CacheRepositoryFactory;
import di.repository.RequestFactory;
import di.repository.ResultFactory;
import di.repository.ServiceFactory;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.flow.Flow;
import live2.CacheFactory;
import live2.FavoritesController;
import oy.ViewStateFactory;
import player.settings3.SettingsSource;
import session.SessionStateHolder;
import unnamed.ActionTypeUtils;
import unnamed.LocaleProvider;
import valdelio.PromoUseCase;
import valdelio.ValdeLio;
import viewmodel.PhoneDetailViewModel;

// Dependency graph of the phone detail screen; built once per fragment.
public final class FragmentComponent {
    public final FragmentComponent component = this;
    /**
     * dependencies supplies every app-wide object. fragment is the screen this graph was built
     * for, and it is the one handed to the permission helper in inject.
     */
    public final AppDependencies dependencies;
    public final PhoneDetailFragment fragment;
    /**
     * These fields keep providers that the constructor also uses as locals; each is assigned once
     * there, mostly through chained assignments.
     */
    public ServiceRegistryProvider serviceRegistryProvider;
    public FeatureFlagsProvider featureFlagsProvider;
    public LibraryStore libraryStore;
    public ProfileStateRepositoryFactory profileStateRepositoryFactory;
    public ClockProvider clockProvider;
    public StringResourcesProvider stringResourcesProvider;
    public DeviceInfoFactory deviceInfoFactory;
    public AnalyticsControllerProvider analyticsControllerProvider;
    public UserPreferencesProvider userPreferencesProvider;
    public LibraryProvider libraryProvider;
    public CacheRegistry cacheRegistry;
    /** Its field a holds the ItemMapper the trailer resolver and ValdeLio load players with. */
    public kf.e_2 itemMapperBinder;
    /** Builds a new PhoneDetailViewModel on every get(); inject wraps it in a Lazy. */
    public vg.a_2<PhoneDetailViewModel> detailViewModelFactory;
    /**
     * Built at the end of the constructor; inject never calls get() on it directly but hands it to
     * UiHelpers through ProviderUtils.lazy.
     */
    public vg.a_2<ImageLoaderHolder> imageLoaderProvider;
    /**
     * Supplies the FragmentActivity that inject passes to its error and downloads-popup helpers.
     */
    public vg.a_2<FragmentActivity> activityProvider;

    /**
     * Only wires objects together: the view model factory is stored as a lambda, so none of its
     * get() calls on the providers below run until something invokes detailViewModelFactory. Each
     * local is handed to factories declared after it, so a provider must be declared before the
     * first one that takes it. Several locals, such as registerProvider, stringsProvider and
     * contentUseCase, are shared by many branches of the graph.
     */
    public FragmentComponent(c1_2 owner, AppDependencies dependencies, PhoneDetailFragment fragment) {
        this.dependencies = dependencies;
        this.fragment = fragment;
        // Kept in a field and also the source for the favorites CacheFactory below.
        ServiceRegistryProvider registryProvider = new ServiceRegistryProvider(dependencies);
        serviceRegistryProvider = registryProvider;
        // The chained assignment keeps the same provider in a field and in a local, as other lines
        // below do for strings, device info, analytics and preferences.
        FeatureFlagsProvider flagsProvider = this.featureFlagsProvider = new FeatureFlagsProvider(dependencies);
        NetworkClientProvider networkProvider = new NetworkClientProvider(dependencies);
        AccountManagerProvider accountsProvider = new AccountManagerProvider(dependencies);
        ClockProvider clock = new ClockProvider(dependencies);
        clockProvider = clock;
        AppContextProvider contextProvider = new AppContextProvider(dependencies);
        StringResourcesProvider stringsProvider = stringResourcesProvider = new StringResourcesProvider(dependencies);
        StorageServiceProvider storageProvider = new StorageServiceProvider(dependencies);
        // Built on contextProvider, so the context it uses passes AppContextProvider's null check.
        DeviceInfoFactory deviceFactory = deviceInfoFactory = new DeviceInfoFactory(contextProvider);
        AnalyticsControllerProvider analyticsProvider = analyticsControllerProvider = new AnalyticsControllerProvider(dependencies);
        UserPreferencesProvider preferencesProvider = userPreferencesProvider = new UserPreferencesProvider(dependencies);
        ControllerRegisterProvider registerProvider = new ControllerRegisterProvider(dependencies);
        SetupProvider setupProvider = new SetupProvider(dependencies);
        DispatchersProvider dispatchersProvider = new DispatchersProvider(dependencies);
        // The use cases of the detail: content, playability, episodes, rating, categories and
        // feeds, all over the same profile state and content mapper.
        HandleProvider profileRepository = new HandleProvider(accountsProvider);
        // One ConfigControllerProvider over the controller register serves the profile state
        // factory, the card helper, DependencyBundle and the download resolver.
        ConfigControllerProvider configControllerProvider = new ConfigControllerProvider(registerProvider);
        ProfileStateRepositoryFactory stateRepositoryFactory = profileStateRepositoryFactory = new ProfileStateRepositoryFactory(configControllerProvider, flagsProvider, profileRepository);
        CacheFactory favoritesProvider = new CacheFactory(registryProvider);
        ContextBoundFactory ageTexts = new ContextBoundFactory(contextProvider, stringsProvider);
        ViewModelFactory cardHelper = new ViewModelFactory(ageTexts, configControllerProvider);
        // contentMapper is shared by the content, episodes and rating use cases, so all three
        // receive the same mapper object.
        ListingProvider contentMapper = new ListingProvider(ageTexts, cardHelper, favoritesProvider);
        ContentProvider2 contentUseCase = new ContentProvider2(stateRepositoryFactory, networkProvider, contentMapper);
        // Fully qualified because the imported app.config5.PlayServiceProvider has the same simple
        // name. The inner call builds that config5 class over storage, and the outer one combines
        // it with device info, a download session provider and the dispatchers.
        app.content2.PlayServiceProvider playableUseCase = new app.content2.PlayServiceProvider(new PlayServiceProvider(storageProvider), deviceFactory, new DownloadSessionProvider(storageProvider), dispatchersProvider);
        // detailUseCase sits on top of contentUseCase and playableUseCase and is the first
        // argument of every PhoneDetailViewModel the factory builds.
        ChannelProvider detailUseCase = new ChannelProvider(stateRepositoryFactory, contentUseCase, playableUseCase);
        DownloadProvider episodesUseCase = new DownloadProvider(stateRepositoryFactory, networkProvider, contentMapper);
        RecordingProvider ratingUseCase = new RecordingProvider(networkProvider, profileRepository, contentMapper);
        // Built through a static factory rather than new; its result becomes the CategoryUseCase
        // of the related-content resolver.
        PlayerProvider categoryUseCase = PlayerProvider.create(dispatchersProvider, deviceFactory, cardHelper, networkProvider, favoritesProvider);
        RepositoryProvider feedUseCase = new RepositoryProvider(profileRepository, cardHelper, networkProvider);
        // Reaches the controller register through PlayerEventsFactory; the download resolver casts
        // its get() result to DownloadsUseCase.
        ImageLoaderProvider downloadsUseCase = new ImageLoaderProvider(new PlayerEventsFactory(registerProvider));
        // The player-loading graph whose ItemMapper the trailer and ValdeLio use.
        CacheRegistry sortPolicy = cacheRegistry = new CacheRegistry(new RouteControllerProvider(registerProvider));
        // di.repository.ConfigFactory is written out in full because
        // app.glide.generated.ConfigFactory, used just below for device config, is the imported
        // one.
        ServiceFactory playerQueue = new ServiceFactory(new di.repository.ConfigFactory(contentUseCase));
        HandlerFactory searchIndex = new HandlerFactory(new ControllerFactory(new ServiceStateFactory(new ContentServiceProvider(storageProvider), setupProvider)));
        ConfigFactory deviceConfigFactory = new ConfigFactory(deviceFactory);
        CatalogControllerProvider listRepository = new CatalogControllerProvider(registerProvider);
        PlaybackFactory playbackFactory = new PlaybackFactory(networkProvider, clock, analyticsProvider);
        PlaylistControllerProvider reminderControllerProvider = new PlaylistControllerProvider(registerProvider);
        // EventPipelineProvider is not imported, hence the full name. It takes the catalog, device
        // config, playback, playlist and session providers and feeds DownloadManager through
        // observerFactoryProvider.
        ObserverFactoryProvider observerFactoryProvider = new ObserverFactoryProvider(app.analytics3.EventPipelineProvider.create(listRepository, deviceConfigFactory, playbackFactory, reminderControllerProvider, accountsProvider));
        // The repository, request, result and media service factories are created inline here and
        // are not shared with any other part of the graph.
        DownloadManager downloadManager = DownloadManager.create(storageProvider, playerQueue, new CacheRepositoryFactory(), searchIndex, new RequestFactory(), new ResultFactory(), observerFactoryProvider, new app.dependency.MediaServiceFactory(), new DownloadModule(preferencesProvider));
        DownloadStore downloadStore = new DownloadStore(storageProvider);
        SessionOrProvider sessionStore = new SessionOrProvider(storageProvider);
        // filterPolicy is one LibraryStore used three ways: inside DependencyBundle, inside
        // StoreFactory and, through get(), as a view model argument.
        LibraryStore filterPolicy = libraryStore = new LibraryStore(storageProvider);
        LibraryProvider sorter = libraryProvider = new LibraryProvider(deviceConfigFactory);
        WatchHistoryProvider watchHistoryProvider = new WatchHistoryProvider(storageProvider);
        // PlaybackServiceFactory is handed to ViewStateFactory. Through get() cast to
        // LoginUseCase, it also reaches both the download resolver and the view model.
        PlaybackServiceFactory loginUseCase = new PlaybackServiceFactory(listRepository, watchHistoryProvider, reminderControllerProvider);
        ViewStateFactory viewStateFactory = ViewStateFactory.create(loginUseCase, contentUseCase, listRepository, new PlaybackControllerProvider(registerProvider), stringsProvider, watchHistoryProvider);
        SessionFactory storeFactory = new SessionFactory(viewStateFactory, stringsProvider, analyticsProvider, setupProvider);
        // Created once, so the trailer resolver of every view model, the StoreFactory and each
        // inject all read field a of this same object.
        kf.e_2 itemMapperInstance = itemMapperBinder = ScopeRegistry.create(DependencyBundle.create(storageProvider, sortPolicy, downloadManager, downloadStore, sessionStore, filterPolicy, sorter, storeFactory, new WatchControllerProvider(registerProvider), configControllerProvider));
        // The view model: one detail source per screen part, each built on the view model's own
        // detail state, scope and action stream.
        detailViewModelFactory = () -> new PhoneDetailViewModel(
                (DetailUseCase) detailUseCase.get(),
                (detailState, scope, events, trailer, downloads) -> new DetailContentStateResolverImpl(scope, (Flow<Action>) events, favoritesProvider.get(), analyticsProvider.get(), stringsProvider.get(), (EpisodesUseCase) episodesUseCase.get(), (RatingUseCase) ratingUseCase.get(), detailState, downloads, (TrailerController) trailer, createContextWrapper()),
                (detailState, scope, events) -> new DetailTrailerResolverImpl((ItemMapper) itemMapperInstance.a, detailState, (Flow<Action>) events, LocaleProvider.provideNavigationController(dependencies), scope, null),
                (detailState, scope, events) -> new DetailRelatedResolverImpl(detailState, (Flow<Action>) events, scope, (CategoryUseCase) categoryUseCase.get(), (FeedUseCase) feedUseCase.get(), LocaleProvider.provideNavigationController(dependencies), analyticsProvider.get(), profileRepository.get()),
                // DownloadsController is looked up in the controller register, like the other
                // app-wide controllers.
                new CachedResolverProvider((detailState, scope, events) -> new DetailDownloadResolverImpl(detailState, scope, events, (LoginUseCase) loginUseCase.get(), (DownloadsUseCase) downloadsUseCase.get(), (DownloadsController) registerProvider.get().getController(Reflection.getOrCreateKotlinClass(DownloadsController.class)), profileRepository.get().userProfileFlow(), configControllerProvider.get())),
                // Playing, calls to action and sharing: the player loads through the same
                // ItemMapper and open in the player route.
                UserServiceProvider.resolveFromSession(storageProvider.get()),
                filterPolicy.get(),
                LocaleProvider.provideNavigationController(dependencies),
                (LoginUseCase) loginUseCase.get(),
                new StoreFactory(itemMapperInstance, listRepository, filterPolicy, stringsProvider).get(),
                analyticsProvider.get().getAnalyticsFeedTracker(),
                analyticsProvider.get(),
                new AnalyticsUseCase(networkProvider.get()),
                (ContentUseCase) contentUseCase.get());
        // Built once per component from the owner and this fragment, so every inject shares them.
        ContextProvider<PhoneDetailFragment> fragmentProvider = ContextProvider.create(fragment);
        // ImageLoaderHolderFactory and DialogFactory both take the owner passed to the constructor
        // and a provider of this component's fragment, not the target given to inject.
        imageLoaderProvider = ProviderUtils.cached(new ImageLoaderHolderFactory(owner, fragmentProvider));
        activityProvider = ProviderUtils.cached(new DialogFactory(owner, fragmentProvider));
    }

    /**
     * Returns a new DeviceInfo around the app context on every call. A null context from
     * AppDependencies is caught by BundleUtils before construction.
     */
    public final DeviceInfo createContextWrapper() {
        CoreApplication context = dependencies.getContext();
        BundleUtils.checkNotNull(context);
        return new DeviceInfo(context);
    }

    // Fills the injectable fields of a PhoneDetailFragment.
    public final void inject(Object target) {
        // A target of any other type fails here with a ClassCastException before any field is set.
        PhoneDetailFragment detailFragment = (PhoneDetailFragment) target;
        // This one AnalyticsController is reused for the fragment field, FeedCardTracker,
        // UiHelpers and DownloadsPopupHelper.
        AnalyticsController analyticsController = dependencies.getAnalyticsController();
        BundleUtils.checkNotNull(analyticsController);
        detailFragment.analyticsController = analyticsController;
        // DoubleCheck.lazy builds the view model on its first get() and returns that instance
        // afterwards. Each inject call wraps its own Lazy, so view models are not shared between
        // injections through it.
        Lazy detailViewModelLazy = DoubleCheck.lazy(detailViewModelFactory);
        detailFragment.viewModelFactory = new AppViewModelFactory<>(detailViewModelLazy);
        // Fetched anew from LocaleProvider here and again for DisplayErrorHelper, as the
        // constructor's view model factory also does.
        detailFragment.navigationController = LocaleProvider.provideNavigationController(dependencies);
        Setup setup = dependencies.getSetup();
        BundleUtils.checkNotNull(setup);
        AppInfoProvider appInfoProvider = com.google.android.exoplayer2.ui.l_2.c(dependencies);
        // The checked context is read once and reused for ValdeLio, TextStyleApplier and the
        // permission helper's ContextHolder.
        CoreApplication context = dependencies.getContext();
        BundleUtils.checkNotNull(context);
        // inject calls createContextWrapper six times, so UiHelpers, DisplayErrorHelper,
        // PromoUseCase, ValdeLio and both DeviceModelFlags each receive a separate DeviceInfo.
        DeviceModelFlags deviceModelFlags = new DeviceModelFlags(createContextWrapper());
        ResourceStringProvider strings = dependencies.getResourceStringProvider();
        BundleUtils.checkNotNull(strings);
        FeedCardTracker feedCardTracker = new FeedCardTracker(analyticsController);
        AccessibilityFocusManager focusManager = ActionTypeUtils.provideFocusManager(dependencies);
        // The image loader is handed over through ProviderUtils.lazy around the cached
        // imageLoaderProvider. The date and time-left formatters are built fresh on the same
        // ResourceStringProvider.
        detailFragment.uiHelpers = new UiHelpers(setup, appInfoProvider, createContextWrapper(), deviceModelFlags, ProviderUtils.lazy(imageLoaderProvider), strings, new DateFormatHelper(strings), new TimeLeftFormatter(strings), analyticsController, feedCardTracker, focusManager);
        // Read once per inject, so DisplayErrorHelper and DownloadsPopupHelper below get the same
        // activity.
        FragmentActivity activity = activityProvider.get();
        detailFragment.errorHelper = new DisplayErrorHelper(activity, LocaleProvider.provideNavigationController(dependencies), androidx.fragment.app.o_2.b(dependencies), createContextWrapper());
        // The dispatchers, session and AiService fetched here serve only PromoUseCase. A null from
        // AppDependencies is caught at the matching checkNotNull before any of them is used.
        AppCoroutineDispatchers dispatchers = dependencies.getAppCoroutineDispatchers();
        BundleUtils.checkNotNull(dispatchers);
        SessionStateHolder sessionStateHolder = dependencies.getSessionStateHolder();
        BundleUtils.checkNotNull(sessionStateHolder);
        AiService aiService = dependencies.getAiService();
        BundleUtils.checkNotNull(aiService);
        // PromoUseCase is built directly per inject, outside the constructor's graph, and reads
        // the session through a new SessionProfileRepository.
        PromoUseCase promoUseCase = new PromoUseCase(dispatchers, new SessionProfileRepository(sessionStateHolder), aiService, createContextWrapper());
        // Resources, SDK library access and settings are fetched for ValdeLio. sdkLibraryAccess is
        // also the source of the popup helper's player API.
        ResourcesProvider resources = dependencies.getResourcesProvider();
        BundleUtils.checkNotNull(resources);
        SdkLibraryAccess sdkLibraryAccess = dependencies.getSdkLibraryAccess();
        BundleUtils.checkNotNull(sdkLibraryAccess);
        SettingsSource settingsSource = dependencies.getSettingsSource();
        BundleUtils.checkNotNull(settingsSource);
        // DeviceState gets its own DeviceModelFlags, separate from the one given to UiHelpers;
        // both are built on the setup checked above.
        DeviceState deviceState = new DeviceState(setup, new DeviceModelFlags(createContextWrapper()));
        // Throws ClassCastException unless the ScopeRegistry result keeps an ItemMapper in field
        // a.
        detailFragment.valdeLio = new ValdeLio(context, createContextWrapper(), promoUseCase, strings, new TextStyleApplier(context, resources), sdkLibraryAccess, settingsSource, deviceState, (ItemMapper) itemMapperBinder.a);
        // The register read here is the same AppDependencies value that ControllerRegisterProvider
        // returns, and the automotive controller is taken from it per inject.
        AnalyticsTracker controllerRegister = dependencies.getAnalyticsTracker();
        BundleUtils.checkNotNull(controllerRegister);
        detailFragment.automotiveController = AutomotiveControllerProvider.getAutomotiveController(controllerRegister);
        detailFragment.downloadsPopupHelper = new DownloadsPopupHelper(activity, PlayerApiProvider.resolveFromSession(sdkLibraryAccess), analyticsController, strings);
        // A new SnackbarNotifier is created per inject, with no dependencies.
        detailFragment.snackbarHelper = new SnackbarNotifier();
        // If inject is given a fragment other than the one this component was built for, that
        // target's permissionHelper still points at the component's fragment.
        PhoneDetailFragment owner = this.fragment;
        UserPreferences userPreferences = dependencies.getUserPreferences();
        BundleUtils.checkNotNull(userPreferences);
        detailFragment.permissionHelper = new FragmentHost(owner, userPreferences, new ContextHolder(context));
    }

    /**
     * Each get() reads the user preferences from AppDependencies anew and checks them with
     * BundleUtils; the constructor hands this provider to DownloadModule.
     */
    public static final class UserPreferencesProvider implements vg.a_2<UserPreferences> {
        public final AppDependencies dependencies;

        public UserPreferencesProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final UserPreferences get() {
            UserPreferences userPreferences = dependencies.getUserPreferences();
            BundleUtils.checkNotNull(userPreferences);
            return userPreferences;
        }
    }

    /**
     * Returns the AnalyticsController that AppDependencies holds at each get(). PlaybackFactory,
     * SessionFactory, the view model and two of its resolvers take it from here.
     */
    public static final class AnalyticsControllerProvider implements vg.a_2<AnalyticsController> {
        public final AppDependencies dependencies;

        public AnalyticsControllerProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final AnalyticsController get() {
            AnalyticsController analyticsController = dependencies.getAnalyticsController();
            BundleUtils.checkNotNull(analyticsController);
            return analyticsController;
        }
    }

    /**
     * The library access (cache store) the download and library providers read.
     */
    public static final class StorageServiceProvider implements vg.a_2<SdkLibraryAccess> {
        public final AppDependencies dependencies;

        public StorageServiceProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final SdkLibraryAccess get() {
            // Many storage-backed factories in the constructor take this provider, and the view
            // model's user service is resolved from one get() of it.
            SdkLibraryAccess libraryAccess = dependencies.getSdkLibraryAccess();
            BundleUtils.checkNotNull(libraryAccess);
            return libraryAccess;
        }
    }

    /**
     * get() narrows the declared StringFormatter to ResourceStringProvider, which compiles only
     * because ResourceStringProvider is a StringFormatter. The age texts, the view state, session
     * and store factories, and the content resolver all read strings through it.
     */
    public static final class StringResourcesProvider implements vg.a_2<StringFormatter> {
        public final AppDependencies dependencies;

        public StringResourcesProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final ResourceStringProvider get() {
            ResourceStringProvider stringResources = dependencies.getResourceStringProvider();
            BundleUtils.checkNotNull(stringResources);
            return stringResources;
        }
    }

    /**
     * The context passed on to DeviceInfoFactory and ContextBoundFactory, checked on each get().
     */
    public static final class AppContextProvider implements vg.a_2<android.content.Context> {
        public final AppDependencies dependencies;

        public AppContextProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final android.content.Context get() {
            android.content.Context context = dependencies.getContext();
            BundleUtils.checkNotNull(context);
            return context;
        }
    }

    /**
     * get() returns the ExperimentAssignment held by AppDependencies; PlaybackFactory is the one
     * factory in the constructor that takes it.
     */
    public static final class ClockProvider implements vg.a_2<ExperimentAssignment> {
        public final AppDependencies dependencies;

        public ClockProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final ExperimentAssignment get() {
            ExperimentAssignment clock = dependencies.getExperimentAssignment();
            BundleUtils.checkNotNull(clock);
            return clock;
        }
    }

    /**
     * The session the profile repositories are built on.
     */
    public static final class AccountManagerProvider implements vg.a_2<SessionStateHolder> {
        public final AppDependencies dependencies;

        public AccountManagerProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final SessionStateHolder get() {
            // HandleProvider and the analytics event pipeline read the session through this
            // provider.
            SessionStateHolder sessionStateHolder = dependencies.getSessionStateHolder();
            BundleUtils.checkNotNull(sessionStateHolder);
            return sessionStateHolder;
        }
    }

    /**
     * get() hands out the AiService from AppDependencies. The content, episodes, rating, category
     * and feed use cases, PlaybackFactory and AnalyticsUseCase are built on it.
     */
    public static final class NetworkClientProvider implements vg.a_2<AiService> {
        public final AppDependencies dependencies;

        public NetworkClientProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final AiService get() {
            AiService networkClient = dependencies.getAiService();
            BundleUtils.checkNotNull(networkClient);
            return networkClient;
        }
    }

    /**
     * Every flag and config reader in the constructor reads the config through this provider, so each get()
     * reflects the current config.
     */
    public static final class FeatureFlagsProvider implements vg.a_2<ConfigApi> {
        public final AppDependencies dependencies;

        public FeatureFlagsProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final ConfigApi get() {
            // Also kept in featureFlagsProvider; ProfileStateRepositoryFactory is the one factory
            // in the constructor built on it.
            ConfigApi featureFlags = dependencies.getConfigApi();
            BundleUtils.checkNotNull(featureFlags);
            return featureFlags;
        }
    }

    /**
     * Each get() returns whatever component registry AppDependencies holds at that moment, so factories
     * built on it see later changes.
     */
    public static final class ServiceRegistryProvider implements vg.a_2<ComponentProvider> {
        public final AppDependencies dependencies;

        public ServiceRegistryProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final ComponentProvider get() {
            // The favorites CacheFactory is built on this provider, and the content mapper, the
            // category use case and the content resolver share it.
            ComponentProvider serviceRegistry = dependencies.getComponentProvider();
            BundleUtils.checkNotNull(serviceRegistry);
            return serviceRegistry;
        }
    }

    /**
     * The register the app-wide controllers are looked up in.
     */
    public static final class ControllerRegisterProvider implements vg.a_2<AnalyticsTracker> {
        public final AppDependencies dependencies;

        public ControllerRegisterProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final AnalyticsTracker get() {
            // The config, route, catalog, playlist, playback and watch controller providers are
            // built on this register. The download resolver also looks up DownloadsController in
            // it by its Kotlin class.
            AnalyticsTracker controllerRegister = dependencies.getAnalyticsTracker();
            BundleUtils.checkNotNull(controllerRegister);
            return controllerRegister;
        }
    }

    public static final class SetupProvider implements vg.a_2<Setup> {
        public final AppDependencies dependencies;

        public SetupProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Setup get() {
            // Feeds ServiceStateFactory and SessionFactory; inject reads the setup straight from
            // AppDependencies instead.
            Setup setup = dependencies.getSetup();
            BundleUtils.checkNotNull(setup);
            return setup;
        }
    }

    public static final class DispatchersProvider implements vg.a_2<AppCoroutineDispatchers> {
        public final AppDependencies dependencies;

        public DispatchersProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final AppCoroutineDispatchers get() {
            // Used by the playable use case and PlayerProvider.create; inject fetches its
            // dispatchers directly for PromoUseCase.
            AppCoroutineDispatchers dispatchers = dependencies.getAppCoroutineDispatchers();
            BundleUtils.checkNotNull(dispatchers);
            return dispatchers;
        }
    }
}
