/*
 * Builds the whole dependency graph inside the constructor, then serves parts of it through the
 * AppDependencies getters. The four plain inputs (context, setup, settings source and feature
 * container) are wrapped by kf.e_2.a. Every later factory receives fields or locals assigned
 * before it, so the statement order is the dependency order. A single session holder is created
 * early and shared by many session-scoped lookups, including the AppModuleProvider chain it is
 * later passed to kf.b_2.a with. Getters either hand back a stored input, call get on a provider
 * field, or construct a fresh object per call.
 */
package app.config5;

import app.ai.AiApi;
import app.ai.AiService;
import app.ai.SessionFactory;
import analytics.AnalyticsController;
import analytics.AnalyticsControllerFactory;
import analytics.AnalyticsSessionFactory;
import apis.AiApiFactory;
import apis.FavoritesApiFactory;
import apis.SmartNotificationsApiFactory;
import apis.SubtitleApiFactory;
import app.player2.ChromecastPlayerControl;
import com.google.firebase.analytics.FirebaseAnalytics;
import app.glide.generated.ConfigFactory;
import app.glide.generated.ResourcesProvider;
import app.glide.generated.ExceptionCallback;
import app.config.ConfigController;
import configuration.ConfigControllerFactory;
import configuration.ConfigQueryFactory;
import app.context2.ContextProviderFactory;
import app.factory5.AnalyticsTracker;
import controllers.AnalyticsTrackerFactory;
import app.factory5.ConfigRepository;
import app.factory5.ContextServiceFactory;
import app.factory5.SessionProviderFactory;
import app.factory5.SessionViewModelFactory;
import core.CoreApplication;
import app.coroutines.AppCoroutineDispatchers;
import app.device2.ConfigApi;
import app.usecase.ExperimentAssignment;
import experiments.ExperimentAssignmentFactory;
import app.sports.api.FavoritesApi;
import app.sports.api.FavoritesService;
import app.features.ConfigurableFeature;
import app.features.FeatureContainer;
import app.features.FeatureRegistry;
import app.features.LibrariesFeature;
import app.features.ProviderFeature;
import app.features.ServiceFeature;
import app.factories.HandleProvider;
import app.network.request.RequestTransformInterceptor;
import intermediate.CategoryPathIntermediateFactory;
import intermediate.ShortenedUrlIntermediateFactory;
import app.glide.TvLibraryUtils;
import lookup.ControllerLookup;
import app.component2.ComponentProvider;
import app.di.factories.ConfigRefreshScheduler;
import app.di.factories.ServiceFactory;
import app.di.factories.ConfigSyncController;
import app.di.factories.ContextCoreFactory;
import app.di.factories.GlideCacheDeleteController;
import app.di.factories.GlideCacheDeleteControllerFactory;
import app.di.factories.RegexController;
import app.di.factories.SessionPreferencesCleaner;
import app.di.factories.PairFactory;
import app.di.factories.SingleDependencyFactory;
import app.model.Setup;
import app.controllers.AccessibilityFocusManager;
import app.controllers.ContextFactory;
import app.controllers.AmediaController;
import navigation.AmediaControllerFactory;
import app.controllers.AuthUiEventsHandler;
import app.controllers.MapperFactory;
import app.controllers.MyListStore;
import app.controllers.ParamsFactory;
import app.controllers.NavigationController;
import app.controllers.ModuleFactory;
import app.controllers.NavigationResultEmitter;
import app.controllers.ModelFactory;
import app.controllers.SyncFactory;
import app.controllers.AccountFactory;
import app.controllers.SilentLoginStore;
import app.controllers.ResponseFactory;
import app.controllers.SmartNotificationsController;
import app.controllers.DatabaseFactory;
import notifications.SmartNotificationsApi;
import notifications.SmartNotificationsService;
import notifications.SmartNotificationsServiceFactory;
import playercontrol.PlayerControlApi;
import playercontrol.PlayerControlApiFactory;
import playercontrol.PlayerControlRepositoryFactory;
import app.preferences.DownloadsPreferences;
import preferences.DownloadsPreferencesFactory;
import app.preferences.UserPreferences;
import preferences.UserPreferencesFactory;
import app.restring.ContextViewFactory;
import app.restring.ResourceStringProvider;
import navigation2.NavigationAction;
import app.data.SdkLibraryAccess;
import app.content5.CoreServiceFactory;
import session.SessionStateHolder;
import player.settings3.SettingsSource;
import app.setup.AnalyticsFactory;
import app.setup.ApiCapabilitiesFactory;
import app.setup.AppModuleProvider;
import app.setup.ConfigArgsFactory;
import app.setup.DeviceBoundFactory;
import app.setup.DeviceCapabilitiesFactory;
import app.setup.ModuleHolder;
import app.setup.PlaybackFactory;
import app.setup.RequestConfigFactory;
import app.setup.SessionServiceFactory;
import app.setup.SetupSession;
import app.setup.SetupSessionFactory;
import app.setup.SsoConfigFactory;
import subtitles.SubtitleApi;
import subtitles.SubtitleService;
import navigation3.EventBuffer;
import tracking.EventTrackerFactory;
import app.context.UserDataStore;
import userdata.UserDataStoreFactory;
import app.config2.WrappingProvider;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration;

