/*
 * Builds the object graph for MyListFragment and fills in that fragment's fields. The constructor
 * makes one instance of each of the thirteen nested provider classes, all wrapping the same
 * AppDependencies. It then feeds them into factories and providers in dependency order, keeping
 * many results in public fields that later constructor lines and injectMembers read. injectMembers
 * casts its argument to MyListFragment and builds helpers from four sources: direct getters on
 * dependencies, createNetworkComponent, createResourceManager, and the lazyBinder, adapterFactory,
 * fragmentManagerProvider and viewModelProvider fields. It then assigns those helpers to the
 * fragment.
 */
package app.di12;

import androidx.fragment.app.c1_2;

import analytics.AnalyticsController;
import analytics.FeedCardTracker;
import app.dependency.MediaServiceFactory;
import player.settings3.SettingsSource;
import app.ai.AiService;
import app.analytics3.ObserverFactoryProvider;
import app.component2.ComponentProvider;
import app.config5.AppDependencies;
import app.config5.AutomotiveControllerProvider;
import app.config5.CatalogControllerProvider;
import app.config5.ConfigControllerProvider;
import app.config5.ContentServiceProvider;
import app.config5.DispatcherControllerProvider;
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
import app.context2.DeviceInfo;
import app.context2.DeviceInfoFactory;
import app.controllers.AccessibilityFocusManager;
import app.controllers.NavigationController;
import core.CoreApplication;
import app.coroutines.AppCoroutineDispatchers;
import app.data.SdkLibraryAccess;
import app.device2.ConfigApi;
import app.di6.AppViewModelFactory;
import app.errormessage.ErrorMessageApi;
import app.factories.HandleProvider;
import app.factories.ServiceProviderFactory;
import app.factories.SessionProfileRepository;
import app.factories2.DependencyBundle;
import app.factories2.SessionFactory;
import app.factories2.StoreFactory;
import app.factory5.AnalyticsTracker;
import valdelio.ValdeLio;
import valdelio.PromoUseCase;
import app.glide.generated.ConfigFactory;
import app.glide.generated.DeviceModelFlags;
import app.glide.generated.ResourcesProvider;
import app.glide.generated.TextStyleApplier;
import app.chapters.HandlerFactory;
import app.chapters.ServiceStateFactory;
import app.chapters.ControllerFactory;
import di.repository.ServiceFactory;
import di.repository.CacheRepositoryFactory;
import di.repository.ResultFactory;
import di.repository.RequestFactory;
import app.library.CacheRegistry;
import app.library.LibraryProvider;
import app.config5.RouteControllerProvider;
import app.library.LibraryStore;
import app.session.state.AppInfoProvider;
import app.mapping.ItemMapper;
import app.mapping.ScopeRegistry;
import app.model.Setup;
import app.feeds.SessionProvider;
import live2.CacheFactory;
import app.playback3.DownloadManager;
import app.playback3.DownloadModule;
import app.playback3.DownloadStore;
import app.preferences.UserPreferences;
import app.presentation.DateFormatHelper;
import app.presentation.DisplayErrorHelper;
import app.presentation.TimeLeftFormatter;
import app.presentation.UiHelpers;
import app.restring.ResourceStringProvider;
import ageinfo.ContextBoundFactory;
import ageinfo.ViewModelFactory;
import app.ui.DialogFactory;
import app.ui.ImageLoaderHolder;
import app.usecase.ExperimentAssignment;
import app.usecase.PlaybackFactory;
import app.usecase.PlaybackServiceFactory;
import oy.ViewStateFactory;
import lb.w0_2;
import resources.ResourcesHelper;
import session.SessionStateHolder;
import unnamed.ActionTypeUtils;
import unnamed.LocaleProvider;

public final class AppComponent {
  /**
   * Every nested provider made in the constructor wraps this same object, and injectMembers calls
   * its getters directly for each helper it builds.
   */
  public final AppDependencies dependencies;

