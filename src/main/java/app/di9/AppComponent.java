/*
 * Wires a dependency graph for DetailFragmentFactory out of one AppDependencies instance and fills
 * that factory's fields. The nested provider classes each wrap a single getter of component. The
 * constructor composes them, in dependency order, into layered factory objects; the ones inject
 * needs later are kept in fields. inject then builds the helper objects, mostly straight from
 * component, and assigns them to the factory's fields; it reads sharedProvider, viewModelProvider,
 * screenProvider and bundleInstance, so it can only run after the constructor has finished.
 */
package app.di9;

import androidx.fragment.app.c1_2;
import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsController;
import analytics.FeedCardTracker;

import app.ai.AiService;
import app.analytics3.EventPipelineProvider;
import app.analytics3.ObserverFactoryProvider;
import app.chapters.ControllerFactory;
import app.chapters.HandlerFactory;
import app.chapters.ServiceStateFactory;
import app.component2.ComponentProvider;
import app.config5.AppDependencies;
import app.config5.CatalogControllerProvider;
import app.config5.AutomotiveControllerProvider;
import app.config5.ConfigControllerProvider;
import app.config5.ContentServiceProvider;
import app.config5.DispatcherControllerProvider;
import app.config5.DetailControllerProvider;
import app.config5.FeedControllerProvider;
import app.config5.RouteControllerProvider;
import app.config5.SessionOrProvider;
import app.config5.PlaybackControllerProvider;
import app.config5.PlaylistControllerProvider;
import app.config5.WatchControllerProvider;
import app.config5.WatchHistoryProvider;
import app.content2.ContentProvider2;
import app.content2.ListingProvider;
import app.content2.PlayerProvider;
import app.content2.RepositoryProvider;
import app.content5.DeviceState;
import app.context2.ContextProviderFactory;
import app.context2.DeviceInfo;
import app.controllers.AccessibilityFocusManager;
import app.controllers.NavigationController;
import core.CoreApplication;
import app.coroutines.AppCoroutineDispatchers;
import app.data.SdkLibraryAccess;
import app.dependency.MediaServiceFactory;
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
import app.feeds.SharedProvider;
import app.glide.generated.DeviceModelFlags;
import app.glide.generated.ResourcesProvider;
import app.glide.generated.TextStyleApplier;
import app.mapping.ItemMapper;
import app.mapping.ScopeRegistry;
import app.model.Setup;
import app.playback3.DownloadManager;
import app.playback3.DownloadModule;
import app.playback3.DownloadStore;
import app.preferences.UserPreferences;
import app.presentation.DateFormatHelper;
import app.presentation.DisplayErrorHelper;
import app.presentation.TimeLeftFormatter;
import app.presentation.UiHelpers;
import app.restring.ResourceStringProvider;
import app.session.state.AppInfoProvider;
import app.ui.DialogFactory;
import app.ui.ImageLoaderHolder;
import app.usecase.ExperimentAssignment;
import app.usecase.PlaybackFactory;
import app.usecase.PlaybackServiceFactory;
import app.util.BundleUtils;
import ageinfo.ContextBoundFactory;
import ageinfo.ViewModelFactory;
import oy.ViewStateFactory;

import dagger.internal.InstanceFactory;
import di.ProviderUtils;
import di.repository.CacheRepositoryFactory;
import di.repository.ConfigFactory;
import di.repository.RequestFactory;
import di.repository.ResultFactory;
import di.repository.ServiceFactory;

import valdelio.ValdeLio;
import valdelio.PromoUseCase;

import javax.inject.Provider;

import app.library.CacheRegistry;
import app.library.LibraryProvider;
import app.library.LibraryStore;
import resources.ResourcesHelper;

import live2.CacheFactory;

import player.settings3.SettingsSource;

import session.SessionStateHolder;

import unnamed.ActionTypeUtils;
import unnamed.LocaleProvider;

/**
 * Builds the providers for {@link DetailFragmentFactory} and injects its fields.
 */
