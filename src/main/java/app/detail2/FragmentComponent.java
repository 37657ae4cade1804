package app.detail2;

import accounts.AccountManager;
import analytics.AnalyticsController;
import app.factory5.AnalyticsTracker;
import androidx.fragment.app.c1_2;
import app.config5.AccountServiceProvider;
import app.config5.ActionServiceFactory;
import app.config5.AppDependencies;
import app.config5.AssetSelectionListenerFactory;
import app.config5.DetailServiceFactory;
import app.config5.HomeFlagFactory;
import app.config5.LoginFlagFactory;
import app.config5.PlayerApiFactory;
import app.config5.PlayerEventsFactory;
import app.config5.PlayerStateListenerFactory;
import app.config5.ProfileServiceFactory;
import app.config5.RatingServiceFactory;
import app.config5.RecommendationFlagFactory;
import app.config5.RegistryModule;
import app.config5.ResumeFlagFactory;
import app.config5.SessionRepositoryFactory;
import app.config5.WatchFlagFactory;
import app.content5.ContentLabelFormatter;
import app.content5.ContentLabelsFactory;
import assisted.DetailStateFactory;
import assisted.DetailStateFactoryImpl;
import availability.AvailabilityChecker;
import availability.AvailabilityPresenter;
import checks.NullChecks;
import app.context.AppContext;
import deeplinks.DeepLinkHandler;
import defaults.ShareNavigatorModule;
import defaults.ShareServiceModule;
import detail.DetailViewModelFactory;
import detailstate.DetailStateCreator;
import detailstate.DetailStateHolderFactory;
import detailstate.RatingStateFactory;
import app.context2.DeviceInfo;
import app.context2.DeviceInfoFactory;
import downloads.DownloadRepositoryFactory;
import downloads.DownloadStateFactory;
import downloads.DownloadTimerFactory;
import downloads.DownloadsUseCaseFactory;
import features.FeatureFlags;
import format.DisplayFormatter;
import format.DisplayFormatterFactory;
import format.FormatSettings;
import format.LocaleFormatter;
import format.ResourceFormatter;
import history.HistoryStoreFactory;
import host.HostActivityFactory;
import host.HostScreen;
import host.HostScreenFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.Lazy;
import app.library.CacheRegistry;
import app.library.LibraryProvider;
import app.library.LibraryStore;
import logging.Logger;
import login.LoginInteractorFactory;
import login.LoginRepository;
import login.LoginUseCaseFactory;
import menu.ActionLabels;
import menu.ActivityMenuHandler;
import menu.DetailMenuPresenter;
import menu.ShareLabels;
import metrics.MetricsSectionFactory;
import navigation.Navigator;
import network.NetworkClient;
import playback.PlaybackRowsFactory;
import playback.PlaybackSectionFactory;
import app.player.api.PlayerApi2;
import player.events.PlayerEvents;
import app.preferences.DownloadsPreferences;
import app.preferences.UserPreferences;
import app.factories.ProfileStateRepositoryFactory;
import profile.ProfileStateSource;
import profile.ProfileStateSourceFactory;
import javax.inject.Provider;
import ratings.RatingRepositoryFactory;
import recommendations.RecommendationMapperFactory;
import recommendations.RecommendationRepositoryFactory;
import recommendations.RecommendationSectionFactory;
import registry.ServiceRegistry;
import routing.ActivityNavigator;
import rows.DetailRowsFactory;
import rows.RowFlagsFactory;
import rows.RowPreferencesFactory;
import runtime.Intrinsics;
import kotlin.jvm.internal.Reflection;
import sections.DownloadSectionFactory;
import sections.DownloadSectionMapperFactory;
import sections.HeaderSectionFactory;
import sections.OverviewSectionFactory;
import sections.SeasonSectionFactory;
import settings.SettingsStore;
import sharing.ShareNavigator;
import sharing.ShareService;
import shortcuts.ShortcutHandler;
import shortcuts.ShortcutPresenter;
import storage.StorageService;
import strings.StringResources;
import subscription.SubscriptionService;
import app.factory3.Clock;
import ageinfo.ViewModelFactory;
import watchlist.WatchlistFormatterFactory;
import watchlist.WatchlistRepositoryFactory;