  public AnalyticsProvider sessionFactory;

  public CacheFactory notifier;

  public ConfigProvider configProvider;

  public ConfigControllerProvider repository;

  public HandleProvider handleProvider;

  public ServiceProviderFactory playbackController;

  public HeadersProvider networkProvider;

  public StorageProvider storageProvider;

  public ViewModelFactory ssaiStateFactory;

  public ContentProvider2 requestFactory;

  public CatalogControllerProvider listRepository;

  public PreferenceProvider settingsProvider;

  public EventPipelineProvider eventProvider;

  public SessionOrProvider sessionStore;

  public DispatcherControllerProvider cacheStore;

  public DeviceInfoFactory deviceInfoFactory;

  public PlayerProvider networkModule;

  public RepositoryProvider dispatcher;

  public CacheRegistry sortPolicy;

  public ServiceFactory playerQueue;

  public CacheRepositoryFactory mediaRegistry;

  public ClientProvider localeProvider;

  public HandlerFactory searchIndex;

  public RequestFactory sessionTracker;

  public ResultFactory stateStore;

  public ConfigFactory resourceLoader;

  public PlaylistControllerProvider fileProvider;

  public DownloadManager actionRouter;

  public DownloadStore actionHandler;

  public LibraryStore filterPolicy;

  public LibraryProvider sorter;

  /**
   * Result of ScopeRegistry.create over the ten-value DependencyBundle; injectMembers reads its
   * field a and passes it to ValdeLio as the ItemMapper.
   */
  public kf.e_2 lazyBinder;

  /**
   * Built last, from eleven earlier constructor values; injectMembers never uses it directly, only
   * wrapped in a dagger.Lazy for the fragment's AppViewModelFactory.
   */
  public SessionProvider adapterFactory;

  /**
   * Wraps the MyListFragment given to the constructor; fragmentManagerProvider and
   * viewModelProvider are both built on it.
   */
  public vg.a_2<androidx.fragment.app.Fragment> fragmentProvider;

  /**
   * injectMembers calls get() on this once per injection to obtain the FragmentActivity handed to
   * DisplayErrorHelper.
   */
  public vg.a_2<androidx.fragment.app.FragmentActivity> fragmentManagerProvider;

  /**
   * Reaches UiHelpers only as a dagger.Lazy, so injection itself does not ask this provider for an
   * ImageLoaderHolder.
   */
  public vg.a_2<ImageLoaderHolder> viewModelProvider;