public final class AppComponent {
  /**
   * Source of every value in this graph: createHelper, createNavigator and inject read it
   * directly, and each nested provider receives it.
   */
  public final AppDependencies component;

  /**
   * Shared by the seven controller providers built in the constructor (catalog, dispatcher,
   * config, route, feed, playback and watch), so they all resolve through the same
   * StorageProvider.
   */
  public StorageProvider host;

  public CatalogControllerProvider catalogControllerProvider;

  public ImageLoaderProvider imageLoaderProvider;

  public TokenProvider tokenProvider;

  public SessionOrProvider watchHistoryProvider;

  public DispatcherControllerProvider playlistControllerProvider;

  public CacheFactory cacheFactory;

  public ContextProviderFactory contextProviderFactory;

  public AnalyticsProvider analyticsProvider;

  public ContextBoundFactory contextBoundFactory;

  public ConfigControllerProvider playbackControllerProvider;

  public ViewModelFactory viewModelFactory;

  public ClockProvider clockProvider;

  public PlayerProvider playerProvider;

  public RepositoryProvider repositoryProvider;

  public ServiceProviderFactory serviceProviderFactory;

  public ContentProvider2 contentProvider;

  public CacheRegistry cacheRegistry;

  public ServiceFactory configFactory;

  public CacheRepositoryFactory cacheRepositoryFactory;

  public ScopeProvider scopeProvider;

  public HandlerFactory downloadStore;

  public RequestFactory requestFactory;

  public ResultFactory resultFactory;

  public app.glide.generated.ConfigFactory glideConfigFactory;

  public FeedControllerProvider feedControllerProvider;

  public DownloadManager controllerFactory;

  public DownloadStore handlerFactory;

  public LibraryStore libraryStore;

  public LibraryProvider libraryProvider;

  /**
   * Result of ScopeRegistry.create over the DependencyBundle; inject reads its field a and casts
   * it to ItemMapper.
   */
  public kf.e_2 bundleInstance;

  public SharedProvider sharedProvider;

  /**
   * Holds the Provider built from the factory instance passed to the constructor; screenProvider
   * is built from it.
   */
  public Provider<androidx.fragment.app.Fragment> fragmentProvider;

  /**
   * Built from fm and the factory Provider through DialogFactory; inject calls get() on it to
   * obtain the FragmentActivity for DisplayErrorHelper.
   */
  public Provider<FragmentActivity> viewModelProvider;

  /**
   * Built from fm and fragmentProvider; inject hands it to UiHelpers only as a lazy wrapper.
   */
  public Provider<ImageLoaderHolder> screenProvider;