/**
 * Application dependency graph wiring all singletons and factories.
 */
public final class AppComponent implements AppDependencies {
  /**
   * Kept unwrapped for getContext, getResourceStringProvider and getRequestConfiguration; the
   * factories receive it as contextProvider instead.
   */
  public final CoreApplication context;

  /**
   * Returned by getSetup and passed directly to getAiService, getSubtitleService and
   * getRequestConfiguration; factories receive it as sessionDepsProvider.
   */
  public final Setup sessionStore;

  /**
   * Returned by getSettingsSource and used unwrapped by the per-call services; factories receive
   * it as environmentProvider.
   */
  public final SettingsSource environment;

  public final ModuleHolder appModule;

  /**
   * JSON instance from a singleton holder, used only by UserPreferencesFactory.
   */
  public vg.a_2<kotlinx.serialization.json.Json> jsonProvider;

  /**
   * Built by PlaybackFactory over appModule and returned by getSessionStateHolder. It is also fed
   * to five factories: AppModuleProvider, the view-model ServiceFactory, HandleProvider,
   * ModuleFactory and PairFactory.
   */
  public vg.a_2<SessionStateHolder> apiProvider;

  /**
   * The CoroutineScope returned by getCoroutineScope and given to the view-model, module,
   * database, cache-delete and Amedia factories; liveProvider is a separate scope provider used
   * only by ConfigControllerFactory.
   */
  public vg.a_2<kotlinx.coroutines.CoroutineScope> deviceProvider;

  public kf.e_2 contextProvider;

  /**
   * Dispatchers returned by getAppCoroutineDispatchers, also passed to AppModuleProvider and
   * SmartNotificationsServiceFactory.
   */
  public vg.a_2<AppCoroutineDispatchers> sessionHandler;

  public kf.e_2 sessionDepsProvider;

  /**
   * Used by RequestConfigFactory, AiApiFactory, SessionFactory and SubtitleApiFactory.
   */
  public kf.e_2 environmentProvider;

  /**
   * One interceptor provider shared by RequestConfigFactory, SessionServiceFactory,
   * getRequestConfiguration and getConfigApi.
   */
  public vg.a_2<RequestTransformInterceptor> deviceCapabilities;

  /**
   * Shared session source. The getters cast its get result to SdkLibraryAccess, and it is passed
   * wherever a provider of SdkLibraryAccess is expected, such as WatchHistoryProvider,
   * DownloadSessionProvider and PlaybackSessionProvider.
   */
  public kf.b_2 sessionHolder;