  /**
   * Each object is created only after every input it takes, because later lines read fields such
   * as requestFactory, listRepository and eventProvider, which stay null until assigned here. The
   * fragmentActivity and myListFragment arguments are used only in the last three statements.
   */
  public AppComponent(c1_2 fragmentActivity, AppDependencies appDependencies,
      MyListFragment myListFragment) {
    this.dependencies = appDependencies;
    AnalyticsProvider analyticsProvider = this.sessionFactory = new AnalyticsProvider(appDependencies);
    NetworkProvider headersProvider = new NetworkProvider(appDependencies);
    CacheFactory notificationManager = new CacheFactory(headersProvider);
    this.notifier = notificationManager;
    ConfigProvider configProvider = new ConfigProvider(appDependencies);
    this.configProvider = configProvider;
    // Kept in repository and reused at the DependencyBundle step; ServiceProviderFactory and
    // ViewModelFactory also get this same instance.
    ConfigControllerProvider playbackControllerProvider = new ConfigControllerProvider(configProvider);
    this.repository = playbackControllerProvider;
    DataProvider dataProvider = new DataProvider(appDependencies);
    HandleProvider handleProvider = this.handleProvider = new HandleProvider(analyticsProvider);
    ServiceProviderFactory serviceProviderFactory = this.playbackController = new ServiceProviderFactory(playbackControllerProvider, dataProvider, handleProvider);
    HeadersProvider networkProvider = new HeadersProvider(appDependencies);
    this.networkProvider = networkProvider;
    ContextProvider contextProvider = new ContextProvider(appDependencies);
    StorageProvider storageProvider = this.storageProvider = new StorageProvider(appDependencies);
    // One ContextBoundFactory feeds both ViewModelFactory and ListingProvider.
    ContextBoundFactory ssaiServiceFactory = new ContextBoundFactory(contextProvider, storageProvider);
    // Kept in ssaiStateFactory and passed on to ListingProvider, PlayerProvider.create and
    // RepositoryProvider.
    ViewModelFactory ssaiStateFactory = new ViewModelFactory(ssaiServiceFactory, playbackControllerProvider);
    this.ssaiStateFactory = ssaiStateFactory;
    ListingProvider listingProvider = new ListingProvider(ssaiServiceFactory, ssaiStateFactory, notificationManager);
    // Must be assigned before the di.repository.ConfigFactory, ViewStateFactory and
    // SessionProvider steps, which read this field.
    this.requestFactory = new ContentProvider2(serviceProviderFactory, networkProvider, listingProvider);
    this.listRepository = new CatalogControllerProvider(configProvider);
    this.settingsProvider = new PreferenceProvider(appDependencies);
    // This nested EventPipelineProvider is kept in eventProvider, and one instance reaches
    // SessionOrProvider, ContentServiceProvider, DownloadManager, DownloadStore, LibraryStore,
    // WatchHistoryProvider and DependencyBundle.
    EventPipelineProvider eventPipelineProvider = this.eventProvider = new EventPipelineProvider(appDependencies);
    this.sessionStore = new SessionOrProvider(eventPipelineProvider);
    this.cacheStore = new DispatcherControllerProvider(configProvider);
    AccountProvider accountProvider = new AccountProvider(appDependencies);
    DeviceInfoFactory deviceInfoFactory = this.deviceInfoFactory = new DeviceInfoFactory(contextProvider);
    // PlayerProvider.create takes five inputs, including the only use of AccountProvider.
    this.networkModule = PlayerProvider.create(accountProvider, deviceInfoFactory, ssaiStateFactory, networkProvider, notificationManager);
    this.dispatcher = new RepositoryProvider(this.handleProvider, this.ssaiStateFactory, this.networkProvider);
    // This RouteControllerProvider is used only to build the CacheRegistry held in sortPolicy.
    RouteControllerProvider watchControllerProvider = new RouteControllerProvider(this.configProvider);
    this.sortPolicy = new CacheRegistry(watchControllerProvider);
    // Fully qualified because app.glide.generated.ConfigFactory is imported under the same simple
    // name and used at the resourceLoader step.
    di.repository.ConfigFactory categoryLayoutFactory = new di.repository.ConfigFactory(this.requestFactory);
    this.playerQueue = new ServiceFactory(categoryLayoutFactory);
    // CacheRepositoryFactory, RequestFactory and ResultFactory take no inputs; they only have to
    // exist before DownloadManager.create reads their fields.
    this.mediaRegistry = new CacheRepositoryFactory();
    ContentServiceProvider contentServiceProvider = new ContentServiceProvider(this.eventProvider);
    ClientProvider clientProvider = this.localeProvider = new ClientProvider(appDependencies);
    // ServiceStateFactory, ControllerFactory and HandlerFactory each wrap the one before, ending
    // in the searchIndex field.
    ServiceStateFactory headersLoader = new ServiceStateFactory(contentServiceProvider, clientProvider);
    ControllerFactory headersRepository = new ControllerFactory(headersLoader);
    this.searchIndex = new HandlerFactory(headersRepository);
    this.sessionTracker = new RequestFactory();
    this.stateStore = new ResultFactory();
    // Feeds app.analytics3.EventPipelineProvider.create now and LibraryProvider through
    // resourceLoader later.
    ConfigFactory configFactory = this.resourceLoader = new ConfigFactory(this.deviceInfoFactory);
    ModelProvider modelProvider = new ModelProvider(appDependencies);
    PlaybackFactory playbackFactory = new PlaybackFactory(this.networkProvider, modelProvider, this.settingsProvider);
    PlaylistControllerProvider reminderControllerProvider = this.fileProvider = new PlaylistControllerProvider(this.configProvider);
    // app.analytics3.EventPipelineProvider is a different class from the nested
    // EventPipelineProvider; its result is used only through ObserverFactoryProvider.
    app.analytics3.EventPipelineProvider observerFactory = app.analytics3.EventPipelineProvider.create(this.listRepository, configFactory, playbackFactory, reminderControllerProvider, this.sessionFactory);
    ObserverFactoryProvider observerFactoryProvider = new ObserverFactoryProvider(observerFactory);
    // MediaServiceFactory and the DownloadModule over LoggerProvider exist only as inputs to
    // DownloadManager.create.
    MediaServiceFactory actionRequired = new MediaServiceFactory();
    LoggerProvider loggerProvider = new LoggerProvider(appDependencies);
    DownloadModule downloadModule = new DownloadModule(loggerProvider);
    // DownloadManager.create takes nine inputs; playerQueue, mediaRegistry, searchIndex,
    // sessionTracker and stateStore must already be assigned, or it would receive null.
    this.actionRouter = DownloadManager.create(this.eventProvider, this.playerQueue, this.mediaRegistry, this.searchIndex, this.sessionTracker, this.stateStore, observerFactoryProvider, actionRequired, downloadModule);
    EventPipelineProvider pipelineProvider = this.eventProvider;
    this.actionHandler = new DownloadStore(pipelineProvider);
    this.filterPolicy = new LibraryStore(pipelineProvider);
    this.sorter = new LibraryProvider(this.resourceLoader);
    // One WatchHistoryProvider is shared by PlaybackServiceFactory and ViewStateFactory.
    WatchHistoryProvider watchHistoryProvider = new WatchHistoryProvider(pipelineProvider);
    PlaybackServiceFactory reminderServiceFactory = new PlaybackServiceFactory(this.listRepository, watchHistoryProvider, this.fileProvider);
    PlaybackControllerProvider viewControllerProvider = new PlaybackControllerProvider(this.configProvider);
    // ViewStateFactory.create takes six inputs; its result is used only inside the SessionFactory
    // built next.
    ViewStateFactory viewStateFactory = ViewStateFactory.create(reminderServiceFactory, this.requestFactory, this.listRepository, viewControllerProvider, this.storageProvider, watchHistoryProvider);
    // The SessionFactory held in storeFactory goes into DependencyBundle.create; the StoreFactory
    // built two steps later is a separate object.
    SessionFactory storeFactory = new SessionFactory(viewStateFactory, this.storageProvider, this.settingsProvider, this.localeProvider);
    WatchControllerProvider bundleControllerProvider = new WatchControllerProvider(this.configProvider);
    // The ten values gathered by DependencyBundle.create become the kf.e_2 stored in lazyBinder,
    // which StoreFactory also receives directly.
    kf.e_2 itemMapperInstance = this.lazyBinder = ScopeRegistry.create(DependencyBundle.create(this.eventProvider, this.sortPolicy, this.actionRouter, this.actionHandler, this.sessionStore, this.filterPolicy, this.sorter, storeFactory, bundleControllerProvider, this.repository));
    StoreFactory mapperSessionFactory = new StoreFactory(itemMapperInstance, this.listRepository, this.filterPolicy, this.storageProvider);
    // Comes last among the graph steps because it takes eleven earlier results, including
    // mapperSessionFactory, which depends on lazyBinder.
    this.adapterFactory = SessionProvider.create(this.sessionFactory, this.notifier, this.requestFactory, this.listRepository, this.settingsProvider, this.sessionStore, this.cacheStore, this.networkModule, this.dispatcher, this.playbackController, mapperSessionFactory);
    // The fragment wrapper is built first because both DialogFactory and viewModelProvider take
    // it.
    vg.a_2 fragmentProvider = this.fragmentProvider = kf.c_2.b(kf.e_2.a(myListFragment));
    this.fragmentManagerProvider = kf.c_2.b(new DialogFactory(fragmentActivity, fragmentProvider));
    this.viewModelProvider = android.support.v4.media.a_2.c(fragmentActivity, this.fragmentProvider);
  }