  public AppComponent(
      c1_2 fm, AppDependencies component, DetailFragmentFactory factory) {
    this.component = component;
    host = new StorageProvider(component);
    catalogControllerProvider = new CatalogControllerProvider(host);
    imageLoaderProvider = new ImageLoaderProvider(component);
    tokenProvider = new TokenProvider(component);
    watchHistoryProvider = new SessionOrProvider(tokenProvider);
    playlistControllerProvider = new DispatcherControllerProvider(host);
    SessionProvider sessionProvider = new SessionProvider(component);
    cacheFactory = new CacheFactory(sessionProvider);
    ResourceProvider resourceProvider = new ResourceProvider(component);
    ContextProvider contextProvider = new ContextProvider(component);
    contextProviderFactory = new ContextProviderFactory(contextProvider);
    analyticsProvider = new AnalyticsProvider(component);
    contextBoundFactory = new ContextBoundFactory(contextProvider, analyticsProvider);
    playbackControllerProvider = new ConfigControllerProvider(host);
    playerProvider = PlayerProvider.create(resourceProvider, contextProviderFactory, viewModelFactory = new ViewModelFactory(contextBoundFactory, playbackControllerProvider), clockProvider = new ClockProvider(component), cacheFactory);
    SessionStateProvider sessionStateProvider = new SessionStateProvider(component);
    HandleProvider handleProvider = new HandleProvider(sessionStateProvider);
    // Relies on the viewModelFactory and clockProvider fields assigned inside the previous call.
    repositoryProvider = new RepositoryProvider(handleProvider, viewModelFactory, clockProvider);
    PreferenceProvider preferenceProvider = new PreferenceProvider(component);
    serviceProviderFactory = new ServiceProviderFactory(playbackControllerProvider, preferenceProvider, handleProvider);
    // listingProvider is a local that is used only here, through contentProvider on the next line.
    ListingProvider listingProvider = new ListingProvider(contextBoundFactory, viewModelFactory, cacheFactory);
    contentProvider = new ContentProvider2(serviceProviderFactory, clockProvider, listingProvider);
    RouteControllerProvider watchControllerProvider = new RouteControllerProvider(host);
    cacheRegistry = new CacheRegistry(watchControllerProvider);
    // The ConfigFactory local feeds the configFactory field. Despite the names, the field holds a
    // ServiceFactory and the local holds a ConfigFactory.
    ConfigFactory serviceFactory = new ConfigFactory(contentProvider);
    configFactory = new ServiceFactory(serviceFactory);
    cacheRepositoryFactory = new CacheRepositoryFactory();
    ContentServiceProvider libraryAccessFactory = new ContentServiceProvider(tokenProvider);
    scopeProvider = new ScopeProvider(component);
    ServiceStateFactory downloadModule = new ServiceStateFactory(libraryAccessFactory, scopeProvider);
    ControllerFactory downloadManager = new ControllerFactory(downloadModule);
    downloadStore = new HandlerFactory(downloadManager);
    requestFactory = new RequestFactory();
    resultFactory = new ResultFactory();
    glideConfigFactory = new app.glide.generated.ConfigFactory(contextProviderFactory);
    MediaProvider mediaProvider = new MediaProvider(component);
    PlaybackFactory playbackFactory = new PlaybackFactory(clockProvider, mediaProvider, imageLoaderProvider);
    feedControllerProvider = new FeedControllerProvider(host);
    // eventPipelineProvider is reached by later code only through observerFactoryProvider, which
    // is passed to DownloadManager.create.
    EventPipelineProvider eventPipelineProvider = EventPipelineProvider.create(catalogControllerProvider, glideConfigFactory, playbackFactory, feedControllerProvider, sessionStateProvider);
    ObserverFactoryProvider observerFactoryProvider = new ObserverFactoryProvider(eventPipelineProvider);
    MediaServiceFactory mediaServiceFactory = new MediaServiceFactory();
    ConfigProvider configProvider = new ConfigProvider(component);
    DownloadModule serviceStateFactory = new DownloadModule(configProvider);
    controllerFactory = DownloadManager.create(tokenProvider, configFactory, cacheRepositoryFactory, downloadStore, requestFactory, resultFactory, observerFactoryProvider, mediaServiceFactory, serviceStateFactory);
    handlerFactory = new DownloadStore(tokenProvider);
    libraryStore = new LibraryStore(tokenProvider);
    libraryProvider = new LibraryProvider(glideConfigFactory);
    WatchHistoryProvider libraryAccessProvider = new WatchHistoryProvider(tokenProvider);
    PlaybackServiceFactory playbackServiceFactory = new PlaybackServiceFactory(catalogControllerProvider, libraryAccessProvider, feedControllerProvider);
    PlaybackControllerProvider detailControllerProvider = new PlaybackControllerProvider(host);
    ViewStateFactory viewStateFactory = ViewStateFactory.create(playbackServiceFactory, contentProvider, catalogControllerProvider, detailControllerProvider, analyticsProvider, libraryAccessProvider);
    SessionFactory sessionFactory = new SessionFactory(viewStateFactory, analyticsProvider, imageLoaderProvider, scopeProvider);
    WatchControllerProvider channelControllerProvider = new WatchControllerProvider(host);
    // Ten providers are combined. The result is kept in a field because StoreFactory below and
    // inject both read it.
    bundleInstance = ScopeRegistry.create(DependencyBundle.create(tokenProvider, cacheRegistry, controllerFactory, handlerFactory, watchHistoryProvider, libraryStore, libraryProvider, sessionFactory, channelControllerProvider, playbackControllerProvider));
    StoreFactory storeFactory = new StoreFactory(bundleInstance, catalogControllerProvider, libraryStore, analyticsProvider);
    // Must follow storeFactory. sharedProvider is the only graph inject reaches through
    // AppViewModelFactory.
    sharedProvider = SharedProvider.create(catalogControllerProvider, imageLoaderProvider, watchHistoryProvider, playlistControllerProvider, cacheFactory, playerProvider, repositoryProvider, contentProvider, serviceProviderFactory, storeFactory);
    // Chained assignment, so fragmentSource and fragmentProvider are the same object.
    // InstanceFactory.create wraps the given factory, so its get() hands back that factory
    // instance.
    Provider fragmentSource = fragmentProvider = ProviderUtils.provider(InstanceFactory.create(factory));
    // Uses fragmentSource from the previous line, so the two lines cannot swap.
    viewModelProvider = ProviderUtils.provider(new DialogFactory(fm, fragmentSource));
    screenProvider = android.support.v4.media.a_2.c(fm, fragmentProvider);
  }