  public RequestConfigFactory sessionComponentNative;

  public ContextProviderFactory contextProviderFactory;

  public ConfigFactory sessionDelegate;

  public ConfigArgsFactory cacheModule;

  /**
   * Consumed by SsoConfigFactory, AppModuleProvider, ModuleFactory and DatabaseFactory.
   */
  public CoreServiceFactory sessionHelper;

  public SsoConfigFactory playbackModule;

  public vg.a_2<FirebaseAnalytics> firebaseProvider;

  public DeviceBoundFactory analyticsModule;

  public ContextViewFactory eventProvider;

  /**
   * FeatureRegistry built from the settings FeatureContainer. It is the one source for all four
   * feature-set providers: libraries, configurable, service and provider features.
   */
  public vg.a_2<FeatureRegistry> sessionProvider;

  public vg.a_2<Set<LibrariesFeature>> sessionSetProvider;

  public SessionServiceFactory interceptorModule;

  /**
   * Returned by getExceptionCallback, so the SessionViewModelFactory it yields also serves as the
   * ExceptionCallback. It is also wrapped by WrappingProvider, given to ConfigControllerFactory
   * and listed in the controller set.
   */
  public vg.a_2<SessionViewModelFactory> controllerFactory;

  public WrappingProvider sessionBuilder;

  /**
   * SessionQueryProvider over sessionHolder, reused by ConfigQueryFactory and SessionFactory;
   * getAiService calls its static resolveFromSession instead of this field.
   */
  public SessionQueryProvider playbackFactory;

  public ConfigQueryFactory watchModule;

  public vg.a_2<kotlinx.coroutines.CoroutineScope> liveProvider;

  /**
   * Returned by getUserPreferences and also fed to ConfigControllerFactory and
   * GlideCacheDeleteControllerFactory.
   */
  public vg.a_2<UserPreferences> tokenFactory;

  /**
   * The ConfigController is consumed by the regex controller, config repository, notifications
   * sync source, refresh scheduler and sync controller, and is listed in the controller set.
   */
  public vg.a_2<ConfigController> playbackSession;

  public vg.a_2<RegexController> ratingRepository;

  public vg.a_2<ResourcesProvider> watchProvider;

  public vg.a_2<ConfigRepository> listProvider;

  /**
   * Shared by the category-path factory, DatabaseFactory and AmediaControllerFactory.
   */
  public HandleProvider pageRequestModule;

  public SessionOrProvider contentModule;

  public vg.a_2<EventBuffer> trackerProvider;

  /**
   * Passed to all five API factories below: AI, smart notifications, player control, favorites and
   * subtitles.
   */
  public SumoHolderProvider userModule;

  public vg.a_2<AiApi> scheduleProvider;

  public SessionFactory downloadSettings;

  public ProductsServiceProvider deviceModule;

  /**
   * Singleton-holder provider used by CategoryPathIntermediateFactory and ModuleFactory, and
   * listed last in the controller set.
   */
  public vg.a_2<MyListStore> logProvider;

  public CategoryPathIntermediateFactory categoryPathProvider;

  public ShortenedUrlIntermediateFactory shortenerProvider;

  public vg.a_2<NavigationController> playlistRepository;

  /**
   * The smart-notifications API feeds the service provider below, which in turn feeds both
   * notification sources given to DatabaseFactory.
   */
  public vg.a_2<SmartNotificationsApi> metadataProvider;

  public vg.a_2<SmartNotificationsService> metadataRepository;

  public vg.a_2<SmartNotificationsController> contentRepository;

  public vg.a_2<GlideCacheDeleteController> reminderProvider;

  public vg.a_2<AccessibilityFocusManager> recommendationProvider;

  public vg.a_2<PlayerControlApi> tokenProvider;

  public vg.a_2<AmediaController> amediaProvider;

  public vg.a_2<ConfigRefreshScheduler> configRefreshProvider;