  /**
   * Builds a new DeviceInfo on the application context on every call. One injectMembers call makes
   * six: for DisplayErrorHelper, UiHelpers, the UiHelpers DeviceModelFlags, ValdeLio, PromoUseCase
   * and the DeviceState flags.
   */
  public final DeviceInfo createNetworkComponent() {
    CoreApplication context = this.dependencies.getContext();
    w0_2.E(context);
    return new DeviceInfo(context);
  }

  /**
   * New TextStyleApplier per call, so ValdeLio and resourceHelper receive two distinct objects.
   */
  public final TextStyleApplier createResourceManager() {
    // Reads the context and ResourcesProvider from dependencies on each call; injectMembers calls
    // it once, for ValdeLio.
    CoreApplication context = this.dependencies.getContext();
    w0_2.E(context);
    ResourcesProvider resources = this.dependencies.getResourcesProvider();
    w0_2.E(resources);
    return new TextStyleApplier(context, resources);
  }

  /**
   * Throws ClassCastException for anything but a MyListFragment. Fields are set in this order:
   * analyticsController, viewModelFactory, displayErrorHelper, uiHelpers, valdeLio,
   * automotiveController, resourceHelper.
   */
  public final void injectMembers(Object obj) {
    // The cast comes first, so an argument of the wrong type fails before any getter runs or any
    // fragment field is written.
    MyListFragment myListFragment = (MyListFragment) obj;
    AnalyticsController analyticsController = this.dependencies.getAnalyticsController();
    w0_2.E(analyticsController);
    myListFragment.analyticsController = analyticsController;
    // The fragment gets a dagger.Lazy over adapterFactory rather than a built value, so
    // SessionProvider is reached only through AppViewModelFactory.
    dagger.Lazy viewModelLazy = kf.c_2.a(this.adapterFactory);
    myListFragment.viewModelFactory = new AppViewModelFactory<>(viewModelLazy);
    // Together with the navigation controller, the error message API and a fresh DeviceInfo, this
    // FragmentActivity forms DisplayErrorHelper.
    androidx.fragment.app.FragmentActivity fragmentManager = this.fragmentManagerProvider.get();
    NavigationController navigationController = LocaleProvider.provideNavigation(this.dependencies);
    ErrorMessageApi errorMessageApi = androidx.fragment.app.o_2.b(this.dependencies);
    DeviceInfo errorDeviceInfo = createNetworkComponent();
    myListFragment.displayErrorHelper = new DisplayErrorHelper(fragmentManager, navigationController, errorMessageApi, errorDeviceInfo);
    // getSetup is called twice in this method: here for UiHelpers and again below for DeviceState.
    Setup setup = this.dependencies.getSetup();
    w0_2.E(setup);
    AppInfoProvider localizationService = com.google.android.exoplayer2.ui.l_2.c(this.dependencies);
    DeviceInfo uiDeviceInfo = createNetworkComponent();
    DeviceInfo flagsDeviceInfo = createNetworkComponent();
    DeviceModelFlags deviceModelFlags = new DeviceModelFlags(flagsDeviceInfo);
    dagger.Lazy imageLoaderLazy = kf.c_2.a(this.viewModelProvider);
    // getResourceStringProvider is called four times in this method, for UiHelpers,
    // DateFormatHelper, TimeLeftFormatter and ValdeLio, and each result goes through w0_2.E
    // separately.
    ResourceStringProvider stringResolver = this.dependencies.getResourceStringProvider();
    w0_2.E(stringResolver);
    ResourceStringProvider dateStrings = this.dependencies.getResourceStringProvider();
    w0_2.E(dateStrings);
    DateFormatHelper dateFormatHelper = new DateFormatHelper(dateStrings);
    ResourceStringProvider timeStrings = this.dependencies.getResourceStringProvider();
    w0_2.E(timeStrings);
    TimeLeftFormatter timeLeftFormatter = new TimeLeftFormatter(timeStrings);
    // Two more AnalyticsController reads: one goes straight to UiHelpers, the other into
    // FeedCardTracker.
    AnalyticsController uiAnalyticsController = this.dependencies.getAnalyticsController();
    w0_2.E(uiAnalyticsController);
    AnalyticsController trackerAnalyticsController = this.dependencies.getAnalyticsController();
    w0_2.E(trackerAnalyticsController);
    FeedCardTracker feedCardTracker = new FeedCardTracker(trackerAnalyticsController);
    AccessibilityFocusManager actionController = ActionTypeUtils.provideFocusManager(this.dependencies);
    // UiHelpers takes eleven inputs, all gathered in the lines just above.
    myListFragment.uiHelpers = new UiHelpers(setup, localizationService, uiDeviceInfo, deviceModelFlags, imageLoaderLazy, stringResolver, dateFormatHelper, timeLeftFormatter, uiAnalyticsController, feedCardTracker, actionController);
    // The ValdeLio inputs follow. PromoUseCase combines the coroutine dispatchers, a
    // SessionProfileRepository over the SessionStateHolder, the AiService and its own DeviceInfo.
    CoreApplication context = this.dependencies.getContext();
    w0_2.E(context);
    DeviceInfo playerDeviceInfo = createNetworkComponent();
    AppCoroutineDispatchers dispatchers = this.dependencies.getAppCoroutineDispatchers();
    w0_2.E(dispatchers);
    SessionStateHolder sessionStateHolder = this.dependencies.getSessionStateHolder();
    w0_2.E(sessionStateHolder);
    SessionProfileRepository sessionProfileRepository = new SessionProfileRepository(sessionStateHolder);
    AiService componentProvider = this.dependencies.getAiService();
    w0_2.E(componentProvider);
    DeviceInfo promoDeviceInfo = createNetworkComponent();
    PromoUseCase promoUseCase = new PromoUseCase(dispatchers, sessionProfileRepository, componentProvider, promoDeviceInfo);
    ResourceStringProvider playerStrings = this.dependencies.getResourceStringProvider();
    w0_2.E(playerStrings);
    TextStyleApplier textStyleApplier = createResourceManager();
    SdkLibraryAccess sdkLibraryAccess = this.dependencies.getSdkLibraryAccess();
    w0_2.E(sdkLibraryAccess);
    SettingsSource addonsService = this.dependencies.getSettingsSource();
    w0_2.E(addonsService);
    DeviceInfo stateDeviceInfo = createNetworkComponent();
    DeviceModelFlags stateDeviceModelFlags = new DeviceModelFlags(stateDeviceInfo);
    Setup stateSetup = this.dependencies.getSetup();
    w0_2.E(stateSetup);
    // DeviceState gets the second Setup read and its own DeviceModelFlags, built over the sixth
    // DeviceInfo of this call.
    DeviceState deviceState = new DeviceState(stateSetup, stateDeviceModelFlags);
    // Throws ClassCastException unless the ScopeRegistry result keeps an ItemMapper in field
    // a.
    ItemMapper itemMapper = (ItemMapper) this.lazyBinder.a;
    myListFragment.valdeLio = new ValdeLio(context, playerDeviceInfo, promoUseCase, playerStrings, textStyleApplier, sdkLibraryAccess, addonsService, deviceState, itemMapper);
    AnalyticsTracker analyticsTracker = this.dependencies.getAnalyticsTracker();
    w0_2.E(analyticsTracker);
    // Built by AutomotiveControllerProvider.getAutomotiveController from the AnalyticsTracker read
    // just above.
    myListFragment.automotiveController = AutomotiveControllerProvider.getAutomotiveController(analyticsTracker);
    // Last assignment; ResourcesHelper receives the context straight from dependencies.
    myListFragment.resourcesHelper = new ResourcesHelper(this.dependencies.getContext());
  }

