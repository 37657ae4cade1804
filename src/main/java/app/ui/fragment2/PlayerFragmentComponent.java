/*
 * Wires the dependency graph for a TvCountdownFragment from one AppDependencies. The constructor
 * wraps single AppDependencies getters in small provider classes and composes them into factories
 * in dependency order. It keeps in fields the pieces that are shared or read later; the chain ends
 * in bannerState, a StateFactory, and in contextProvider. injectMembers then fills the fragment's
 * analyticsController, viewModelFactory and uiHelpers, handing bannerState and contextProvider
 * over as dagger.Lazy values. Each nested provider reads its dependency from the router on every
 * get() and passes it through BundleUtils.checkNotNull.
 */
package app.ui.fragment2;

import androidx.fragment.app.c1_2;

import ageinfo.ContextBoundFactory;
import ageinfo.ViewModelFactory;
import app.ai.AiService;
import analytics.AnalyticsController;
import analytics.FeedCardTracker;
import app.device2.ConfigApi;
import app.ui.ImageLoaderHolder;
import app.buffer.table.TableCache;
import app.chapters.ControllerFactory;
import app.chapters.HandlerFactory;
import app.chapters.ServiceStateFactory;
import app.component2.ComponentProvider;
import app.config5.AppDependencies;
import app.config5.CatalogControllerProvider;
import app.config5.ContentServiceProvider;
import app.config5.PlaybackControllerProvider;
import app.config5.PlaylistControllerProvider;
import app.config5.DrmControllerProvider;
import app.config5.SessionOrProvider;
import app.config5.RouteControllerProvider;
import app.config5.WatchControllerProvider;
import app.config5.WatchHistoryProvider;
import app.content2.ContentProvider2;
import app.content2.ListingProvider;
import app.context2.ContextProviderFactory;
import app.context2.DeviceInfo;
import app.controllers.AccessibilityFocusManager;
import core.CoreApplication;
import app.player.replay.StateFactory;
import app.factories2.SessionFactory;
import app.factories2.StoreFactory;
import app.factories2.DependencyBundle;
import app.glide.generated.DeviceModelFlags;
import app.glide.generated.DeviceModelFlagsFactory;
import di.InstanceProvider;
import di.ProviderUtils;
import app.playback3.DownloadManager;
import app.playback3.DownloadModule;
import app.playback3.DownloadStore;
import app.analytics3.EventPipelineProvider;
import app.analytics3.ObserverFactoryProvider;
import app.factories.HandleProvider;
import app.factories.ServiceProviderFactory;
import javax.inject.Provider;
import app.mapping.ScopeRegistry;
import app.library.CacheRegistry;
import app.library.LibraryProvider;
import app.library.LibraryStore;
import live2.CacheFactory;
import app.dependency.MediaServiceFactory;
import app.model.Setup;
import app.preferences.UserPreferences;
import app.presentation.DateFormatHelper;
import app.presentation.SettingsPresenter;
import app.presentation.TimeLeftFormatter;
import app.presentation.UiHelpers;
import di.repository.RequestFactory;
import di.repository.CacheRepositoryFactory;
import di.repository.ConfigFactory;
import di.repository.ResultFactory;
import di.repository.ServiceFactory;
import app.restring.ResourceStringProvider;
import app.data.SdkLibraryAccess;
import session.SessionStateHolder;
import unnamed.ActionTypeUtils;
import app.session.state.AppInfoProvider;
import app.factory5.AnalyticsTracker;
import app.usecase.ExperimentAssignment;
import app.usecase.PlaybackFactory;
import app.usecase.PlaybackServiceFactory;
import util.BundleUtils;
import app.di6.AppViewModelFactory;
import oy.ViewStateFactory;