  public vg.a_2<ConfigSyncController> configSyncProvider;

  public vg.a_2<UserDataStore> userDataStoreProvider;

  public vg.a_2<SessionPreferencesCleaner> sessionPreferencesProvider;

  public vg.a_2<AuthUiEventsHandler> authUiEventsProvider;

  public vg.a_2<SilentLoginStore> silentLoginProvider;

  public vg.a_2<NavigationResultEmitter> navigationResultProvider;

  /**
   * Built from the fifteen providers collected in the constructor and handed only to
   * AnalyticsTrackerFactory.
   */
  public kf.g_2 featureSetFactory;

  public vg.a_2<Set<ConfigurableFeature>> configurableFeatures;

  public vg.a_2<AnalyticsTracker> analyticsTrackerProvider;

  public vg.a_2<AnalyticsController> analyticsControllerProvider;

  public vg.a_2<DownloadsPreferences> downloadsPreferencesProvider;

  public vg.a_2<ExperimentAssignment> experimentAssignmentProvider;

  public vg.a_2<FavoritesApi> favoritesApiProvider;

  public vg.a_2<SubtitleApi> trackingProvider;

  public vg.a_2<Set<ServiceFeature>> serviceFeatures;

  public vg.a_2<Set<ProviderFeature>> providerFeatures;