  /**
   * get() returns dependencies.getAppCoroutineDispatchers(); only PlayerProvider.create receives
   * this provider.
   */
  public static final class AccountProvider implements vg.a_2 {
    public final AppDependencies dependencies;

    public AccountProvider(AppDependencies appDependencies) {
      this.dependencies = appDependencies;
    }

    /**
     * Like every nested provider here, it stores only the AppDependencies, so each get() repeats
     * the getter call and the w0_2.E step.
     */
    @Override
    public final Object get() {
      AppCoroutineDispatchers dispatchers = this.dependencies.getAppCoroutineDispatchers();
      w0_2.E(dispatchers);
      return dispatchers;
    }
  }

  /**
   * Shared by HandleProvider, EventPipelineProvider and SessionProvider through the
   * sessionFactory field.
   */
  public static final class AnalyticsProvider implements vg.a_2 {
    public final AppDependencies dependencies;

    public AnalyticsProvider(AppDependencies appDependencies) {
      this.dependencies = appDependencies;
    }

    /**
     * Returns the SessionStateHolder, the same getter injectMembers calls directly for
     * SessionProfileRepository.
     */
    @Override
    public final Object get() {
      SessionStateHolder sessionStateHolder = this.dependencies.getSessionStateHolder();
      w0_2.E(sessionStateHolder);
      return sessionStateHolder;
    }
  }

