/*
 * Builds a MainViewModel from twenty-five supplier fields and attaches a credentials client to it.
 * The static create only forwards its twenty-four arguments to the constructor, which stores them
 * and fills the remaining dispatcher slot itself. Each get call reads every field once in
 * declaration order and passes the values to the MainViewModel constructor in that same order. It
 * then sets the credentials client from the AppContextHolder's context, so every call yields a new
 * instance. Two inputs have the types that ComposedFactory and HelperFactory build:
 * AuthUiDependencies and LaunchMyAccountUseCase.
 */
package app.callbacks;

import analytics.AnalyticsController;
import com.google.android.gms.auth.api.credentials.Credentials;
import app.auth2.AuthRouter;
import app.content5.DeviceState;
import app.controllers.NavigationController;
import app.controllers.SilentLoginStore;
import app.controllers.SmartNotificationsController;
import events.EventApi;
import app.factories.HandleProvider;
import app.factories.ProfileStateRepository;
import app.factories.SessionProfileRepository;
import app.factory2.ConfigToMainStateMapper;
import app.factory2.EmptyFactory;
import app.factory2.MainProfileProvider;
import app.factory2.PlaybackSetupHolder;
import app.factory2.StartupNavigationController;
import app.factory2.UpdateOwner;
import app.glide.generated.AppContextHolder;
import app.glide.generated.DeviceModelFlags;
import app.model.Setup;
import app.config5.CatalogControllerProvider;
import app.config5.LoaderControllerProvider;
import app.config5.PlaylistControllerProvider;
import app.config5.WatchHistoryProvider;
import app.factory5.ConfigRepository;
import app.usecase.LoginUseCase;
import player.events.PlayerEvents;
import usecase.AdditionalToolbarUseCase;
import usecase.MultistreamOnPlaybackKickUseCase;
import usecase.SplashStateUseCase;

public final class ViewModelFactory implements kf.d_2 {
  /**
   * The fields follow the order of the MainViewModel arguments in get. Adding or moving a
   * dependency means changing the field list, both parameter lists, the forwarding call in create
   * and the get body together.
   */
  public final vg.a_2<DeviceModelFlags> playerStateProvider;

  public final vg.a_2<AppContextHolder> sessionProvider;

  public final vg.a_2<EventApi> clockProvider;

  public final vg.a_2<NavigationController> userProvider;

  public final vg.a_2<AnalyticsController> errorReporterProvider;

  public final vg.a_2<SilentLoginStore> profileProvider;

  public final vg.a_2<SessionProfileRepository> navigatorProvider;

  public final vg.a_2<ConfigToMainStateMapper> eventBusProvider;

  public final vg.a_2<SplashStateUseCase> dispatcherProvider;

  public final vg.a_2<MainProfileProvider> trackerProvider;

  public final vg.a_2<LoginUseCase> downloadProvider;

  /**
   * Yields the AuthUiDependencies type that ComposedFactory builds.
   */
  public final vg.a_2<AuthUiDependencies> viewModelProvider;

  public final vg.a_2<UpdateOwner> routerProvider;

  public final vg.a_2<ProfileStateRepository> stateProvider;

  public final vg.a_2<StartupNavigationController> controllerProvider;

  public final vg.a_2<MultistreamOnPlaybackKickUseCase> settingsProvider;

  public final vg.a_2<PlaybackSetupHolder> cacheProvider;

  public final vg.a_2<AdditionalToolbarUseCase> configProvider;

  public final vg.a_2<ConfigRepository> featureFlagsProvider;

  public final vg.a_2<AuthRouter> localeProvider;

  public final vg.a_2<SmartNotificationsController> schedulerProvider;

  public final vg.a_2<Setup> resourceProvider;

  public final vg.a_2<DeviceState> networkProvider;

  public final vg.a_2<PlayerEvents> logProvider;

  /**
   * Yields the LaunchMyAccountUseCase type that HelperFactory builds.
   */
  public final vg.a_2<LaunchMyAccountUseCase> helperProvider;

