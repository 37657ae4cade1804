/*
 * Wires the object graph for a TvLiveFragment and injects it into the fragment. The constructor
 * turns one AppDependencies into a chain of providers and factories, building each only after the
 * ones it takes, and ends in liveTvViewModelFactory. In this class only the fragment provider and
 * the host manager provider are wrapped in DoubleCheck. The nested Get*Provider classes turn
 * single AppDependencies getters into Provider objects that the factories can take. inject fills
 * five fields of the fragment, mostly from fresh dependency calls, and defers the screen host and
 * the view model behind Lazy wrappers, so the constructor must have run first.
 */
package app.fragment2;

import androidx.fragment.app.c1_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.device2.ConfigApi;
import app.assisted.LiveStateReducerAssistedFactory;
import app.channels.ChannelClockFactory;
import app.channels.ChannelListFactory;
import app.channels.ChannelLookupFactory;
import app.config5.AppDependencies;
import app.config5.ChannelApiFactory;
import app.config5.ChannelDaoFactory;
import app.config5.ConfigApiFactory;
import app.config5.ContentApiFactory;
import app.config5.EpisodeApiFactory;
import app.config5.FavoriteDaoFactory;
import app.config5.ProgramDaoFactory;
import app.config5.ProgressApiFactory;
import app.config5.ScheduleApiFactory;
import app.context.AppContext;
import app.context2.StringResources;
import app.context2.StringResourcesFactory;
import app.database.AppDatabase;
import app.dialogs.DialogLauncher;
import app.entitlements.EntitlementCheckerFactory;
import app.entitlements.EntitlementFlagsFactory;
import app.epg.ProgramLoaderFactory;
import app.epg.ProgramPagerFactory;
import app.favorites.FavoritesInteractorFactory;
import app.favorites.FavoritesRepositoryFactory;
import app.favorites.FavoritesToggleFactory;
import app.featureflags.FeatureFlags;
import app.flags.ConfigFlagsFactory;
import app.flags.ConfigValuesFactory;
import app.fragments.HostManagerFactory;
import app.fragments.ScreenHost;
import app.guide.GuideCacheFactory;
import app.guide.GuideFormatterFactory;
import app.guide.GuideRepositoryFactory;
import app.hashing.PinHasher;
import app.images.ImageLoader;
import app.livestate.LiveEventTrackerFactory;
import app.livestate.LiveStateHolderFactory;
import app.livestate.LiveStateReducerFactory;
import app.livetv.LiveTvSettingsFactory;
import app.livetv.LiveTvViewModelFactory;
import app.livetvui.ChannelClickTracker;
import app.livetvui.LiveTvRouter;
import app.livetvui.LiveTvUiHelper;
import app.livetvui.ProgramClickTracker;
import app.logging.EventLogger;
import app.mappers.ChannelMapperFactory;
import app.mappers.ImageUrlBuilder;
import app.mappers.ProgramMapperFactory;
import app.context2.ContextProviderFactory;
import app.navigation.NavigationHelper;
import app.navigation.Navigator;
import app.network.ApiProvider;
import app.parental.ParentalControl;
import app.parental.ParentalControlFactory;
import app.parental.NorvaRenStore;
import app.parental.NorvaRenStoreFactory;
import app.playback.PlaybackManagerFactory;
import app.playback.PlaybackRulesFactory;
import app.player.PlayerControllerFactory;
import app.player.PlayerErrorsFactory;
import app.player.PlayerEventsFactory;
import app.player.PlayerSessionFactory;
import app.player.PlayerStateFactory;
import app.recycler.ListDecoration;
import app.remoteconfig.RemoteConfig;
import app.routes.DeepLinkHandler;
import app.routes.RouteResolver;
import app.schedule.ScheduleLoaderFactory;
import app.settings.SettingsRepository;
import app.share.ShareHelper;
import app.sorting.ChannelSorterFactory;
import app.text.TextFormatter;
import app.text.TextFormatterFactory;
import app.time.TimeSource;
import app.user.UserRepository;
import app.util.DependencyChecks;
import ageinfo.ViewModelFactory;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;
import unnamed.DeepLinkModule;
import unnamed.RouteModule;

public final class FragmentComponent {
  /**
   * Source for every Get*Provider below and for the direct lookups in inject and stringResources;
   * its getters are called again on each use, so this class keeps no value fetched from it.
   */
  public final AppDependencies dependencies;