// Dependency graph of the phone detail screen; built once per fragment.
public final class FragmentComponent {
    public final FragmentComponent component = this;
    /**
     * dependencies supplies every app-wide object. fragment is the screen this graph was built
     * for, and it is the one handed to ShortcutPresenter in inject.
     */
    public final AppDependencies dependencies;
    public final PhoneDetailFragment fragment;
    public ServiceRegistryProvider serviceRegistryProvider;
    public SessionRepositoryFactory sessionRepositoryFactory;
    public FeatureFlagsProvider featureFlagsProvider;
    public PlayerStateListenerFactory playerStateListenerFactory;
    public LibraryStore libraryStore;
    public ProfileServiceFactory profileServiceFactory;
    public ProfileStateSourceFactory profileStateSourceFactory;
    public ProfileStateRepositoryFactory profileStateRepositoryFactory;
    public ClockProvider clockProvider;
    public StringResourcesProvider stringResourcesProvider;
    public WatchlistRepositoryFactory watchlistRepositoryFactory;
    public HistoryStoreFactory historyStoreFactory;
    public DownloadRepositoryFactory downloadRepositoryFactory;
    public DownloadStateFactory downloadStateFactory;
    public DownloadSectionFactory downloadSectionFactory;
    public HeaderSectionFactory headerSectionFactory;
    public SettingsStoreProvider settingsStoreProvider;
    public RecommendationSectionFactory recommendationSectionFactory;
    public OverviewSectionFactory overviewSectionFactory;
    public SeasonSectionFactory seasonSectionFactory;
    public DeviceInfoFactory deviceInfoFactory;
    public DisplayFormatterFactory displayFormatterFactory;
    public AnalyticsControllerProvider analyticsControllerProvider;
    public AccountServiceProvider accountServiceFactory;
    public UserPreferencesProvider userPreferencesProvider;
    public DetailRowsFactory detailRowsFactory;
    public RowFlagsFactory rowFlagsFactory;
    public PlayerApiFactory playerApiFactory;
    public LibraryProvider libraryProvider;
    public CacheRegistry cacheRegistry;
    public LoginUseCaseFactory loginUseCaseFactory;
    public RatingServiceFactory ratingServiceFactory;
    /**
     * Wraps the one DetailStateFactory built in the constructor. inject reads its instance
     * directly, so the availability presenter and DetailStateHolderFactory share the same factory.
     */
    public InstanceFactory detailStateFactory;
    public DetailStateHolderFactory detailStateHolderFactory;
    /**
     * Memoized by DoubleCheck, so there is one DetailActions per component however many times
     * get() is called.
     */
    public Provider<DetailActions> detailActionsProvider;
    public DetailViewModelFactory detailViewModelFactory;
    public InstanceFactory fragmentInstance;
    /**
     * Both scoped with DoubleCheck: the host screen and the activity are created on the first
     * get() and then reused for this component's lifetime.
     */
    public Provider<HostScreen> hostScreenProvider;
    public Provider<androidx.fragment.app.FragmentActivity> activityProvider;
    public HomeFlagFactory homeFlagFactory;
    public ResumeFlagFactory resumeFlagFactory;
    public SubscriptionServiceProvider subscriptionServiceProvider;