  /**
   * Statement order matters: each field is read by later statements, and a field read before its
   * assignment would pass null. glideFactory and playerControl are used only by the API factories,
   * and settings only feeds the FeatureRegistry. The suppression covers the raw vg.a_2 casts and
   * raw collections below.
   */
  @SuppressWarnings("unchecked")
  public AppComponent(ModuleHolder appModule, TvLibraryUtils glideFactory,
      ChromecastPlayerControl playerControl, CoreApplication context, Setup sessionStore,
      SettingsSource environment, FeatureContainer settings) {
    this.context = context;
    this.sessionStore = sessionStore;
    this.environment = environment;
    this.appModule = appModule;
    this.jsonProvider = kf.c_2.b(AppSingletonProvider.SingletonHolder.INSTANCE);
    this.apiProvider = kf.c_2.b(new PlaybackFactory(appModule));
    this.deviceProvider = kf.c_2.b(ApiClientProvider.SingletonHolder.INSTANCE);
    this.contextProvider = kf.e_2.a(context);
    this.sessionHandler = kf.c_2.b(SchedulersProvider.SingletonHolder.INSTANCE);
    this.sessionDepsProvider = kf.e_2.a(sessionStore);
    this.environmentProvider = kf.e_2.a(environment);
    this.deviceCapabilities = kf.c_2.b(new DeviceCapabilitiesFactory(appModule));
    // Created before any factory that takes it, because RequestConfigFactory's SetupSessionFactory
    // receives it before the kf.b_2.a call further down.
    this.sessionHolder = new kf.b_2<>();
    // deviceCapabilities is the same provider field that getConfigApi later reads when it
    // writes the reported device capabilities.
    this.sessionComponentNative = new RequestConfigFactory(appModule, contextProvider, sessionDepsProvider, environmentProvider, deviceCapabilities, new SetupSessionFactory(sessionDepsProvider, sessionHolder), new ApiCapabilitiesFactory(appModule));
    this.contextProviderFactory = new ContextProviderFactory(contextProvider);
    this.sessionDelegate = new ConfigFactory(contextProviderFactory);
    this.cacheModule = new ConfigArgsFactory(appModule, contextProvider, sessionDelegate);
    this.sessionHelper = new CoreServiceFactory(sessionDelegate, sessionDepsProvider);
    this.playbackModule = new SsoConfigFactory(appModule, contextProvider, sessionHelper, sessionDepsProvider, sessionDelegate);
    this.firebaseProvider = kf.c_2.b(new AnalyticsFactory(appModule, contextProvider));
    this.analyticsModule = new DeviceBoundFactory(sessionDepsProvider, sessionDelegate);
    this.eventProvider = new ContextViewFactory(contextProvider);
    // Wrapped in a local because only the FeatureRegistry provider needs the feature container.
    kf.e_2 contextProvider2 = kf.e_2.a(settings);
    this.sessionProvider = kf.c_2.b(new FeaturesHolderProvider(contextProvider2));
    this.sessionSetProvider = kf.c_2.b(new GroupFeatureProvider(sessionProvider, contextProvider));
    // AppModuleProvider receives sessionComponentNative, whose SetupSessionFactory already holds
    // sessionHolder, so sessionHolder is passed a chain that refers back to itself. This call must
    // stay after every argument it uses is assigned. eventProvider fills two parameter slots as a
    // raw vg.a_2.
    kf.b_2.a(sessionHolder, kf.c_2.b(new AppModuleProvider(appModule, contextProvider, sessionHandler, sessionComponentNative, cacheModule, playbackModule, apiProvider, firebaseProvider, analyticsModule, (vg.a_2) eventProvider, (vg.a_2) eventProvider, sessionDepsProvider, sessionHelper, sessionSetProvider)));
    this.interceptorModule = new SessionServiceFactory(appModule, sessionHolder, deviceCapabilities);
    // Fully qualified because the simple name ServiceFactory is imported from app.di.factories,
    // and that class is used for configRefreshProvider below.
    this.controllerFactory = kf.c_2.b(new app.factory5.ServiceFactory(apiProvider, deviceProvider, interceptorModule));
    this.sessionBuilder = new WrappingProvider(controllerFactory);
    this.playbackFactory = new SessionQueryProvider(sessionHolder);
    this.watchModule = new ConfigQueryFactory(playbackFactory);
    this.liveProvider = kf.c_2.b(ApiProvider.SingletonHolder.INSTANCE);
    this.tokenFactory = kf.c_2.b(new UserPreferencesFactory(contextProvider, jsonProvider, sessionDelegate));
    this.playbackSession = kf.c_2.b(new ConfigControllerFactory(sessionBuilder, watchModule, liveProvider, tokenFactory, interceptorModule, sessionDepsProvider, controllerFactory));
    this.ratingRepository = kf.c_2.b(new SingleDependencyFactory(playbackSession));
    this.watchProvider = kf.c_2.b(new ContextHolderProvider(contextProvider));
    // Local because only the config repository factory uses it.
    ConfigServiceProvider listSessionProvider = new ConfigServiceProvider(sessionHolder);
    this.listProvider = kf.c_2.b(new ContextServiceFactory(contextProvider, playbackSession, listSessionProvider));
    this.pageRequestModule = new HandleProvider(apiProvider);
    this.contentModule = new SessionOrProvider(sessionHolder);
    this.trackerProvider = kf.c_2.b(EventTrackerFactory.SingletonHolder.INSTANCE);
    this.userModule = new SumoHolderProvider(sessionHolder);
    this.scheduleProvider = kf.c_2.b(new AiApiFactory(glideFactory, sessionDepsProvider, environmentProvider, userModule));
    this.downloadSettings = new SessionFactory(sessionDepsProvider, environmentProvider, scheduleProvider, playbackFactory);
    this.deviceModule = new ProductsServiceProvider(sessionHolder);
    this.logProvider = kf.c_2.b(ParamsFactory.InstanceHolder.INSTANCE);
    this.categoryPathProvider = new CategoryPathIntermediateFactory(pageRequestModule, downloadSettings, deviceModule, logProvider);
    this.shortenerProvider = new ShortenedUrlIntermediateFactory(sessionHolder);
    // Initial capacity 3 holds the two entries. LinkedHashMap keeps insertion order, so the
    // category-path entry comes before the shortened-URL one.
    LinkedHashMap map = new LinkedHashMap<>(3);
    NavigationAction categoryPathKey = NavigationAction.INTERMEDIATE_CATEGORY_PATH;
    CategoryPathIntermediateFactory categoryPathFactory = categoryPathProvider;
    // Each key and factory is checked before its put; the NullPointerException message, "key" or
    // "provider", names which half of the entry was null.
    if (categoryPathKey == null) {
      throw new NullPointerException("key");
    }
    if (categoryPathFactory == null) {
      throw new NullPointerException("provider");
    }
    map.put(categoryPathKey, categoryPathFactory);
    NavigationAction shortenedUrlKey = NavigationAction.INTERMEDIATE_SHORTENED_URL;
    ShortenedUrlIntermediateFactory shortenedUrlFactory = shortenerProvider;
    if (shortenedUrlKey == null) {
      throw new NullPointerException("key");
    }
    if (shortenedUrlFactory == null) {
      throw new NullPointerException("provider");
    }
    map.put(shortenedUrlKey, shortenedUrlFactory);
    // The ordered map of both intermediate factories goes to kf.f, whose result is passed only to
    // ModuleFactory.
    kf.f intermediateProviders = new kf.f<>(map);
    this.playlistRepository = kf.c_2.b(new ModuleFactory(contextProvider, contextProviderFactory, sessionHelper, ratingRepository, contentModule, apiProvider, trackerProvider, deviceProvider, intermediateProviders, logProvider));
    this.metadataProvider = kf.c_2.b(new SmartNotificationsApiFactory(glideFactory, sessionDepsProvider, userModule));
    this.metadataRepository = kf.c_2.b(new SmartNotificationsServiceFactory(metadataProvider, sessionHandler));
    // Both notification sources draw on the same metadataRepository; the sync source also takes
    // the ConfigController.
    SyncFactory notificationsConfigSource = new SyncFactory(metadataRepository, playbackSession);
    AccountFactory notificationsSource = new AccountFactory(metadataRepository);
    this.contentRepository = kf.c_2.b(new DatabaseFactory(deviceProvider, pageRequestModule, contextProviderFactory, playlistRepository, notificationsConfigSource, notificationsSource, sessionHelper));
    this.reminderProvider = kf.c_2.b(new GlideCacheDeleteControllerFactory(tokenFactory, contextProvider, deviceProvider));
    this.recommendationProvider = kf.c_2.b(new ContextFactory(contextProvider));
    this.tokenProvider = kf.c_2.b(new PlayerControlApiFactory(playerControl, sessionDepsProvider, userModule));
    // Local because only AmediaControllerFactory uses the player-control repository factory.
    PlayerControlRepositoryFactory playerControlRepository = new PlayerControlRepositoryFactory(tokenProvider);
    this.amediaProvider = kf.c_2.b(new AmediaControllerFactory(deviceProvider, sessionDepsProvider, playerControlRepository, pageRequestModule));
    this.configRefreshProvider = kf.c_2.b(new ServiceFactory(playbackSession));
    this.configSyncProvider = kf.c_2.b(new ContextCoreFactory(contextProvider, playbackSession));
    this.userDataStoreProvider = kf.c_2.b(new UserDataStoreFactory(contextProvider));
    this.sessionPreferencesProvider = kf.c_2.b(new PairFactory(apiProvider, userDataStoreProvider));
    WatchHistoryProvider watchHistoryProvider = new WatchHistoryProvider(sessionHolder);
    this.authUiEventsProvider = kf.c_2.b(new MapperFactory(watchHistoryProvider));
    this.silentLoginProvider = kf.c_2.b(ResponseFactory.InstanceHolder.INSTANCE);
    this.navigationResultProvider = kf.c_2.b(ModelFactory.InstanceHolder.INSTANCE);
    int setFactoryInit = kf.g_2.c;
    // The count passed to sd.b_2.C equals the number of add calls that follow (15), and list1
    // receives no adds, matching 0.
    List list = sd.b_2.C(15);
    List list1 = sd.b_2.C(0);
    // Element types include NavigationController, SilentLoginStore, NavigationResultEmitter,
    // AuthUiEventsHandler and SessionPreferencesCleaner, the same classes the controller provider
    // classes in this package request from AnalyticsTracker.getController.
    list.add(listProvider);
    list.add(contentRepository);
    list.add(reminderProvider);
    list.add(recommendationProvider);
    list.add(playbackSession);
    list.add(playlistRepository);
    list.add(amediaProvider);
    list.add(configRefreshProvider);
    list.add(configSyncProvider);
    list.add(sessionPreferencesProvider);
    list.add(authUiEventsProvider);
    list.add(controllerFactory);
    list.add(silentLoginProvider);
    list.add(navigationResultProvider);
    list.add(logProvider);
    this.featureSetFactory = new kf.g_2<>(list, list1);
    this.configurableFeatures = kf.c_2.b(new FeatureRegistryProvider(sessionProvider, contextProvider));
    // The tracker combines the fifteen-provider controller set with the configurable features
    // drawn from the FeatureRegistry.
    this.analyticsTrackerProvider = kf.c_2.b(new AnalyticsTrackerFactory(featureSetFactory, configurableFeatures));
    // Both read from sessionHolder on each get, yielding the AppInfoProvider and the AnalyticsApi.
    // The playback one is passed to the controller factory both directly and through
    // AnalyticsSessionFactory.
    DownloadSessionProvider downloadSessionProvider = new DownloadSessionProvider(sessionHolder);
    PlaybackSessionProvider playbackSessionProvider = new PlaybackSessionProvider(sessionHolder);
    AnalyticsSessionFactory analyticsSession = new AnalyticsSessionFactory(playbackSessionProvider);
    this.analyticsControllerProvider = kf.c_2.b(new AnalyticsControllerFactory(contextProvider, sessionDepsProvider, downloadSessionProvider, contextProviderFactory, (vg.a_2) eventProvider, analyticsSession, playbackSessionProvider));
    this.downloadsPreferencesProvider = kf.c_2.b(new DownloadsPreferencesFactory(contextProvider));
    this.experimentAssignmentProvider = kf.c_2.b(ExperimentAssignmentFactory.SingletonHolder.INSTANCE);
    this.favoritesApiProvider = kf.c_2.b(new FavoritesApiFactory(glideFactory, sessionDepsProvider, userModule));
    this.trackingProvider = kf.c_2.b(new SubtitleApiFactory(glideFactory, sessionDepsProvider, environmentProvider, userModule));
    // serviceFeatures and providerFeatures are each derived from the same FeatureRegistry plus
    // context, like sessionSetProvider and configurableFeatures.
    this.serviceFeatures = kf.c_2.b(new ExtraFeatureProvider(sessionProvider, contextProvider));
    this.providerFeatures = kf.c_2.b(new ListFeatureProvider(sessionProvider, contextProvider));
  }