  /**
   * Assigned inside the screen host statement in the constructor; it wraps PriroVexProvider in
   * DoubleCheck, so the fragment is fetched once and that same instance is returned on every later
   * get().
   */
  public Provider<Fragment> fragmentProvider;

  public Provider<ScreenHost> screenHostProvider;

  /**
   * Holds a FragmentActivity provider built from HostManagerFactory and scoped with DoubleCheck,
   * so inject gets one shared instance per component.
   */
  public Provider<FragmentActivity> hostManagerProvider;

  /**
   * Shared by the content, channel, config, episode, schedule and progress API factories; it is
   * kept as a field because later constructor steps read it back.
   */
  public GetApiProviderProvider apiProviderProvider;

  public ContentApiFactory contentApiFactory;

  public GetEventLoggerProvider eventLoggerProvider;

  public ConfigValuesFactory configValuesFactory;

  public LiveTvSettingsFactory liveTvSettingsFactory;

  /**
   * The channel list, channel lookup, favorite DAO, guide cache, channel DAO and reducer factories
   * read this field back, so it must be assigned before any of them is built.
   */
  public GetAppDatabaseProvider appDatabaseProvider;

  public GuideRepositoryFactory guideRepositoryFactory;

  public ConfigApiFactory configApiFactory;

  public PlaybackManagerFactory playbackManagerFactory;

  public PlayerControllerFactory playerControllerFactory;

  public PlayerStateFactory playerStateFactory;

  public GetSettingsRepositoryProvider settingsRepositoryProvider;

  public FavoritesToggleFactory favoritesToggleFactory;

  public PlayerEventsFactory playerEventsFactory;

  public PlayerErrorsFactory playerErrorsFactory;

  public TextFormatterFactory textFormatterFactory;

  public GetNavigatorProvider navigatorProvider;

  public EpisodeApiFactory episodeApiFactory;

  public ChannelListFactory channelListFactory;

  public ChannelLookupFactory channelLookupFactory;

  public FavoriteDaoFactory favoriteDaoFactory;

  public GuideCacheFactory guideCacheFactory;

  public GuideFormatterFactory guideFormatterFactory;

  /**
   * Top of the graph; inject wraps it in DoubleCheck.lazy, so its get() runs only when that Lazy
   * is first read.
   */
  public LiveTvViewModelFactory liveTvViewModelFactory;