  /**
   * Reads the context from component on every call and builds a new DeviceInfo each time; nothing
   * is cached.
   */
  public final DeviceInfo createHelper() {
    CoreApplication context = component.getContext();
    BundleUtils.checkNotNull(context);
    return new DeviceInfo(context);
  }

  /**
   * The cast fails with ClassCastException for any other type, before any field is set. Fields are
   * assigned in order: analyticsController, viewModelFactory, displayErrorHelper, uiHelpers,
   * valdeLio, automotiveController, resourcesHelper. An exception part-way through leaves the
   * earlier fields already assigned.
   */
  public final void inject(Object instance) {
    DetailFragmentFactory factoryTypedInstance = (DetailFragmentFactory) instance;
    AnalyticsController analyticsController = component.getAnalyticsController();
    BundleUtils.checkNotNull(analyticsController);
    factoryTypedInstance.analyticsController = analyticsController;
    // AppViewModelFactory receives sharedProvider only through the dagger.Lazy returned by
    // ProviderUtils.lazy, not a resolved value.
    dagger.Lazy sharedLazy = ProviderUtils.lazy(sharedProvider);
    factoryTypedInstance.viewModelFactory = new AppViewModelFactory<>(sharedLazy);
    // Called immediately, unlike screenProvider, so the dialog host is obtained while inject runs.
    FragmentActivity dialogHost = viewModelProvider.get();
    // Both helpers are static calls that take the whole component instead of a single value.
    NavigationController navigationController = LocaleProvider.provideNavigationController(component);
    ErrorMessageApi errorMessageApi = androidx.fragment.app.o_2.b(component);
    // Each createHelper call returns a new DeviceInfo. DisplayErrorHelper, UiHelpers,
    // DeviceModelFlags, ValdeLio, PromoUseCase and DeviceState each get their own DeviceInfo.
    DeviceInfo errorDeviceInfo = createHelper();
    factoryTypedInstance.displayErrorHelper = new DisplayErrorHelper(dialogHost, navigationController, errorMessageApi, errorDeviceInfo);
    Setup setup = component.getSetup();
    BundleUtils.checkNotNull(setup);
    AppInfoProvider appInfoProvider = com.google.android.exoplayer2.ui.l_2.c(component);
    DeviceInfo uiDeviceInfo = createHelper();
    DeviceInfo flagsDeviceInfo = createHelper();
    DeviceModelFlags deviceModelFlags = new DeviceModelFlags(flagsDeviceInfo);
    // UiHelpers gets the screen provider only as a lazy handle.
    dagger.Lazy screenLazy = ProviderUtils.lazy(screenProvider);
    ResourceStringProvider resourceStrings = component.getResourceStringProvider();
    BundleUtils.checkNotNull(resourceStrings);
    ResourceStringProvider dateStrings = component.getResourceStringProvider();
    BundleUtils.checkNotNull(dateStrings);
    DateFormatHelper dateFormatHelper = new DateFormatHelper(dateStrings);
    ResourceStringProvider timeLeftStrings = component.getResourceStringProvider();
    BundleUtils.checkNotNull(timeLeftStrings);
    TimeLeftFormatter timeLeftFormatter = new TimeLeftFormatter(timeLeftStrings);
    // The analytics controller is read a third time for UiHelpers, and a fourth right after for
    // FeedCardTracker.
    AnalyticsController uiAnalytics = component.getAnalyticsController();
    BundleUtils.checkNotNull(uiAnalytics);
    AnalyticsController cardAnalytics = component.getAnalyticsController();
    BundleUtils.checkNotNull(cardAnalytics);
    FeedCardTracker feedCardTracker = new FeedCardTracker(cardAnalytics);
    AccessibilityFocusManager focusManager = ActionTypeUtils.provideFocusManager(component);
    factoryTypedInstance.uiHelpers = new UiHelpers(setup, appInfoProvider, uiDeviceInfo, deviceModelFlags, screenLazy, resourceStrings, dateFormatHelper, timeLeftFormatter, uiAnalytics, feedCardTracker, focusManager);
    // This context read is shared by ValdeLio and ResourcesHelper at the end of inject.
    CoreApplication context = component.getContext();
    BundleUtils.checkNotNull(context);
    DeviceInfo playerDeviceInfo = createHelper();
    AppCoroutineDispatchers dispatchers = component.getAppCoroutineDispatchers();
    BundleUtils.checkNotNull(dispatchers);
    SessionStateHolder sessionStateHolder = component.getSessionStateHolder();
    BundleUtils.checkNotNull(sessionStateHolder);
    // The session state holder reaches PromoUseCase only through this SessionProfileRepository.
    SessionProfileRepository sessionProfileRepository = new SessionProfileRepository(sessionStateHolder);
    AiService aiService = component.getAiService();
    BundleUtils.checkNotNull(aiService);
    DeviceInfo promoDeviceInfo = createHelper();
    PromoUseCase promoUseCase = new PromoUseCase(dispatchers, sessionProfileRepository, aiService, promoDeviceInfo);
    ResourceStringProvider playerStrings = component.getResourceStringProvider();
    BundleUtils.checkNotNull(playerStrings);
    // createNavigator builds a new TextStyleApplier for ValdeLio.
    TextStyleApplier navigator = createNavigator();
    SdkLibraryAccess libraryAccess = component.getSdkLibraryAccess();
    BundleUtils.checkNotNull(libraryAccess);
    SettingsSource settingsSource = component.getSettingsSource();
    BundleUtils.checkNotNull(settingsSource);
    DeviceInfo stateDeviceInfo = createHelper();
    DeviceModelFlags stateFlags = new DeviceModelFlags(stateDeviceInfo);
    Setup stateSetup = component.getSetup();
    BundleUtils.checkNotNull(stateSetup);
    DeviceState deviceState = new DeviceState(stateSetup, stateFlags);
    // Reads the field a of the bundle built in the constructor; a value of another type raises
    // ClassCastException here, after uiHelpers has been assigned.
    ItemMapper itemMapper = (ItemMapper) bundleInstance.a;
    factoryTypedInstance.valdeLio = new ValdeLio(context, playerDeviceInfo, promoUseCase, playerStrings, navigator, libraryAccess, settingsSource, deviceState, itemMapper);
    AnalyticsTracker analyticsTracker = component.getAnalyticsTracker();
    BundleUtils.checkNotNull(analyticsTracker);
    // The controller comes from a static provider call that takes the AnalyticsTracker.
    factoryTypedInstance.automotiveController = AutomotiveControllerProvider.getAutomotiveController(analyticsTracker);
    // Gets the same context instance that was passed to ValdeLio.
    factoryTypedInstance.resourcesHelper = new ResourcesHelper(context);
  }