  /**
   * Shared by ServiceStateFactory and StoreFactory through the localeProvider field.
   */
  public static final class ClientProvider implements vg.a_2 {
    public final AppDependencies dependencies;

    public ClientProvider(AppDependencies appDependencies) {
      this.dependencies = appDependencies;
    }

    @Override
    public final Object get() {
      Setup setup = this.dependencies.getSetup();
      w0_2.E(setup);
      return setup;
    }
  }

  /**
   * get() returns the AnalyticsTracker. The one instance made in the constructor feeds seven
   * controller providers: ConfigControllerProvider, CatalogControllerProvider,
   * DispatcherControllerProvider, RouteControllerProvider, PlaylistControllerProvider,
   * PlaybackControllerProvider and WatchControllerProvider.
   */
  public static final class ConfigProvider implements vg.a_2 {
    public final AppDependencies dependencies;

    public ConfigProvider(AppDependencies appDependencies) {
      this.dependencies = appDependencies;
    }

    @Override
    public final Object get() {
      AnalyticsTracker analyticsTracker = this.dependencies.getAnalyticsTracker();
      w0_2.E(analyticsTracker);
      return analyticsTracker;
    }
  }

  /**
   * Used by ContextBoundFactory and DeviceInfoFactory.
   */
  public static final class ContextProvider implements vg.a_2 {
    public final AppDependencies dependencies;