public final class PlayerFragmentComponent {
   /**
    * Source of every dependency. The nested providers call its getters on each get(), and
    * injectMembers calls them again for each injection, rather than caching values at
    * construction.
    */
   public final AppDependencies router;
   /**
    * Supplies ResourceStringProvider strings. Besides its early uses in the constructor,
    * ViewStateFactory, SessionFactory and StoreFactory read it back through this field.
    */
   public DataProvider playerState;
   public SettingsPresenter playlistProvider;
   public ViewModelProvider adapterFactory;
   public DrmControllerProvider navigator;
   public ContentProvider2 playbackController;
   /**
    * The SdkLibraryAccess provider. It feeds ContentServiceProvider, DownloadManager,
    * DownloadStore, SessionOrProvider, LibraryStore, WatchHistoryProvider and DependencyBundle.
    */
   public SessionProvider sessionState;
   public CacheRegistry adsState;
   public ServiceFactory relatedState;
   public CacheRepositoryFactory relatedPresenter;
   public ClockProvider trackingState;
   public HandlerFactory continueState;
   public RequestFactory settingsState;
   public ResultFactory subtitleState;
   public CatalogControllerProvider bookmarkState;
   /**
    * A DeviceModelFlagsFactory over ContextProviderFactory. EventPipelineProvider.create takes the
    * local alias, and LibraryProvider reads this field.
    */
   public DeviceModelFlagsFactory timerProvider;
   public ThemeProvider fragmentState;
   /**
    * Assigned inside the EventPipelineProvider.create argument list. PlaybackServiceFactory reads
    * it later, so that call has to stay ahead of PlaybackServiceFactory's construction.
    */
   public PlaylistControllerProvider dispatcher;
   public DownloadManager castState;
   public DownloadStore castPresenter;
   public SessionOrProvider seekState;
   public LibraryStore qualityState;
   public LibraryProvider volumeState;
   /**
    * Last link of the constructor's chain. injectMembers wraps it in a dagger.Lazy and uses it as
    * the view model source.
    */
   public StateFactory bannerState;
   /**
    * Wraps FragmentProvider through ProviderUtils.singletonOf. It is assigned inside the same
    * expression that builds contextProvider.
    */
   public Provider<androidx.fragment.app.Fragment> activityProvider;
   /**
    * Result of a_2.c over host and activityProvider. injectMembers passes it to UiHelpers as the
    * Lazy banner host.
    */
   public Provider<ImageLoaderHolder> contextProvider;