  /**
   * Returns a new TextStyleApplier on each call, built from the context and
   * component.getResourcesProvider().
   */
  public final TextStyleApplier createNavigator() {
    CoreApplication context = component.getContext();
    BundleUtils.checkNotNull(context);
    // Both values are checked separately before the applier is built from them.
    ResourcesProvider resourcesProvider = component.getResourcesProvider();
    BundleUtils.checkNotNull(resourcesProvider);
    return new TextStyleApplier(context, resourcesProvider);
  }

  /**
   * Each nested provider keeps only component. On every get() it reads one value from component
   * and checks it, with no caching, so repeated calls may return different objects. This one
   * returns component.getResourceStringProvider() as a ResourceStringProvider.
   */
  public static final class AnalyticsProvider implements vg.a_2 {
    public final AppDependencies component;

    public AnalyticsProvider(AppDependencies component) {
      this.component = component;
    }

    /**
     * Consumed in the constructor by ContextBoundFactory, ViewStateFactory, SessionFactory and
     * StoreFactory under the name analyticsProvider.
     */
    @Override
    public final Object get() {
      ResourceStringProvider resourceStrings = component.getResourceStringProvider();
      BundleUtils.checkNotNull(resourceStrings);
      return resourceStrings;
    }
  }

  /**
   * Returns component.getAiService(), typed as AiService.
   */
  public static final class ClockProvider implements vg.a_2 {
    public final AppDependencies component;