  @Override
  public final ResourceStringProvider getResourceStringProvider() {
    // A new instance each call, over the unwrapped context.
    return new ResourceStringProvider(context);
  }

  @Override
  public final kotlinx.coroutines.CoroutineScope getCoroutineScope() {
    // Reads deviceProvider, not liveProvider.
    return deviceProvider.get();
  }

  @Override
  public final Set<ProviderFeature> getProviderFeatures() {
    return providerFeatures.get();
  }

  @Override
  public final ComponentProvider getComponentProvider() {
    // Same provider as getAnalyticsTracker, so both getters yield the object
    // analyticsTrackerProvider gives, here typed as ComponentProvider.
    return analyticsTrackerProvider.get();
  }

  @Override
  public final SessionStateHolder getSessionStateHolder() {
    return apiProvider.get();
  }

  @Override
  public final AnalyticsTracker getAnalyticsTracker() {
    return analyticsTrackerProvider.get();
  }

  @Override
  public final Setup getSetup() {
    return sessionStore;
  }

  @Override
  public final CoreApplication getContext() {
    return context;
  }

  @Override
  public final AiService getAiService() {
    // Built fresh each call. It reads sessionHolder at call time, casts it to SdkLibraryAccess and
    // resolves through SessionQueryProvider's static method rather than the playbackFactory field.
    return new AiService(sessionStore, environment, kf.c_2.a(scheduleProvider), SessionQueryProvider.resolveFromSession((SdkLibraryAccess) sessionHolder.get()));
  }