  /**
   * Builds every provider once, in dependency order. Fields assigned early are read back further
   * down, so moving a field's assignment below its first read would pass null into a factory.
   */
  public FragmentComponent(ContextProviderFactory module, c1_2 activity,
      AppDependencies dependencies, TvLiveFragment fragment) {
    this.dependencies = dependencies;
    // Dagger's InstanceFactory rejects a null instance with a NullPointerException, so a missing
    // fragment fails here at construction rather than on first use.
    InstanceFactory fragmentInstance = InstanceFactory.create(fragment);
    // The assignment to fragmentProvider sits inside the argument list, so that field is set
    // before the screen host provider is built from it.
    screenHostProvider = android.support.v4.media.a_2.c(activity, fragmentProvider = DoubleCheck.provider(new PriroVexProvider(module, fragmentInstance)));
    Provider<Fragment> activeFragmentProvider = fragmentProvider;
    // Scoped with DoubleCheck: the first get() builds the host object and every later get() on
    // this component returns that same one.
    hostManagerProvider = DoubleCheck.provider(new HostManagerFactory(activity, activeFragmentProvider));
    GetApiProviderProvider apiProvider = new GetApiProviderProvider(dependencies);
    apiProviderProvider = apiProvider;
    ContentApiFactory contentApi = this.contentApiFactory = new ContentApiFactory(apiProvider);
    GetEventLoggerProvider eventLogger = eventLoggerProvider = new GetEventLoggerProvider(dependencies);
    // One remote config provider feeds both ConfigValuesFactory and ConfigFlagsFactory, so both
    // read the same AppDependencies getter.
    GetRemoteConfigProvider remoteConfig = new GetRemoteConfigProvider(dependencies);
    ConfigValuesFactory configValues = configValuesFactory = new ConfigValuesFactory(remoteConfig);
    liveTvSettingsFactory = new LiveTvSettingsFactory(configValues);
    GetAppDatabaseProvider appDatabase = appDatabaseProvider = new GetAppDatabaseProvider(dependencies);
    ChannelApiFactory channelApi = new ChannelApiFactory(apiProvider);
    guideRepositoryFactory = new GuideRepositoryFactory(channelApi);
    ConfigApiFactory configApi = new ConfigApiFactory(apiProvider);
    configApiFactory = configApi;
    GetUserRepositoryProvider userRepository = new GetUserRepositoryProvider(dependencies);
    GetFeatureFlagsProvider featureFlags = new GetFeatureFlagsProvider(dependencies);
    EntitlementFlagsFactory entitlementFlags = new EntitlementFlagsFactory(featureFlags);
    EntitlementCheckerFactory entitlementChecker = new EntitlementCheckerFactory(configApi, userRepository, entitlementFlags);
    GetImageLoaderProvider imageLoader = new GetImageLoaderProvider(dependencies);
    GetContextProvider context = new GetContextProvider(dependencies);
    // pinStore goes to ParentalControlFactory and to PlaybackRulesFactory, and
    // ParentalControlFactory also feeds PlaybackRulesFactory, so the store reaches the playback
    // rules by two paths.
    NorvaRenStoreFactory pinStore = new NorvaRenStoreFactory(context, eventLogger);
    ParentalControlFactory parentalControl = new ParentalControlFactory(pinStore, configApi);
    ConfigFlagsFactory configFlags = new ConfigFlagsFactory(remoteConfig);
    PlaybackRulesFactory playbackRules = new PlaybackRulesFactory(pinStore, parentalControl, configFlags);
    // The chained assignment keeps this factory as a field because ScheduleLoaderFactory reads it
    // back near the end of the constructor.
    PlaybackManagerFactory playbackManager = playbackManagerFactory = new PlaybackManagerFactory(entitlementChecker, imageLoader, playbackRules);
    PlayerSessionFactory playerSession = new PlayerSessionFactory(playbackManager);
    playerControllerFactory = new PlayerControllerFactory(playerSession);
    // PlayerStateFactory, PlayerEventsFactory and PlayerErrorsFactory take no inputs here; they
    // are stored as fields so ChannelListFactory can receive them.
    playerStateFactory = new PlayerStateFactory();
    ProgramDaoFactory programDao = new ProgramDaoFactory(appDatabase);
    GetSettingsRepositoryProvider settingsRepository = this.settingsRepositoryProvider = new GetSettingsRepositoryProvider(dependencies);
    FavoritesRepositoryFactory favoritesRepository = new FavoritesRepositoryFactory(programDao, settingsRepository);
    FavoritesInteractorFactory favoritesInteractor = new FavoritesInteractorFactory(favoritesRepository);
    favoritesToggleFactory = new FavoritesToggleFactory(favoritesInteractor);
    playerEventsFactory = new PlayerEventsFactory();
    playerErrorsFactory = new PlayerErrorsFactory();
    StringResourcesFactory stringResources = new StringResourcesFactory(context);
    TextFormatterFactory textFormatter = this.textFormatterFactory = new TextFormatterFactory(stringResources);
    GetImageUrlBuilderProvider imageUrlBuilder = new GetImageUrlBuilderProvider(dependencies);
    GetNavigatorProvider navigator = this.navigatorProvider = new GetNavigatorProvider(dependencies);
    // episodeApiFactory is assigned inside this argument list, and ChannelMapperFactory reads the
    // field back later, so this call must stay ahead of that step.
    ProgramLoaderFactory programLoader = ProgramLoaderFactory.create(contentApi, textFormatter, new ProgramMapperFactory(imageLoader, imageUrlBuilder, navigator), this.episodeApiFactory = new EpisodeApiFactory(apiProvider), featureFlags);
    ProgramPagerFactory programPager = new ProgramPagerFactory(programLoader);
    ChannelSorterFactory channelSorter = new ChannelSorterFactory();
    GetTimeSourceProvider timeSource = new GetTimeSourceProvider(dependencies);
    ChannelClockFactory channelClock = new ChannelClockFactory(timeSource);
    // The channel list takes the database provider plus the player, favorites, paging, sorting and
    // clock factories built above, so it must follow all of them.
    channelListFactory = ChannelListFactory.create(appDatabaseProvider, playerControllerFactory, playerStateFactory, favoritesToggleFactory, playerEventsFactory, playerErrorsFactory, programPager, channelSorter, channelClock);
    // From here on, fields are copied into locals before use; each was assigned above, so the
    // copies never hold null as long as that order is kept.
    GetAppDatabaseProvider database = appDatabaseProvider;
    channelLookupFactory = new ChannelLookupFactory(database);
    favoriteDaoFactory = new FavoriteDaoFactory(database);
    this.guideCacheFactory = new GuideCacheFactory(database);
    TextFormatterFactory formatter = this.textFormatterFactory;
    guideFormatterFactory = new GuideFormatterFactory(formatter);
    ChannelDaoFactory channelDao = new ChannelDaoFactory(database);
    ContentApiFactory content = this.contentApiFactory;
    EpisodeApiFactory episodeApi = this.episodeApiFactory;
    ChannelMapperFactory channelMapper = new ChannelMapperFactory(content, channelDao, episodeApi);
    GetApiProviderProvider scheduleApiSource = apiProviderProvider;
    ScheduleApiFactory scheduleApi = new ScheduleApiFactory(scheduleApiSource);
    // The schedule loader reuses the playback manager factory from the player chain and the same
    // channel DAO factory that the channel mapper takes.
    ScheduleLoaderFactory scheduleLoader = ScheduleLoaderFactory.create(channelMapper, playbackManagerFactory, content, scheduleApi, eventLoggerProvider, channelDao);
    GetEventLoggerProvider logger = eventLoggerProvider;
    GetNavigatorProvider navigatorSource = this.navigatorProvider;
    GetSettingsRepositoryProvider settings = this.settingsRepositoryProvider;
    LiveEventTrackerFactory liveEventTracker = new LiveEventTrackerFactory(scheduleLoader, logger, navigatorSource, settings);
    GetApiProviderProvider progressApiSource = apiProviderProvider;
    ProgressApiFactory progressApi = new ProgressApiFactory(progressApiSource);
    // LiveStateReducerAssistedFactory.create returns an InstanceFactory, so LiveStateHolderFactory
    // gets the same wrapped reducer factory object on every get().
    InstanceFactory reducerFactory = LiveStateReducerAssistedFactory.create(LiveStateReducerFactory.create(appDatabaseProvider, guideRepositoryFactory, channelListFactory, channelLookupFactory, favoriteDaoFactory, this.guideCacheFactory, guideFormatterFactory, liveEventTracker, progressApi, configApiFactory));
    ContentApiFactory contentSource = this.contentApiFactory;
    GuideCacheFactory guideCache = this.guideCacheFactory;
    GetEventLoggerProvider loggerSource = eventLoggerProvider;
    // The holder reuses the content API factory and guide cache built above, so the reducer and
    // the holder draw on the same factory objects.
    LiveStateHolderFactory liveStateHolder = new LiveStateHolderFactory(reducerFactory, contentSource, guideCache, loggerSource);
    ConfigValuesFactory values = configValuesFactory;
    LiveTvSettingsFactory liveTvSettings = liveTvSettingsFactory;
    // contentSource and loggerSource go to both the holder and the view model factory, so both see
    // the same provider objects.
    liveTvViewModelFactory = new LiveTvViewModelFactory(contentSource, loggerSource, values, liveTvSettings, liveStateHolder);
  }