    public ContextProvider(AppDependencies appDependencies) {
      this.dependencies = appDependencies;
    }

    @Override
    public final Object get() {
      CoreApplication context = this.dependencies.getContext();
      w0_2.E(context);
      return context;
    }
  }

  /**
   * get() returns the ConfigApi; its one instance goes only to ServiceProviderFactory.
   */
  public static final class DataProvider implements vg.a_2 {
    public final AppDependencies dependencies;

    public DataProvider(AppDependencies appDependencies) {
      this.dependencies = appDependencies;
    }

    @Override
    public final Object get() {
      ConfigApi configApi = this.dependencies.getConfigApi();
      w0_2.E(configApi);
      return configApi;
    }
  }

  /**
   * get() returns SdkLibraryAccess, which injectMembers also reads directly for ValdeLio.
   */
  public static final class EventPipelineProvider implements vg.a_2 {
    public final AppDependencies dependencies;

    public EventPipelineProvider(AppDependencies appDependencies) {
      this.dependencies = appDependencies;
    }

    @Override
    public final Object get() {
      SdkLibraryAccess sdkLibraryAccess = this.dependencies.getSdkLibraryAccess();
      w0_2.E(sdkLibraryAccess);
      return sdkLibraryAccess;
    }
  }

  /**
   * Shared by ContentProvider2, PlayerProvider.create, RepositoryProvider and PlaybackFactory.
   */
  public static final class HeadersProvider implements vg.a_2 {
    public final AppDependencies dependencies;