    public ClockProvider(AppDependencies component) {
      this.component = component;
    }

    /**
     * Fed to PlayerProvider.create, RepositoryProvider, ContentProvider2 and PlaybackFactory
     * through the clockProvider field.
     */
    @Override
    public final Object get() {
      AiService aiService = component.getAiService();
      BundleUtils.checkNotNull(aiService);
      return aiService;
    }
  }

  /**
   * Returns component.getConfigApi(), typed as ConfigApi.
   */
  public static final class PreferenceProvider implements vg.a_2 {
    public final AppDependencies component;

    public PreferenceProvider(AppDependencies component) {
      this.component = component;
    }

    /**
     * Its only consumer is ServiceProviderFactory in the constructor.
     */
    @Override
    public final Object get() {
      ConfigApi configApi = component.getConfigApi();
      BundleUtils.checkNotNull(configApi);
      return configApi;
    }
  }

  /**
   * Returns component.getContext() as CoreApplication; the constructor shares one instance between
   * ContextProviderFactory and ContextBoundFactory.
   */
  public static final class ContextProvider implements vg.a_2 {
    public final AppDependencies component;

    public ContextProvider(AppDependencies component) {
      this.component = component;
    }

    @Override
    public final Object get() {
      CoreApplication context = component.getContext();
      BundleUtils.checkNotNull(context);
      return context;
    }
  }

  /**
   * Returns component.getAppCoroutineDispatchers(), typed as AppCoroutineDispatchers.
   */
  public static final class ResourceProvider implements vg.a_2 {
    public final AppDependencies component;

    public ResourceProvider(AppDependencies component) {
      this.component = component;
    }

    /**
     * Passed only to PlayerProvider.create, as resourceProvider.
     */
    @Override
    public final Object get() {
      AppCoroutineDispatchers dispatchers = component.getAppCoroutineDispatchers();
      BundleUtils.checkNotNull(dispatchers);
      return dispatchers;
    }
  }

  /**
   * Returns component.getExperimentAssignment(), typed as ExperimentAssignment.
   */
  public static final class MediaProvider implements vg.a_2 {
    public final AppDependencies component;

    public MediaProvider(AppDependencies component) {
      this.component = component;
    }

    /**
     * Its only consumer is PlaybackFactory, which takes it as mediaProvider.
     */
    @Override
    public final Object get() {
      ExperimentAssignment experimentAssignment = component.getExperimentAssignment();
      BundleUtils.checkNotNull(experimentAssignment);
      return experimentAssignment;
    }
  }

  /**
   * Returns component.getAnalyticsTracker(), typed as AnalyticsTracker. It is used as host for the
   * controller providers.
   */
  public static final class StorageProvider implements vg.a_2 {
    public final AppDependencies component;