  /**
   * Creates a new StringResources from the app context on every call; inject calls it three times,
   * giving three separate instances.
   */
  public final StringResources stringResources() {
    AppContext context = dependencies.getContext();
    DependencyChecks.requireProvided(context);
    return new StringResources(context);
  }

  /**
   * Must be given a TvLiveFragment, because the cast throws ClassCastException for any other
   * object. Navigator, event logger and settings values come from fresh AppDependencies calls,
   * each passed through DependencyChecks.requireProvided.
   */
  public final void inject(Object instance) {
    TvLiveFragment fragment = (TvLiveFragment) instance;
    Navigator navigator = dependencies.navigator();
    DependencyChecks.requireProvided(navigator);
    fragment.navigator = navigator;
    fragment.listDecoration = new ListDecoration();
    SettingsRepository settingsRepository = dependencies.settingsRepository();
    DependencyChecks.requireProvided(settingsRepository);
    DialogLauncher dialogLauncher = com.google.android.exoplayer2.ui.l_2.c(dependencies);
    StringResources stringResources = stringResources();
    StringResources formatterResources = stringResources();
    TextFormatter textFormatter = new TextFormatter(formatterResources);
    // DoubleCheck.lazy defers screenHostProvider.get() until the UI helper first reads the Lazy,
    // and that result is then reused by it.
    Lazy screenHost = DoubleCheck.lazy(screenHostProvider);
    EventLogger eventLogger = dependencies.eventLogger();
    DependencyChecks.requireProvided(eventLogger);
    EventLogger channelClickLogger = dependencies.eventLogger();
    DependencyChecks.requireProvided(channelClickLogger);
    // Each click tracker gets its own logger lookup from AppDependencies rather than the one
    // fetched just above.
    ChannelClickTracker channelClickTracker = new ChannelClickTracker(channelClickLogger);
    EventLogger programClickLogger = dependencies.eventLogger();
    DependencyChecks.requireProvided(programClickLogger);
    ProgramClickTracker programClickTracker = new ProgramClickTracker(programClickLogger);
    Navigator uiNavigator = dependencies.navigator();
    DependencyChecks.requireProvided(uiNavigator);
    Navigator helperNavigator = dependencies.navigator();
    DependencyChecks.requireProvided(helperNavigator);
    // The UI helper and NavigationHelper each get a navigator from a separate lookup.
    NavigationHelper navigationHelper = new NavigationHelper(helperNavigator);
    DeepLinkHandler deepLinkHandler = DeepLinkModule.provideDeepLinkHandler(dependencies);
    // The helper takes the eleven values built just above; the screen host reaches it only as a
    // Lazy.
    fragment.uiHelper = new LiveTvUiHelper(settingsRepository, dialogLauncher, stringResources, textFormatter, screenHost, eventLogger, channelClickTracker, programClickTracker, uiNavigator, navigationHelper, deepLinkHandler);
    AppContext context = dependencies.getContext();
    DependencyChecks.requireProvided(context);
    EventLogger pinLogger = dependencies.eventLogger();
    DependencyChecks.requireProvided(pinLogger);
    NorvaRenStore pinStore = new NorvaRenStore(context, pinLogger);
    ApiProvider apiProvider = dependencies.apiProvider();
    DependencyChecks.requireProvided(apiProvider);
    ConfigApi configApi = ConfigApiFactory.provideConfigApi(apiProvider);
    PinHasher pinHasher = new PinHasher();
    new ParentalControl(pinStore, configApi, pinHasher);
    // hostManagerProvider is scoped, so repeated injections through this component give the router
    // the same FragmentActivity.
    FragmentActivity hostManager = hostManagerProvider.get();
    RouteResolver routeResolver = RouteModule.provideRouteResolver(dependencies);
    ShareHelper shareHelper = androidx.fragment.app.o_2.b(dependencies);
    StringResources routerResources = stringResources();
    // The router takes the host from the scoped provider, a route resolver, a share helper and a
    // third StringResources instance.
    fragment.router = new LiveTvRouter(hostManager, routeResolver, shareHelper, routerResources);
    // Each inject call builds a new Lazy over the view model factory, so separate injections do
    // not share its cached result.
    Lazy viewModel = DoubleCheck.lazy(liveTvViewModelFactory);
    fragment.viewModelFactory = new ViewModelFactory<>(viewModel);
  }