  @Override
  public final SubtitleService getSubtitleService() {
    // A new instance per call. The argument order here is api, environment, setup, unlike
    // getAiService's setup, environment, api.
    return new SubtitleService(kf.c_2.a(trackingProvider), environment, sessionStore);
  }

  @Override
  public final FavoritesService getFavoritesService() {
    // A new wrapper per call around whatever favoritesApiProvider returns.
    return new FavoritesService(favoritesApiProvider.get());
  }

  @Override
  public final AnalyticsController getAnalyticsController() {
    return analyticsControllerProvider.get();
  }

  @Override
  public final RequestConfiguration getRequestConfiguration() {
    // Calls the static factory method with the same seven inputs, in the same order, that
    // sessionComponentNative received in the constructor, but unwrapped. Context, sessionStore and
    // environment are passed directly instead of as providers, and a new SetupSession and API
    // capabilities are built on every call.
    return RequestConfigFactory.provideRequestConfiguration(appModule, context, sessionStore, environment, deviceCapabilities.get(), new SetupSession(sessionStore, sessionHolder), ApiCapabilitiesFactory.provideApiCapabilities(appModule));
  }

  @Override
  public final ResourcesProvider getResourcesProvider() {
    return watchProvider.get();
  }

  /**
   * Same cast as getAiService, which throws ClassCastException for any other type.
   */
  @Override
  public final SdkLibraryAccess getSdkLibraryAccess() {
    return (SdkLibraryAccess) sessionHolder.get();
  }