   /**
    * Order matters here. Every provider is created before the factories that take it. The fields
    * read back later must already be assigned when DownloadManager.create, PlaybackServiceFactory,
    * ViewStateFactory, DependencyBundle.create and StoreFactory read them. Moving an assignment
    * below its reader would pass null on.
    */
   public PlayerFragmentComponent(TableCache tableCache, c1_2 host, AppDependencies dependencies, TvCountdownFragment fragment) {
      this.router = dependencies;
      // DataProvider hands out the ResourceStringProvider from getResourceStringProvider(). It is stored as
      // playerState and also feeds SettingsPresenter and ContextBoundFactory.
      PlayerFragmentComponent.DataProvider dataProvider = new PlayerFragmentComponent.DataProvider(dependencies);
      this.playerState = dataProvider;
      this.playlistProvider = new SettingsPresenter(dataProvider);
      // ViewModelProvider returns the AnalyticsTracker from getAnalyticsTracker(). Its field name is
      // adapterFactory, and the playback, watch, catalog, playlist, watch-history and
      // tracker-controller providers all sit on it.
      PlayerFragmentComponent.ViewModelProvider trackerProvider = new PlayerFragmentComponent.ViewModelProvider(dependencies);
      this.adapterFactory = trackerProvider;
      // Kept as navigator. ServiceProviderFactory and ViewModelFactory take it here, and
      // DependencyBundle.create reads it back through the field at the end.
      DrmControllerProvider playbackControllerProvider = new DrmControllerProvider(trackerProvider);
      this.navigator = playbackControllerProvider;
      PlayerFragmentComponent.ProfileProvider profileProvider = new PlayerFragmentComponent.ProfileProvider(dependencies);
      PlayerFragmentComponent.NetworkProvider networkProvider = new PlayerFragmentComponent.NetworkProvider(dependencies);
      HandleProvider handleProvider = new HandleProvider(networkProvider);
      // Combines the DRM controller provider, the ConfigApi provider and HandleProvider, which
      // wraps SessionStateHolder. The result becomes the first input of ContentProvider2.
      ServiceProviderFactory serviceProviderFactory = new ServiceProviderFactory(playbackControllerProvider, profileProvider, handleProvider);
      PlayerFragmentComponent.ResourceProvider resourceProvider = new PlayerFragmentComponent.ResourceProvider(dependencies);
      // Supplies CoreApplication. It feeds both ContextBoundFactory and ContextProviderFactory,
      // and the latter ends up inside timerProvider.
      PlayerFragmentComponent.ContextProvider contextSource = new PlayerFragmentComponent.ContextProvider(dependencies);
      ContextBoundFactory contextBoundFactory = new ContextBoundFactory(contextSource, dataProvider);
      // ContextBoundFactory reaches ListingProvider twice: directly, and inside this
      // ViewModelFactory, which ListingProvider also takes.
      ViewModelFactory viewModelFactory = new ViewModelFactory(contextBoundFactory, playbackControllerProvider);
      PlayerFragmentComponent.ConfigProvider configProvider = new PlayerFragmentComponent.ConfigProvider(dependencies);
      CacheFactory cacheFactory = new CacheFactory(configProvider);
      ListingProvider listingProvider = new ListingProvider(contextBoundFactory, viewModelFactory, cacheFactory);
      // The chained assignment stores ContentProvider2 both in playbackController and in a local.
      // ConfigFactory uses the local, ViewStateFactory and StateFactory use the
      // field.
      ContentProvider2 contentProvider = this.playbackController = new ContentProvider2(serviceProviderFactory, resourceProvider, listingProvider);
      // sessionState is read back through the field further down: by DownloadManager.create, the
      // session alias and DependencyBundle.create.
      PlayerFragmentComponent.SessionProvider sessionProvider = this.sessionState = new PlayerFragmentComponent.SessionProvider(dependencies);
      RouteControllerProvider watchControllerProvider = new RouteControllerProvider(trackerProvider);
      // A CacheRegistry over RouteControllerProvider, one more wrapper of the AnalyticsTracker
      // provider. Only DependencyBundle.create reads adsState.
      this.adsState = new CacheRegistry(watchControllerProvider);
      ConfigFactory configFactory = new ConfigFactory(contentProvider);
      // relatedState reaches ContentProvider2 through ConfigFactory. Both relatedState and
      // relatedPresenter are then passed to DownloadManager.create.
      this.relatedState = new ServiceFactory(configFactory);
      // This factory, RequestFactory and ResultFactory take no arguments. DownloadManager.create
      // reads all three back through their fields.
      this.relatedPresenter = new CacheRepositoryFactory();
      ContentServiceProvider contentServiceProvider = new ContentServiceProvider(sessionProvider);
      // ClockProvider supplies Setup from getSetup(). It is stored as trackingState and
      // reused by SessionFactory.
      PlayerFragmentComponent.ClockProvider clockProvider = this.trackingState = new PlayerFragmentComponent.ClockProvider(dependencies);
      // Pairs the SdkLibraryAccess-based ContentServiceProvider with the Setup provider.
      // ControllerFactory and HandlerFactory wrap it in turn, and the result is stored as
      // continueState.
      ServiceStateFactory serviceStateFactory = new ServiceStateFactory(contentServiceProvider, clockProvider);
      ControllerFactory controllerFactory = new ControllerFactory(serviceStateFactory);
      this.continueState = new HandlerFactory(controllerFactory);
      this.settingsState = new RequestFactory();
      this.subtitleState = new ResultFactory();
      // bookmarkState is read by EventPipelineProvider.create through the local alias, and by
      // PlaybackServiceFactory, ViewStateFactory and StoreFactory through the field.
      CatalogControllerProvider catalogControllerProvider = this.bookmarkState = new CatalogControllerProvider(trackerProvider);
      ContextProviderFactory contextProviderFactory = new ContextProviderFactory(contextSource);
      DeviceModelFlagsFactory deviceModelFlagsFactory = this.timerProvider = new DeviceModelFlagsFactory(contextProviderFactory);
      PlayerFragmentComponent.PlaybackProvider playbackProvider = new PlayerFragmentComponent.PlaybackProvider(dependencies);
      PlayerFragmentComponent.ThemeProvider themeProvider = this.fragmentState = new PlayerFragmentComponent.ThemeProvider(dependencies);
      // The arguments, in order, are: the catalog controller provider, the device-model flags
      // factory, a PlaybackFactory built from the AiService, ExperimentAssignment and
      // AnalyticsController providers, the new PlaylistControllerProvider and the
      // SessionStateHolder provider. Java evaluates arguments left to right, so dispatcher is set
      // before create runs.
      EventPipelineProvider eventPipelineProvider = EventPipelineProvider.create(catalogControllerProvider, deviceModelFlagsFactory, new PlaybackFactory(resourceProvider, playbackProvider, themeProvider), this.dispatcher = new PlaylistControllerProvider(trackerProvider), networkProvider);
      // Wraps the event pipeline. It is passed only to DownloadManager.create.
      ObserverFactoryProvider observerFactoryProvider = new ObserverFactoryProvider(eventPipelineProvider);
      MediaServiceFactory mediaServiceFactory = new MediaServiceFactory();
      PlayerFragmentComponent.NowPlayingProvider nowPlayingProvider = new PlayerFragmentComponent.NowPlayingProvider(dependencies);
      DownloadModule downloadModule = new DownloadModule(nowPlayingProvider);
      // Takes nine inputs: the six fields read back here, then the observer factory,
      // MediaServiceFactory and DownloadModule. The result, castState, is read only by
      // DependencyBundle.create.
      this.castState = DownloadManager.create(this.sessionState, this.relatedState, this.relatedPresenter, this.continueState, this.settingsState, this.subtitleState, observerFactoryProvider, mediaServiceFactory, downloadModule);
      // The same SessionProvider instance as sessionProvider. DownloadStore, SessionOrProvider,
      // LibraryStore and WatchHistoryProvider all wrap it.
      PlayerFragmentComponent.SessionProvider session = this.sessionState;
      this.castPresenter = new DownloadStore(session);
      this.seekState = new SessionOrProvider(session);
      this.qualityState = new LibraryStore(session);
      // In this group, volumeState alone is built on timerProvider instead of the session
      // provider.
      this.volumeState = new LibraryProvider(this.timerProvider);
      WatchHistoryProvider sessionControllerProvider = new WatchHistoryProvider(session);
      CatalogControllerProvider catalog = this.bookmarkState;
      // Needs dispatcher, which was assigned during the EventPipelineProvider.create call above.
      PlaybackServiceFactory playbackServiceFactory = new PlaybackServiceFactory(catalog, sessionControllerProvider, this.dispatcher);
      // The local watchHistoryProvider holds a PlaybackControllerProvider over adapterFactory,
      // while the WatchHistoryProvider is the local sessionControllerProvider. When reordering
      // ViewStateFactory's arguments, go by the types.
      PlaybackControllerProvider watchHistoryProvider = new PlaybackControllerProvider(this.adapterFactory);
      // ViewStateFactory combines playback services, content, catalog, watch history, strings and
      // the session controller. SessionFactory then adds strings, analytics and Setup on
      // top.
      ViewStateFactory viewStateFactory = ViewStateFactory.create(playbackServiceFactory, this.playbackController, catalog, watchHistoryProvider, this.playerState, sessionControllerProvider);
      // countdownItemFactory is consumed only by DependencyBundle.create.
      SessionFactory countdownItemFactory = new SessionFactory(viewStateFactory, this.playerState, this.fragmentState, this.trackingState);
      // A further wrapper over adapterFactory, passed only to DependencyBundle.create.
      WatchControllerProvider trackerControllerProvider = new WatchControllerProvider(this.adapterFactory);
      // Nearly every earlier field flows into DependencyBundle.create. Its result is wrapped
      // by ScopeRegistry and handed to the presenter factory.
      kf.e_2 countdownState = ScopeRegistry.create(DependencyBundle.create(this.sessionState, this.adsState, this.castState, this.castPresenter, this.seekState, this.qualityState, this.volumeState, countdownItemFactory, trackerControllerProvider, this.navigator));
      // Combines the scoped bundle with the catalog controller provider, LibraryStore and strings.
      // StateFactory then joins SettingsPresenter, ContentProvider2 and this store into
      // bannerState.
      StoreFactory presenterFactory = new StoreFactory(countdownState, this.bookmarkState, this.qualityState, this.playerState);
      this.bannerState = new StateFactory(this.playlistProvider, this.playbackController, presenterFactory);
      // Wraps the fragment passed to the constructor. FragmentProvider returns whatever this
      // InstanceProvider yields, so a component belongs to the fragment it was built with.
      InstanceProvider fragmentInstance = InstanceProvider.of(fragment);
      // activityProvider is assigned within the argument list, so it is set before a_2.c runs.
      // contextProvider holds that call's result.
      this.contextProvider = android.support.v4.media.a_2.c(host, this.activityProvider = ProviderUtils.singletonOf(new FragmentProvider(tableCache, fragmentInstance)));
   }