  /**
   * Twenty-four suppliers come in, five of them as concrete types that are stored in the generic
   * fields. dispatcherProvider is not a parameter. The parameter order differs from the field
   * order only by that missing slot, which sits between eventBusProvider and trackerProvider.
   */
  public ViewModelFactory(vg.a_2 playerStateProvider, vg.a_2 sessionProvider,
      WatchHistoryProvider clockProvider, CatalogControllerProvider userProvider,
      vg.a_2 errorReporterProvider, PlaylistControllerProvider profileProvider,
      HandleProvider navigatorProvider, vg.a_2 eventBusProvider, vg.a_2 trackerProvider,
      vg.a_2 downloadProvider, vg.a_2 viewModelProvider, vg.a_2 routerProvider,
      vg.a_2 stateProvider, vg.a_2 controllerProvider, vg.a_2 settingsProvider,
      vg.a_2 cacheProvider, vg.a_2 configProvider,
      LoaderControllerProvider featureFlagsProvider, vg.a_2 localeProvider,
      vg.a_2 schedulerProvider, vg.a_2 resourceProvider,
      vg.a_2 networkProvider, vg.a_2 logProvider, vg.a_2 helperProvider) {
    // The dispatcher provider is always the shared singleton factory.
    EmptyFactory emptyFactory = EmptyFactory.Holder.INSTANCE;
    this.playerStateProvider = playerStateProvider;
    this.sessionProvider = sessionProvider;
    this.clockProvider = clockProvider;
    this.userProvider = userProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.profileProvider = profileProvider;
    this.navigatorProvider = navigatorProvider;
    this.eventBusProvider = eventBusProvider;
    // Because this value is fixed here, callers cannot substitute a different SplashStateUseCase
    // supplier; supplying another one means changing this line.
    this.dispatcherProvider = emptyFactory;
    this.trackerProvider = trackerProvider;
    this.downloadProvider = downloadProvider;
    this.viewModelProvider = viewModelProvider;
    this.routerProvider = routerProvider;
    this.stateProvider = stateProvider;
    this.controllerProvider = controllerProvider;
    this.settingsProvider = settingsProvider;
    this.cacheProvider = cacheProvider;
    this.configProvider = configProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.localeProvider = localeProvider;
    this.schedulerProvider = schedulerProvider;
    this.resourceProvider = resourceProvider;
    this.networkProvider = networkProvider;
    this.logProvider = logProvider;
    this.helperProvider = helperProvider;
  }

  public static ViewModelFactory create(vg.a_2 playerStateProvider, vg.a_2 sessionProvider,
      WatchHistoryProvider clockProvider, CatalogControllerProvider userProvider,
      vg.a_2 errorReporterProvider, PlaylistControllerProvider profileProvider,
      HandleProvider navigatorProvider, vg.a_2 eventBusProvider, vg.a_2 trackerProvider,
      vg.a_2 downloadProvider, vg.a_2 viewModelProvider, vg.a_2 routerProvider,
      vg.a_2 stateProvider, vg.a_2 controllerProvider, vg.a_2 settingsProvider,
      vg.a_2 cacheProvider, vg.a_2 configProvider,
      LoaderControllerProvider featureFlagsProvider, vg.a_2 localeProvider,
      vg.a_2 schedulerProvider, vg.a_2 resourceProvider,
      vg.a_2 networkProvider, vg.a_2 logProvider, vg.a_2 helperProvider) {
    // Arguments are forwarded by position with the same names and order. A swap between two raw
    // vg.a_2 parameters would still compile and would only fail, as a ClassCastException, when get
    // casts the value.
    return new ViewModelFactory(playerStateProvider, sessionProvider, clockProvider, userProvider, errorReporterProvider, profileProvider, navigatorProvider, eventBusProvider, trackerProvider, downloadProvider, viewModelProvider, routerProvider, stateProvider, controllerProvider, settingsProvider, cacheProvider, configProvider, featureFlagsProvider, localeProvider, schedulerProvider, resourceProvider, networkProvider, logProvider, helperProvider);
  }

  @Override
  public Object get() {
    // Each typed local here carries an implicit cast, so a supplier of the wrong type fails on its
    // own line. All twenty-five get calls happen before MainViewModel is created, so a failing
    // supplier leaves no partly built instance.
    DeviceModelFlags playerState = playerStateProvider.get();
    AppContextHolder session = sessionProvider.get();
    EventApi clock = clockProvider.get();
    NavigationController user = userProvider.get();
    AnalyticsController errorReporter = errorReporterProvider.get();
    SilentLoginStore profile = profileProvider.get();
    SessionProfileRepository navigator = navigatorProvider.get();
    ConfigToMainStateMapper eventBus = eventBusProvider.get();
    SplashStateUseCase dispatcher = dispatcherProvider.get();
    MainProfileProvider tracker = trackerProvider.get();
    LoginUseCase download = downloadProvider.get();
    AuthUiDependencies viewModel = viewModelProvider.get();
    UpdateOwner router = routerProvider.get();
    ProfileStateRepository state = stateProvider.get();
    StartupNavigationController controller = controllerProvider.get();
    MultistreamOnPlaybackKickUseCase settings = settingsProvider.get();
    PlaybackSetupHolder cache = cacheProvider.get();
    AdditionalToolbarUseCase config = configProvider.get();
    ConfigRepository featureFlags = featureFlagsProvider.get();
    AuthRouter locale = localeProvider.get();
    SmartNotificationsController scheduler = schedulerProvider.get();
    Setup resource = resourceProvider.get();
    DeviceState network = networkProvider.get();
    PlayerEvents log = logProvider.get();
    LaunchMyAccountUseCase helper = helperProvider.get();

    // The argument order must match MainViewModel's constructor. The dispatcher argument sits
    // ninth, after eventBus, in the same place as in the field order.
    MainViewModel mainViewModel = new MainViewModel(playerState, session, clock, user, errorReporter, profile, navigator, eventBus, dispatcher, tracker, download, viewModel, router, state, controller, settings, cache, config, featureFlags, locale, scheduler, resource, network, log, helper);
    // Credentials.getClient from the Google Play services auth API builds a credentials client for
    // the context held by the AppContextHolder. The client is attached after construction and
    // before the instance is returned.
    mainViewModel.setCredentialsClient(Credentials.getClient(session.getCtx()));
    return mainViewModel;
  }
}