    /**
     * Wires factories in dependency order. Each one is built only from objects created above it,
     * so moving a line above its inputs passes a null field. The constructor itself calls no
     * AppDependencies method; the providers read it only when get() runs.
     */
    public FragmentComponent(c1_2 owner, AppDependencies dependencies, PhoneDetailFragment fragment) {
        this.dependencies = dependencies;
        this.fragment = fragment;
        // One ServiceRegistryProvider backs every registry-based factory below. It fetches the
        // registry on each get() rather than keeping it.
        ServiceRegistryProvider registryProvider = new ServiceRegistryProvider(dependencies);
        serviceRegistryProvider = registryProvider;
        SessionRepositoryFactory sessionFactory = sessionRepositoryFactory = new SessionRepositoryFactory(registryProvider);
        FeatureFlagsProvider flagsProvider = this.featureFlagsProvider = new FeatureFlagsProvider(dependencies);
        PlayerStateListenerFactory stateListenerFactory = playerStateListenerFactory = new PlayerStateListenerFactory(registryProvider);
        libraryStore = new LibraryStore(stateListenerFactory);
        ProfileServiceFactory profileFactory = new ProfileServiceFactory(registryProvider);
        profileServiceFactory = profileFactory;
        NetworkClientProvider networkProvider = new NetworkClientProvider(dependencies);
        AccountManagerProvider accountsProvider = new AccountManagerProvider(dependencies);
        ProfileStateSourceFactory stateSourceFactory = profileStateSourceFactory = new ProfileStateSourceFactory(accountsProvider);
        ProfileStateRepositoryFactory stateRepositoryFactory = profileStateRepositoryFactory = new ProfileStateRepositoryFactory(profileFactory, networkProvider, stateSourceFactory);
        ClockProvider clock = new ClockProvider(dependencies);
        clockProvider = clock;
        AppContextProvider contextProvider = new AppContextProvider(dependencies);
        StringResourcesProvider stringsProvider = stringResourcesProvider = new StringResourcesProvider(dependencies);
        WatchlistFormatterFactory watchlistFormatterFactory = new WatchlistFormatterFactory(contextProvider, stringsProvider);
        WatchlistRepositoryFactory watchlistFactory = watchlistRepositoryFactory = new WatchlistRepositoryFactory(watchlistFormatterFactory, profileFactory);
        StorageServiceProvider storageProvider = new StorageServiceProvider(dependencies);
        HistoryStoreFactory historyFactory = historyStoreFactory = new HistoryStoreFactory(storageProvider);
        DownloadRepositoryFactory downloadsFactory = downloadRepositoryFactory = new DownloadRepositoryFactory(watchlistFormatterFactory, watchlistFactory, historyFactory);
        DownloadStateFactory downloadStates = downloadStateFactory = new DownloadStateFactory(stateRepositoryFactory, clock, downloadsFactory);
        DownloadSectionMapperFactory sectionMapperFactory = new DownloadSectionMapperFactory(downloadStates);
        downloadSectionFactory = new DownloadSectionFactory(sectionMapperFactory);
        headerSectionFactory = new HeaderSectionFactory();
        RecommendationFlagFactory recommendationFlagFactory = new RecommendationFlagFactory(flagsProvider);
        SettingsStoreProvider settingsProvider = settingsStoreProvider = new SettingsStoreProvider(dependencies);
        RecommendationRepositoryFactory recommendationRepositoryFactory = new RecommendationRepositoryFactory(recommendationFlagFactory, settingsProvider);
        RecommendationMapperFactory recommendationMapperFactory = new RecommendationMapperFactory(recommendationRepositoryFactory);
        recommendationSectionFactory = new RecommendationSectionFactory(recommendationMapperFactory);
        overviewSectionFactory = new OverviewSectionFactory();
        seasonSectionFactory = new SeasonSectionFactory();
        DeviceInfoFactory deviceFactory = deviceInfoFactory = new DeviceInfoFactory(contextProvider);
        DisplayFormatterFactory formatterFactory = displayFormatterFactory = new DisplayFormatterFactory(deviceFactory);
        LoginRepositoryProvider loginProvider = new LoginRepositoryProvider(dependencies);
        AnalyticsControllerProvider analyticsProvider = analyticsControllerProvider = new AnalyticsControllerProvider(dependencies);
        // accountServiceFactory is assigned inside this argument list. Later lines read the field,
        // so this call must stay ahead of LoginUseCaseFactory and DetailViewModelFactory.
        PlaybackRowsFactory playbackRowsFactory = PlaybackRowsFactory.create(sessionFactory, formatterFactory, new LoginInteractorFactory(clock, loginProvider, analyticsProvider), accountServiceFactory = new AccountServiceProvider(registryProvider), accountsProvider);
        PlaybackSectionFactory playbackSectionFactory = new PlaybackSectionFactory(playbackRowsFactory);
        MetricsSectionFactory metricsSectionFactory = new MetricsSectionFactory();
        UserPreferencesProvider preferencesProvider = userPreferencesProvider = new UserPreferencesProvider(dependencies);
        RowPreferencesFactory rowPreferencesFactory = new RowPreferencesFactory(preferencesProvider);
        // Reads the section factory fields assigned above. All of them must already be set when
        // this runs.
        detailRowsFactory = DetailRowsFactory.create(featureFlagsProvider, downloadSectionFactory, headerSectionFactory, recommendationSectionFactory, overviewSectionFactory, seasonSectionFactory, playbackSectionFactory, metricsSectionFactory, rowPreferencesFactory);
        rowFlagsFactory = new RowFlagsFactory(featureFlagsProvider);
        playerApiFactory = new PlayerApiFactory(featureFlagsProvider);
        libraryProvider = new LibraryProvider(featureFlagsProvider);
        cacheRegistry = new CacheRegistry(displayFormatterFactory);
        LoginFlagFactory loginFlagFactory = new LoginFlagFactory(featureFlagsProvider);
        LoginUseCaseFactory loginFactory = loginUseCaseFactory = new LoginUseCaseFactory(sessionRepositoryFactory, loginFlagFactory, accountServiceFactory);
        RatingServiceFactory ratingFactory = ratingServiceFactory = new RatingServiceFactory(serviceRegistryProvider);
        RatingRepositoryFactory ratingRepositoryFactory = RatingRepositoryFactory.create(loginFactory, downloadStateFactory, sessionRepositoryFactory, ratingFactory, stringResourcesProvider, loginFlagFactory);
        RatingStateFactory ratingStateFactory = new RatingStateFactory(ratingRepositoryFactory, stringResourcesProvider, analyticsControllerProvider, settingsStoreProvider);
        DetailServiceFactory detailServiceFactory = new DetailServiceFactory(serviceRegistryProvider);
        // The resulting InstanceFactory always returns this same state factory. It is shared by
        // DetailStateHolderFactory and, through inject, by AvailabilityPresenter.
        InstanceFactory stateFactory = detailStateFactory = DetailStateFactoryImpl.create(DetailStateCreator.create(featureFlagsProvider, libraryStore, detailRowsFactory, rowFlagsFactory, playerApiFactory, libraryProvider, cacheRegistry, ratingStateFactory, detailServiceFactory, profileServiceFactory));
        detailStateHolderFactory = new DetailStateHolderFactory(stateFactory, sessionRepositoryFactory, libraryProvider, stringResourcesProvider);
        PlayerEventsFactory playerEventsFactory = new PlayerEventsFactory(serviceRegistryProvider);
        DownloadsUseCaseFactory downloadsUseCaseFactory = new DownloadsUseCaseFactory(playerEventsFactory);
        DownloadsPreferencesProvider downloadsPreferencesProvider = new DownloadsPreferencesProvider(dependencies);
        AssetSelectionListenerFactory assetSelectionListenerFactory = new AssetSelectionListenerFactory(serviceRegistryProvider);
        // Arguments are matched to ProvidersHolder's parameters by position only. Keep this order
        // in step with its constructor.
        ProvidersHolder providersHolder = new ProvidersHolder(profileStateRepositoryFactory, loginUseCaseFactory, downloadsUseCaseFactory, stringResourcesProvider, playerApiFactory, downloadsPreferencesProvider, userPreferencesProvider, analyticsControllerProvider, playerEventsFactory, assetSelectionListenerFactory, playerStateListenerFactory);
        InstanceFactory actionsCreator = InstanceFactory.create(new DetailActionsCreatorImpl(providersHolder));
        // detailActions is the scoped provider; DetailViewModelFactory receives it, so every view
        // model from this component gets the same DetailActions.
        Provider detailActions = detailActionsProvider = DoubleCheck.provider(new DetailActionsFactory(actionsCreator));
        // Hands this component to the view model factory.
        FragmentComponentProvider componentProvider = new FragmentComponentProvider(this);
        WatchFlagFactory watchFlagFactory = new WatchFlagFactory(featureFlagsProvider);
        ContentLabelsFactory labelsFactory = new ContentLabelsFactory(displayFormatterFactory, settingsStoreProvider);
        DownloadTimerFactory downloadTimerFactory = new DownloadTimerFactory(clockProvider);
        ActionServiceFactory actionServiceFactory = new ActionServiceFactory(serviceRegistryProvider);
        detailViewModelFactory = DetailViewModelFactory.create(sessionRepositoryFactory, detailStateHolderFactory, analyticsControllerProvider, stringResourcesProvider, detailActions, componentProvider, downloadStateFactory, watchFlagFactory, loginUseCaseFactory, labelsFactory, downloadTimerFactory, ratingServiceFactory, actionServiceFactory, accountServiceFactory, profileStateSourceFactory);
        // get() returns the fragment passed to the constructor, never a new one.
        InstanceFactory fragmentFactory = fragmentInstance = InstanceFactory.create(fragment);
        // Built from owner and the fragment wrapper, so both providers depend on the fragment set
        // above.
        hostScreenProvider = DoubleCheck.provider(new HostScreenFactory(owner, fragmentFactory));
        activityProvider = DoubleCheck.provider(new HostActivityFactory(owner, fragmentInstance));
        homeFlagFactory = new HomeFlagFactory(featureFlagsProvider);
        resumeFlagFactory = new ResumeFlagFactory(featureFlagsProvider);
        subscriptionServiceProvider = new SubscriptionServiceProvider(dependencies);
    }