   /**
    * Call only after the constructor has finished, because it reads bannerState and
    * contextProvider. Everything else comes from fresh router lookups. Passing an object that is
    * not a TvCountdownFragment throws ClassCastException at the cast.
    */
   public final void injectMembers(Object instance) {
      TvCountdownFragment fragment = (TvCountdownFragment) instance;
      AnalyticsController analyticsController = this.router.getAnalyticsController();
      BundleUtils.checkNotNull(analyticsController);
      fragment.analyticsController = analyticsController;
      // bannerState is handed over wrapped as a dagger.Lazy rather than resolved here.
      dagger.Lazy viewModelProvider = ProviderUtils.toProvider(this.bannerState);
      fragment.viewModelFactory = new AppViewModelFactory<>(viewModelProvider);
      Setup setup = this.router.getSetup();
      BundleUtils.checkNotNull(setup);
      AppInfoProvider appInfoProvider = com.google.android.exoplayer2.ui.l_2.c(this.router);
      CoreApplication context = this.router.getContext();
      BundleUtils.checkNotNull(context);
      // Two DeviceInfo objects are built from separate getContext() lookups. This one goes to
      // UiHelpers directly, and the second is used only inside DeviceModelFlags.
      DeviceInfo deviceInfo = new DeviceInfo(context);
      CoreApplication flagsContext = this.router.getContext();
      BundleUtils.checkNotNull(flagsContext);
      DeviceInfo flagsDeviceInfo = new DeviceInfo(flagsContext);
      DeviceModelFlags deviceModelFlags = new DeviceModelFlags(flagsDeviceInfo);
      // contextProvider is passed as a dagger.Lazy and is not resolved during injection.
      dagger.Lazy bannerHost = ProviderUtils.toProvider(this.contextProvider);
      // The only ResourceStringProvider handed straight to UiHelpers.
      ResourceStringProvider strings = this.router.getResourceStringProvider();
      BundleUtils.checkNotNull(strings);
      ResourceStringProvider dateStrings = this.router.getResourceStringProvider();
      BundleUtils.checkNotNull(dateStrings);
      // The date and time formatters each use their own getResourceStringProvider() lookup.
      DateFormatHelper dateFormatHelper = new DateFormatHelper(dateStrings);
      ResourceStringProvider timeStrings = this.router.getResourceStringProvider();
      BundleUtils.checkNotNull(timeStrings);
      TimeLeftFormatter timeLeftFormatter = new TimeLeftFormatter(timeStrings);
      // A third getAnalyticsController() lookup in this method, separate from the one stored on
      // the fragment.
      AnalyticsController uiAnalytics = this.router.getAnalyticsController();
      BundleUtils.checkNotNull(uiAnalytics);
      AnalyticsController trackerAnalytics = this.router.getAnalyticsController();
      BundleUtils.checkNotNull(trackerAnalytics);
      // FeedCardTracker gets its own getAnalyticsController() lookup, apart from uiAnalytics.
      FeedCardTracker feedCardTracker = new FeedCardTracker(trackerAnalytics);
      AccessibilityFocusManager focusManager = ActionTypeUtils.provideFocusManager(this.router);
      // The argument order must match UiHelpers' constructor: setup, app info, the plain
      // DeviceInfo, device-model flags, the Lazy banner host, strings, the date and time
      // formatters, analytics, the feed-card tracker and the focus manager.
      fragment.uiHelpers = new UiHelpers(setup, appInfoProvider, deviceInfo, deviceModelFlags, bannerHost, strings, dateFormatHelper, timeLeftFormatter, uiAnalytics, feedCardTracker, focusManager);
   }