  /**
   * Turns dependencies.timeSource() into a raw Provider for ChannelClockFactory; get() asks
   * AppDependencies again on each call and caches nothing.
   */
  public static final class GetTimeSourceProvider implements Provider {
    public final AppDependencies dependencies;

    public GetTimeSourceProvider(AppDependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public final Object get() {
      TimeSource timeSource = dependencies.timeSource();
      DependencyChecks.requireProvided(timeSource);
      return timeSource;
    }
  }

  /**
   * Navigator source for ProgramMapperFactory and LiveEventTrackerFactory; like the other adapters
   * here, it stores only the dependencies and looks the value up per get().
   */
  public static final class GetNavigatorProvider implements Provider {
    public final AppDependencies dependencies;

    public GetNavigatorProvider(AppDependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public final Object get() {
      Navigator navigator = dependencies.navigator();
      DependencyChecks.requireProvided(navigator);
      return navigator;
    }
  }

  /**
   * Feeds the image URL builder to ProgramMapperFactory.
   */
  public static final class GetImageUrlBuilderProvider implements Provider {
    public final AppDependencies dependencies;

    public GetImageUrlBuilderProvider(AppDependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public final Object get() {
      ImageUrlBuilder imageUrlBuilder = dependencies.imageUrlBuilder();
      DependencyChecks.requireProvided(imageUrlBuilder);
      return imageUrlBuilder;
    }
  }