    public StorageProvider(AppDependencies component) {
      this.component = component;
    }

    /**
     * Each controller provider built on host receives this same provider object, not a resolved
     * tracker.
     */
    @Override
    public final Object get() {
      AnalyticsTracker analyticsTracker = component.getAnalyticsTracker();
      BundleUtils.checkNotNull(analyticsTracker);
      return analyticsTracker;
    }
  }

  /**
   * Returns component.getSetup(), typed as Setup.
   */
  public static final class ScopeProvider implements vg.a_2 {
    public final AppDependencies component;

    public ScopeProvider(AppDependencies component) {
      this.component = component;
    }

    /**
     * Used by ServiceStateFactory and SessionFactory through the scopeProvider field.
     */
    @Override
    public final Object get() {
      Setup setup = component.getSetup();
      BundleUtils.checkNotNull(setup);
      return setup;
    }
  }

  /**
   * Returns component.getComponentProvider(), typed as ComponentProvider.
   */
  public static final class SessionProvider implements vg.a_2 {
    public final AppDependencies component;

    public SessionProvider(AppDependencies component) {
      this.component = component;
    }

    /**
     * Its only consumer is CacheFactory, which in turn feeds PlayerProvider, ListingProvider and
     * SharedProvider.
     */
    @Override
    public final Object get() {
      ComponentProvider componentProvider = component.getComponentProvider();
      BundleUtils.checkNotNull(componentProvider);
      return componentProvider;
    }
  }

  /**
   * Returns component.getSdkLibraryAccess(), typed as SdkLibraryAccess.
   */
  public static final class TokenProvider implements vg.a_2 {
    public final AppDependencies component;

    public TokenProvider(AppDependencies component) {
      this.component = component;
    }

    /**
     * The most widely shared provider. It feeds SessionOrProvider, ContentServiceProvider,
     * DownloadManager.create, DownloadStore, LibraryStore, WatchHistoryProvider and
     * DependencyBundle.create.
     */
    @Override
    public final Object get() {
      SdkLibraryAccess libraryAccess = component.getSdkLibraryAccess();
      BundleUtils.checkNotNull(libraryAccess);
      return libraryAccess;
    }
  }

  /**
   * Returns component.getSessionStateHolder(), typed as SessionStateHolder.
   */
  public static final class SessionStateProvider implements vg.a_2 {
    public final AppDependencies component;

    public SessionStateProvider(AppDependencies component) {
      this.component = component;
    }

    /**
     * Feeds HandleProvider and EventPipelineProvider.create; inject reads the holder directly from
     * component instead.
     */
    @Override
    public final Object get() {
      SessionStateHolder sessionStateHolder = component.getSessionStateHolder();
      BundleUtils.checkNotNull(sessionStateHolder);
      return sessionStateHolder;
    }
  }

  /**
   * Returns component.getUserPreferences(), typed as UserPreferences.
   */
  public static final class ConfigProvider implements vg.a_2 {
    public final AppDependencies component;

    public ConfigProvider(AppDependencies component) {
      this.component = component;
    }

    /**
     * Its only consumer is DownloadModule, passed to DownloadManager.create.
     */
    @Override
    public final Object get() {
      UserPreferences userPreferences = component.getUserPreferences();
      BundleUtils.checkNotNull(userPreferences);
      return userPreferences;
    }
  }

  /**
   * Returns component.getAnalyticsController(), typed as AnalyticsController.
   */
  public static final class ImageLoaderProvider implements vg.a_2 {
    public final AppDependencies component;

    public ImageLoaderProvider(AppDependencies component) {
      this.component = component;
    }

    /**
     * Feeds PlaybackFactory, SessionFactory and SharedProvider.create through the
     * imageLoaderProvider field.
     */
    @Override
    public final Object get() {
      AnalyticsController analyticsController = component.getAnalyticsController();
      BundleUtils.checkNotNull(analyticsController);
      return analyticsController;
    }
  }
}