   /**
    * Returns the UserPreferences from getUserPreferences(), read from the router on every get().
    * DownloadModule consumes it.
    */
   public static final class NowPlayingProvider implements vg.a_2 {
      public final AppDependencies router;

      public NowPlayingProvider(AppDependencies router) {
         this.router = router;
      }

      @Override
      public final Object get() {
         UserPreferences value = this.router.getUserPreferences();
         BundleUtils.checkNotNull(value);
         return value;
      }
   }

   /**
    * Returns the AnalyticsController from getAnalyticsController() on every get(). It is used as
    * fragmentState.
    */
   public static final class ThemeProvider implements vg.a_2 {
      public final AppDependencies router;

      public ThemeProvider(AppDependencies router) {
         this.router = router;
      }

      @Override
      public final Object get() {
         AnalyticsController value = this.router.getAnalyticsController();
         BundleUtils.checkNotNull(value);
         return value;
      }
   }

   /**
    * Returns the ExperimentAssignment from getExperimentAssignment() on every get(). PlaybackFactory
    * consumes it.
    */
   public static final class PlaybackProvider implements vg.a_2 {
      public final AppDependencies router;

      public PlaybackProvider(AppDependencies router) {
         this.router = router;
      }

      @Override
      public final Object get() {
         ExperimentAssignment value = this.router.getExperimentAssignment();
         BundleUtils.checkNotNull(value);
         return value;
      }
   }