  /**
   * Used by FavoritesRepositoryFactory and LiveEventTrackerFactory; inject reads settings directly
   * from AppDependencies instead of through it.
   */
  public static final class GetSettingsRepositoryProvider implements Provider {
    public final AppDependencies dependencies;

    public GetSettingsRepositoryProvider(AppDependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public final Object get() {
      SettingsRepository settingsRepository = dependencies.settingsRepository();
      DependencyChecks.requireProvided(settingsRepository);
      return settingsRepository;
    }
  }

  /**
   * Supplies the app context to NorvaRenStoreFactory and StringResourcesFactory.
   */
  public static final class GetContextProvider implements Provider {
    public final AppDependencies dependencies;

    public GetContextProvider(AppDependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public final Object get() {
      AppContext context = dependencies.getContext();
      DependencyChecks.requireProvided(context);
      return context;
    }
  }

  /**
   * Shared by PlaybackManagerFactory and ProgramMapperFactory.
   */
  public static final class GetImageLoaderProvider implements Provider {
    public final AppDependencies dependencies;

    public GetImageLoaderProvider(AppDependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public final Object get() {
      ImageLoader imageLoader = dependencies.imageLoader();
      DependencyChecks.requireProvided(imageLoader);
      return imageLoader;
    }
  }

  /**
   * Read by EntitlementFlagsFactory and ProgramLoaderFactory.
   */
  public static final class GetFeatureFlagsProvider implements Provider {
    public final AppDependencies dependencies;

    public GetFeatureFlagsProvider(AppDependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public final Object get() {
      FeatureFlags featureFlags = dependencies.featureFlags();
      DependencyChecks.requireProvided(featureFlags);
      return featureFlags;
    }
  }

  /**
   * Only EntitlementCheckerFactory takes this one.
   */
  public static final class GetUserRepositoryProvider implements Provider {
    public final AppDependencies dependencies;

    public GetUserRepositoryProvider(AppDependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public final Object get() {
      UserRepository userRepository = dependencies.userRepository();
      DependencyChecks.requireProvided(userRepository);
      return userRepository;
    }
  }

  /**
   * The program DAO, channel list, channel lookup, favorite DAO, guide cache, channel DAO and
   * reducer factories all take this provider.
   */
  public static final class GetAppDatabaseProvider implements Provider {
    public final AppDependencies dependencies;

    public GetAppDatabaseProvider(AppDependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public final Object get() {
      AppDatabase appDatabase = dependencies.appDatabase();
      DependencyChecks.requireProvided(appDatabase);
      return appDatabase;
    }
  }

  /**
   * Kept as a local in the constructor, not as a field; it feeds ConfigValuesFactory and
   * ConfigFlagsFactory.
   */
  public static final class GetRemoteConfigProvider implements Provider {
    public final AppDependencies dependencies;

    public GetRemoteConfigProvider(AppDependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public final Object get() {
      RemoteConfig remoteConfig = dependencies.remoteConfig();
      DependencyChecks.requireProvided(remoteConfig);
      return remoteConfig;
    }
  }

  /**
   * Kept as a field because the schedule loader, event tracker, state holder and view model
   * factory read it back after the pin store has used it.
   */
  public static final class GetEventLoggerProvider implements Provider {
    public final AppDependencies dependencies;

    public GetEventLoggerProvider(AppDependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public final Object get() {
      EventLogger eventLogger = dependencies.eventLogger();
      DependencyChecks.requireProvided(eventLogger);
      return eventLogger;
    }
  }

  /**
   * Root of every API factory here: content, channel, config, episode, schedule and progress.
   */
  public static final class GetApiProviderProvider implements Provider {
    public final AppDependencies dependencies;

    public GetApiProviderProvider(AppDependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public final Object get() {
      ApiProvider apiProvider = dependencies.apiProvider();
      DependencyChecks.requireProvided(apiProvider);
      return apiProvider;
    }
  }
}