    /**
     * Returns a new DeviceInfo around the app context on every call. A null context from
     * AppDependencies is caught by NullChecks before construction.
     */
    public final DeviceInfo createContextWrapper() {
        AppContext context = dependencies.getContext();
        NullChecks.requireNonNull(context);
        return new DeviceInfo(context);
    }

    // Fills the injectable fields of a PhoneDetailFragment.
    public final void inject(Object target) {
        PhoneDetailFragment detailFragment = (PhoneDetailFragment) target;
        AnalyticsController analyticsController = dependencies.analyticsController();
        NullChecks.requireNonNull(analyticsController);
        detailFragment.analyticsController = analyticsController;
        // Defers creating the view model until the Lazy's first get(). Each inject call makes a
        // new Lazy, and each Lazy memoizes its own value.
        Lazy detailViewModelLazy = DoubleCheck.lazy(detailViewModelFactory);
        detailFragment.viewModelFactory = new ViewModelFactory<>(detailViewModelLazy);
        SettingsStore settingsStore = dependencies.settingsStore();
        NullChecks.requireNonNull(settingsStore);
        Navigator navigator = com.google.android.exoplayer2.ui.l_2.c(dependencies);
        // Two separate DeviceInfo objects: one goes to the presenter directly, the other only
        // inside DisplayFormatter.
        DeviceInfo deviceInfo = createContextWrapper();
        DeviceInfo formatterDeviceInfo = createContextWrapper();
        DisplayFormatter displayFormatter = new DisplayFormatter(formatterDeviceInfo);
        Lazy hostScreenLazy = DoubleCheck.lazy(hostScreenProvider);
        StringResources stringResources = dependencies.stringResources();
        NullChecks.requireNonNull(stringResources);
        // AppDependencies is called once per consumer, and every result is null-checked on its
        // own.
        StringResources shareStrings = dependencies.stringResources();
        NullChecks.requireNonNull(shareStrings);
        ShareLabels shareLabels = new ShareLabels(shareStrings);
        StringResources actionStrings = dependencies.stringResources();
        NullChecks.requireNonNull(actionStrings);
        ActionLabels actionLabels = new ActionLabels(actionStrings);
        AnalyticsController menuAnalytics = dependencies.analyticsController();
        NullChecks.requireNonNull(menuAnalytics);
        AnalyticsController trackerAnalytics = dependencies.analyticsController();
        NullChecks.requireNonNull(trackerAnalytics);
        AnalyticsTracker analyticsTracker = new AnalyticsTracker(trackerAnalytics);
        ShareService shareService = ShareServiceModule.provide(dependencies);
        detailFragment.menuPresenter = new DetailMenuPresenter(settingsStore, navigator, deviceInfo, displayFormatter, hostScreenLazy, stringResources, shareLabels, actionLabels, menuAnalytics, analyticsTracker, shareService);
        AppContext context = dependencies.getContext();
        NullChecks.requireNonNull(context);
        DeviceInfo availabilityDeviceInfo = createContextWrapper();
        SubscriptionService subscriptionService = dependencies.subscriptionService();
        NullChecks.requireNonNull(subscriptionService);
        AccountManager accountManager = dependencies.accountManager();
        NullChecks.requireNonNull(accountManager);
        ProfileStateSource profileStateSource = new ProfileStateSource(accountManager);
        Clock clock = dependencies.clock();
        NullChecks.requireNonNull(clock);
        DeviceInfo checkerDeviceInfo = createContextWrapper();
        AvailabilityChecker availabilityChecker = new AvailabilityChecker(subscriptionService, profileStateSource, clock, checkerDeviceInfo);
        StringResources availabilityStrings = dependencies.stringResources();
        NullChecks.requireNonNull(availabilityStrings);
        AppContext formatterContext = dependencies.getContext();
        NullChecks.requireNonNull(formatterContext);
        FormatSettings formatSettings = dependencies.formatSettings();
        NullChecks.requireNonNull(formatSettings);
        LocaleFormatter localeFormatter = new LocaleFormatter(formatterContext, formatSettings);
        FeatureFlags featureFlags = dependencies.featureFlags();
        NullChecks.requireNonNull(featureFlags);
        Logger logger = dependencies.logger();
        NullChecks.requireNonNull(logger);
        DeviceInfo labelDeviceInfo = createContextWrapper();
        DisplayFormatter labelFormatter = new DisplayFormatter(labelDeviceInfo);
        SettingsStore labelSettings = dependencies.settingsStore();
        NullChecks.requireNonNull(labelSettings);
        ContentLabelFormatter contentLabelFormatter = new ContentLabelFormatter(labelSettings, labelFormatter);
        // The cast expects the constructor's InstanceFactory to hold a DetailStateFactory.
        DetailStateFactory stateFactory = (DetailStateFactory) detailStateFactory.instance;
        detailFragment.availabilityPresenter = new AvailabilityPresenter(context, availabilityDeviceInfo, availabilityChecker, availabilityStrings, localeFormatter, featureFlags, logger, contentLabelFormatter, stateFactory);
        // Scoped provider: this activity and the one passed to ActivityMenuHandler are the same
        // instance.
        androidx.fragment.app.FragmentActivity activity = activityProvider.get();
        FeatureFlags navigatorFlags = dependencies.featureFlags();
        NullChecks.requireNonNull(navigatorFlags);
        PlayerApi2 playerApi = PlayerApiFactory.provide(navigatorFlags);
        AnalyticsController navigatorAnalytics = dependencies.analyticsController();
        NullChecks.requireNonNull(navigatorAnalytics);
        StringResources navigatorStrings = dependencies.stringResources();
        NullChecks.requireNonNull(navigatorStrings);
        DetailNavigationModule.INSTANCE.getClass();
        // Rejects a null activity before ActivityNavigator is built.
        Intrinsics.checkNotNullParameter(activity, "activity");
        detailFragment.activityNavigator = new ActivityNavigator(activity, playerApi, navigatorAnalytics, navigatorStrings);
        ServiceRegistry serviceRegistry = dependencies.serviceRegistry();
        NullChecks.requireNonNull(serviceRegistry);
        detailFragment.registryService = RegistryModule.provide(serviceRegistry);
        detailFragment.shortcutHandler = new ShortcutHandler();
        ServiceRegistry eventsRegistry = dependencies.serviceRegistry();
        NullChecks.requireNonNull(eventsRegistry);
        // PlayerEvents is looked up by its Kotlin class. The cast fails if the registry holds
        // another type under that key.
        detailFragment.playerEvents = (PlayerEvents) eventsRegistry.get(Reflection.getOrCreateKotlinClass(PlayerEvents.class));
        detailFragment.shareNavigator = ShareNavigatorModule.provide(dependencies);
        androidx.fragment.app.FragmentActivity menuActivity = activityProvider.get();
        // Provided separately from the shareNavigator field set just above.
        ShareNavigator shareNavigator = ShareNavigatorModule.provide(dependencies);
        DeepLinkHandler deepLinkHandler = androidx.fragment.app.o_2.b(dependencies);
        DeviceInfo menuDeviceInfo = createContextWrapper();
        detailFragment.activityMenuHandler = new ActivityMenuHandler(menuActivity, shareNavigator, deepLinkHandler, menuDeviceInfo);
        AppContext shortcutContext = dependencies.getContext();
        NullChecks.requireNonNull(shortcutContext);
        ResourceFormatter resourceFormatter = new ResourceFormatter(shortcutContext);
        // Uses the fragment from the constructor, not target. The two agree only when inject is
        // called for the fragment this component was built for.
        PhoneDetailFragment owner = this.fragment;
        UserPreferences userPreferences = dependencies.userPreferences();
        NullChecks.requireNonNull(userPreferences);
        detailFragment.shortcutPresenter = new ShortcutPresenter(owner, userPreferences, resourceFormatter);
    }