    public HeadersProvider(AppDependencies appDependencies) {
      this.dependencies = appDependencies;
    }

    /**
     * Returns the AiService, which injectMembers also fetches directly for PromoUseCase.
     */
    @Override
    public final Object get() {
      AiService aiService = this.dependencies.getAiService();
      w0_2.E(aiService);
      return aiService;
    }
  }

  /**
   * get() returns UserPreferences; used only to build DownloadModule.
   */
  public static final class LoggerProvider implements vg.a_2 {
    public final AppDependencies dependencies;

    public LoggerProvider(AppDependencies appDependencies) {
      this.dependencies = appDependencies;
    }

    @Override
    public final Object get() {
      UserPreferences userPreferences = this.dependencies.getUserPreferences();
      w0_2.E(userPreferences);
      return userPreferences;
    }
  }

  /**
   * get() returns ExperimentAssignment; used only by PlaybackFactory.
   */
  public static final class ModelProvider implements vg.a_2 {
    public final AppDependencies dependencies;

    public ModelProvider(AppDependencies appDependencies) {
      this.dependencies = appDependencies;
    }

    @Override
    public final Object get() {
      ExperimentAssignment experimentAssignment = this.dependencies.getExperimentAssignment();
      w0_2.E(experimentAssignment);
      return experimentAssignment;
    }
  }

  /**
   * Used only by CacheFactory.
   */
  public static final class NetworkProvider implements vg.a_2 {
    public final AppDependencies dependencies;

    public NetworkProvider(AppDependencies appDependencies) {
      this.dependencies = appDependencies;
    }

    @Override
    public final Object get() {
      ComponentProvider componentProvider = this.dependencies.getComponentProvider();
      w0_2.E(componentProvider);
      return componentProvider;
    }
  }

  /**
   * Shared by PlaybackFactory, StoreFactory and SessionProvider through the
   * settingsProvider field.
   */
  public static final class PreferenceProvider implements vg.a_2 {
    public final AppDependencies dependencies;

    public PreferenceProvider(AppDependencies appDependencies) {
      this.dependencies = appDependencies;
    }

    /**
     * Returns the AnalyticsController, the same getter injectMembers calls three times directly.
     */
    @Override
    public final Object get() {
      AnalyticsController analyticsController = this.dependencies.getAnalyticsController();
      w0_2.E(analyticsController);
      return analyticsController;
    }
  }

  /**
   * Shared by ContextBoundFactory, ViewStateFactory, StoreFactory and SessionFactory.
   */
  public static final class StorageProvider implements vg.a_2 {
    public final AppDependencies dependencies;

    public StorageProvider(AppDependencies appDependencies) {
      this.dependencies = appDependencies;
    }

    /**
     * Returns the ResourceStringProvider, which injectMembers also reads four times directly.
     */
    @Override
    public final Object get() {
      ResourceStringProvider resourceStringProvider = this.dependencies.getResourceStringProvider();
      w0_2.E(resourceStringProvider);
      return resourceStringProvider;
    }
  }

}