  @Override
  public final Set<ServiceFeature> getServiceFeatures() {
    return serviceFeatures.get();
  }

  @Override
  public final ConfigApi getConfigApi() {
    // Reads the session and the interceptor fresh and overwrites requestSelector on every call, so
    // the most recent getConfigApi call decides the value.
    SdkLibraryAccess session = (SdkLibraryAccess) sessionHolder.get();
    RequestTransformInterceptor interceptor = deviceCapabilities.get();
    // Kotlin's checkNotNullParameter throws before any lookup if either value is null, naming that
    // parameter in the message.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(session, "session");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(interceptor, "deviceCapabilitiesInterceptor");
    // Uses findLibrary, where the session resolvers in this package use getLibrary.
    ConfigApi configApi = session.findLibrary(ConfigApi.class);
    // The interceptor needs the capabilities reported by the session's config API.
    interceptor.requestSelector = configApi.getRequestMapper();
    return configApi;
  }

  @Override
  public final RegexController getRegexController() {
    // Built by SingleDependencyFactory from playbackSession, so obtaining the RegexController
    // depends on the ConfigController.
    return ratingRepository.get();
  }

  @Override
  public final DownloadsPreferences getDownloadsPreferences() {
    return downloadsPreferencesProvider.get();
  }

  @Override
  public final SettingsSource getSettingsSource() {
    return environment;
  }

  @Override
  public final AppCoroutineDispatchers getAppCoroutineDispatchers() {
    return sessionHandler.get();
  }

  @Override
  public final ExperimentAssignment getExperimentAssignment() {
    return experimentAssignmentProvider.get();
  }

  @Override
  public final ExceptionCallback getExceptionCallback() {
    return controllerFactory.get();
  }

  @Override
  public final UserPreferences getUserPreferences() {
    return tokenFactory.get();
  }
}