    /**
     * Like the other providers below: nothing is cached, and each get() asks AppDependencies again
     * and null-checks the result.
     */
    public static final class SubscriptionServiceProvider implements Provider {
        public final AppDependencies dependencies;

        public SubscriptionServiceProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            SubscriptionService subscriptionService = dependencies.subscriptionService();
            NullChecks.requireNonNull(subscriptionService);
            return subscriptionService;
        }
    }

    public static final class DownloadsPreferencesProvider implements Provider {
        public final AppDependencies dependencies;

        public DownloadsPreferencesProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            DownloadsPreferences downloadsPreferences = dependencies.downloadsPreferences();
            NullChecks.requireNonNull(downloadsPreferences);
            return downloadsPreferences;
        }
    }

    public static final class UserPreferencesProvider implements Provider {
        public final AppDependencies dependencies;

        public UserPreferencesProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            UserPreferences userPreferences = dependencies.userPreferences();
            NullChecks.requireNonNull(userPreferences);
            return userPreferences;
        }
    }

    public static final class AnalyticsControllerProvider implements Provider {
        public final AppDependencies dependencies;

        public AnalyticsControllerProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            AnalyticsController analyticsController = dependencies.analyticsController();
            NullChecks.requireNonNull(analyticsController);
            return analyticsController;
        }
    }

    public static final class LoginRepositoryProvider implements Provider {
        public final AppDependencies dependencies;

        public LoginRepositoryProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            LoginRepository loginRepository = dependencies.loginRepository();
            NullChecks.requireNonNull(loginRepository);
            return loginRepository;
        }
    }

    public static final class SettingsStoreProvider implements Provider {
        public final AppDependencies dependencies;

        public SettingsStoreProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            SettingsStore settingsStore = dependencies.settingsStore();
            NullChecks.requireNonNull(settingsStore);
            return settingsStore;
        }
    }

    public static final class StorageServiceProvider implements Provider {
        public final AppDependencies dependencies;

        public StorageServiceProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            StorageService storageService = dependencies.storageService();
            NullChecks.requireNonNull(storageService);
            return storageService;
        }
    }

    public static final class StringResourcesProvider implements Provider {
        public final AppDependencies dependencies;

        public StringResourcesProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            StringResources stringResources = dependencies.stringResources();
            NullChecks.requireNonNull(stringResources);
            return stringResources;
        }
    }

    public static final class AppContextProvider implements Provider {
        public final AppDependencies dependencies;

        public AppContextProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            AppContext context = dependencies.getContext();
            NullChecks.requireNonNull(context);
            return context;
        }
    }

    public static final class ClockProvider implements Provider {
        public final AppDependencies dependencies;

        public ClockProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            Clock clock = dependencies.clock();
            NullChecks.requireNonNull(clock);
            return clock;
        }
    }

    public static final class AccountManagerProvider implements Provider {
        public final AppDependencies dependencies;

        public AccountManagerProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            AccountManager accountManager = dependencies.accountManager();
            NullChecks.requireNonNull(accountManager);
            return accountManager;
        }
    }

    public static final class NetworkClientProvider implements Provider {
        public final AppDependencies dependencies;

        public NetworkClientProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            NetworkClient networkClient = dependencies.networkClient();
            NullChecks.requireNonNull(networkClient);
            return networkClient;
        }
    }

    /**
     * Every flag factory in the constructor reads flags through this provider, so each get()
     * reflects the current FeatureFlags.
     */
    public static final class FeatureFlagsProvider implements Provider {
        public final AppDependencies dependencies;

        public FeatureFlagsProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            FeatureFlags featureFlags = dependencies.featureFlags();
            NullChecks.requireNonNull(featureFlags);
            return featureFlags;
        }
    }

    /**
     * Each get() returns whatever registry AppDependencies holds at that moment, so factories
     * built on it see later changes.
     */
    public static final class ServiceRegistryProvider implements Provider {
        public final AppDependencies dependencies;

        public ServiceRegistryProvider(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public final Object get() {
            ServiceRegistry serviceRegistry = dependencies.serviceRegistry();
            NullChecks.requireNonNull(serviceRegistry);
            return serviceRegistry;
        }
    }
}