   /**
    * Returns Setup from getSetup() on every get().
    */
   public static final class ClockProvider implements vg.a_2 {
      public final AppDependencies router;

      public ClockProvider(AppDependencies router) {
         this.router = router;
      }

      @Override
      public final Object get() {
         Setup value = this.router.getSetup();
         BundleUtils.checkNotNull(value);
         return value;
      }
   }

   /**
    * Returns SdkLibraryAccess from getSdkLibraryAccess() on every get(). Many session-based providers
    * share this one instance.
    */
   public static final class SessionProvider implements vg.a_2 {
      public final AppDependencies router;

      public SessionProvider(AppDependencies router) {
         this.router = router;
      }

      @Override
      public final Object get() {
         SdkLibraryAccess value = this.router.getSdkLibraryAccess();
         BundleUtils.checkNotNull(value);
         return value;
      }
   }

   /**
    * Returns the ComponentProvider from getComponentProvider() on every get(). CacheFactory consumes
    * it.
    */
   public static final class ConfigProvider implements vg.a_2 {
      public final AppDependencies router;

      public ConfigProvider(AppDependencies router) {
         this.router = router;
      }

      @Override
      public final Object get() {
         ComponentProvider value = this.router.getComponentProvider();
         BundleUtils.checkNotNull(value);
         return value;
      }
   }

   /**
    * Returns the CoreApplication from getContext() on every get(). ContextBoundFactory and
    * ContextProviderFactory both take this one instance.
    */
   public static final class ContextProvider implements vg.a_2 {
      public final AppDependencies router;

      public ContextProvider(AppDependencies router) {
         this.router = router;
      }

      @Override
      public final Object get() {
         CoreApplication context = this.router.getContext();
         BundleUtils.checkNotNull(context);
         return context;
      }
   }

   /**
    * Returns the AiService from getAiService() on every get().
    */
   public static final class ResourceProvider implements vg.a_2 {
      public final AppDependencies router;

      public ResourceProvider(AppDependencies router) {
         this.router = router;
      }

      @Override
      public final Object get() {
         AiService value = this.router.getAiService();
         BundleUtils.checkNotNull(value);
         return value;
      }
   }

   /**
    * Returns the SessionStateHolder from getSessionStateHolder() on every get(). HandleProvider and
    * EventPipelineProvider consume it.
    */
   public static final class NetworkProvider implements vg.a_2 {
      public final AppDependencies router;

      public NetworkProvider(AppDependencies router) {
         this.router = router;
      }

      @Override
      public final Object get() {
         SessionStateHolder value = this.router.getSessionStateHolder();
         BundleUtils.checkNotNull(value);
         return value;
      }
   }

   /**
    * Returns the ConfigApi from getConfigApi() on every get().
    */
   public static final class ProfileProvider implements vg.a_2 {
      public final AppDependencies router;

      public ProfileProvider(AppDependencies router) {
         this.router = router;
      }

      @Override
      public final Object get() {
         ConfigApi value = this.router.getConfigApi();
         BundleUtils.checkNotNull(value);
         return value;
      }
   }

   /**
    * Returns the AnalyticsTracker from getAnalyticsTracker() on every get(), whatever the class name
    * suggests.
    */
   public static final class ViewModelProvider implements vg.a_2 {
      public final AppDependencies router;

      public ViewModelProvider(AppDependencies router) {
         this.router = router;
      }

      @Override
      public final Object get() {
         AnalyticsTracker value = this.router.getAnalyticsTracker();
         BundleUtils.checkNotNull(value);
         return value;
      }
   }

   /**
    * Returns the ResourceStringProvider from getResourceStringProvider() on every get().
    */
   public static final class DataProvider implements vg.a_2 {
      public final AppDependencies router;

      public DataProvider(AppDependencies router) {
         this.router = router;
      }

      @Override
      public final Object get() {
         ResourceStringProvider value = this.router.getResourceStringProvider();
         BundleUtils.checkNotNull(value);
         return value;
      }
   }
}
