/*
 * Wires a player-scoped object graph on top of a parent InjectionComponent. The constructor stores
 * the parent and runs initialize once. initialize builds factories from the parent's providers and
 * the two constructor arguments, wrapping most of them in DoubleCheck.provider so each is built on
 * first get() and reused afterwards. The order of assignments matters, because later factories
 * capture earlier fields, and a field read before it is set would be captured as null. The
 * get...Api accessors only call get() on those fields, except getStorageApi, which runs side
 * effects and returns null.
 */
package app.injection3;

import app.components2.ComponentProvider;
import app.config5.DownloadsControllerProvider;
import app.content2.DownloadProvider;
import app.content2.PlaybackProvider;
import app.content5.CoreServiceFactory;
import app.dependency2.DependencyProviderFactory;
import app.di7.DownloadsInitializer;
import app.epg.EpgProvider;
import app.factories2.PlayerDataLoader;
import app.factory5.AnalyticsTracker;
import app.feed4.FeedFactory;
import app.playback.save.PlaybackStateHolder;
import app.playback.save.SimpleFactory;
import app.player.replay.PlayerViewModel;
import javax.inject.Provider;
import app.query.QueryWrapper;
import app.related.RepositoryFactory;
import app.services.AggregateProvider;
import app.services.PlayerUIFeatureManager;
import app.sports.feedback.SportsFeedbackFactory;
import app.state.holder.ValueProvider;
import checks.Flags;
import di.ContextProvider;
import dagger.internal.DoubleCheck;
import di.player.PlayerControllerFactory;
import di.player.PlayerEventsTracker;
import di.player.PlayerFactory;
import di.player.PlayerScreenTracker;
import gotolive.GoToLiveFactory;
import live3.WrapperFactory;
import nextepisode.CompositeProvider;
import participants.ParticipantsFactory;
import participants.ParticipantsProvider;
import player.core.AppStateFactory;
import player.core.CastStateListener;
import player.core.DefaultFactory;
import player.core.DownloadFactory;
import player.core.NextEpisodeLoader;
import player.core.EpgStreamUpdates;
import player.core.HostActionRequired;
import player.core.ItemFactory;
import player.core.ListFactory;
import player.core.UserEventsListenerHandler;
import player.core.MainViewModelFactory;
import player.core.PlaybackDataLoader;
import player.core.PlaybackEventsHandler;
import player.core.PlaybackFactory;
import player.core.PlayerContextFactory;
import player.core.PlayerErrorHandler;
import player.core.PlayerSessionController;
import player.core.PlayerSettings;
import player.core.ProfileFactory;
import player.core.ScheduleFactory;
import player.core.SearchFactory;
import player.core.SessionFactory;
import player.core.PlayerAutomotiveState;
import player.core.PlayerSessionFactory;
import player.core.ViewModelHolder;
import player.core.WatchlistFactory;
import player.epg.EpgSourceFactory;
import player.seasons.SeasonsProvider;
import normefen.NormeFenFactory;
import normefen.NormeFenProvider;

public final class AppComponent implements app.di7.AppComponent {
  /**
   * Every shared dependency comes from here, and getStorageApi also reaches through its parent
   * field.
   */
  public final InjectionComponent parentComponent;

  /**
   * Wraps the PlayerViewModel passed to the constructor and is handed as the first argument to
   * most player factories below.
   */
  public ContextProvider executorHolder;

  /**
   * Kept as a field rather than a local because both ComponentProvider and DownloadFactory take
   * it.
   */
  public DownloadsInitializer router;

  public vg.a_2<PlayerUIFeatureManager> routeProvider;

  public Provider<PlayerSettings> pageProvider;

  public Provider<PlayerErrorHandler> handlerProvider;

  public Provider<PlaybackEventsHandler> processorProvider;

  public Provider<PlayerSessionFactory> sessionInjectionProvider;

  public Provider<PlayerSessionController> rootProvider;

  public Provider<HostActionRequired> pageStateProvider;

  public Provider<PlaybackDataLoader> sourceProvider;

  public vg.a_2<PlayerEventsTracker> dataProvider;

  public Provider<PlayerScreenTracker> queryProvider;

  public Provider<PlaybackStateHolder> cacheProvider;

  public Provider<NextEpisodeLoader> storageProvider;

  public Provider<ViewModelHolder> itemProvider;

  public Provider<CastStateListener> contextProvider;

  public Provider<EpgStreamUpdates> sessionStateProvider;

  public Provider<UserEventsListenerHandler> listProvider;

  public Provider<PlayerAutomotiveState> listenerProvider;

  public AppComponent(
      InjectionComponent injectionComponent,
      PlayerViewModel playerViewModelLifecycleParam,
      PlayerDataLoader playerDataLoaderParam) {
    // The parent must be assigned before initialize, because every factory built there reads
    // providers from it.
    parentComponent = injectionComponent;
    initialize(playerViewModelLifecycleParam, playerDataLoaderParam);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final PlayerViewModel playerViewModelLifecycleParam,
      final PlayerDataLoader playerDataLoaderParam) {
    PlaybackProvider playbackProvider = new PlaybackProvider(parentComponent.configProvider,
    parentComponent.viewModelFactory,
    parentComponent.handleProvider,
    parentComponent.profileProvider);
    FeedFactory feedFactory = new FeedFactory(playbackProvider, parentComponent.serviceProviderFactory, parentComponent.analyticsProvider);
    RepositoryFactory repositoryFactory = new RepositoryFactory(playbackProvider);
    // Must be set before ComponentProvider on the next line, which captures the router field's
    // current value.
    this.router = new DownloadsInitializer(new DownloadsControllerProvider(parentComponent.authProvider));
    ComponentProvider componentProvider = new ComponentProvider(parentComponent.routerFactory, parentComponent.handleProvider, parentComponent.configProvider, router, parentComponent.profileProvider);
    CompositeProvider compositeProvider = new CompositeProvider(parentComponent.apiConfigProvider, componentProvider);
    GoToLiveFactory goToLiveFactory = new GoToLiveFactory(parentComponent.serviceStateFactory, parentComponent.serviceProviderFactory);
    SportsFeedbackFactory sportsFeedbackFactory = new SportsFeedbackFactory(parentComponent.serviceProviderFactory);
    ParticipantsProvider participantsProvider = new ParticipantsProvider(parentComponent.configProvider);
    ParticipantsFactory participantsFactory = new ParticipantsFactory(participantsProvider, parentComponent.cacheFactory);
    DependencyProviderFactory dependencyProviderFactory = new DependencyProviderFactory(parentComponent.connectivityFactory);
    EpgProvider epgProvider = new EpgProvider(dependencyProviderFactory);
    DownloadProvider downloadProvider = new DownloadProvider(parentComponent.serviceProviderFactory, parentComponent.configProvider, parentComponent.listingProvider);
    SeasonsProvider seasonsProvider = new SeasonsProvider(downloadProvider, parentComponent.analyticsProvider);
    QueryWrapper queryWrapper = new QueryWrapper(parentComponent.pageFactory);
    NormeFenProvider normeFenProvider = new NormeFenProvider(queryWrapper, parentComponent.profileProvider);
    NormeFenFactory normeFenFactory = new NormeFenFactory(normeFenProvider);
    // Combines eleven sources into one. It has to be assigned before PlayerControllerFactory,
    // DownloadFactory, SearchFactory and MainViewModelFactory, which all capture routeProvider.
    this.routeProvider = kf.c_2.b(AggregateProvider.create(
        repositoryFactory, compositeProvider,
        goToLiveFactory,
        sportsFeedbackFactory,
        participantsFactory,
        epgProvider,
        seasonsProvider,
        normeFenFactory, feedFactory,
        parentComponent.profileProvider,
        parentComponent.listFactory));
    CoreServiceFactory coreServiceFactory = new CoreServiceFactory(parentComponent.configFactory, parentComponent.schedulersProvider);
    this.pageProvider = DoubleCheck.provider(new PlayerContextFactory(parentComponent.contextProvider, parentComponent.apiConfigProvider, parentComponent.sessionProvider,
        parentComponent.schedulersProvider,
        parentComponent.coreControllerProvider,
        coreServiceFactory));
    // The lifecycle parameter becomes executorHolder here, before any factory that takes
    // executorHolder is built.
    this.executorHolder = ContextProvider.of(playerViewModelLifecycleParam);
    // Read by WatchlistFactory, ProfileFactory, ListFactory, DownloadFactory, PlaybackFactory,
    // SearchFactory and SessionFactory, so it must be assigned ahead of all of them.
    this.pageStateProvider = DoubleCheck.provider(new AppStateFactory(this.executorHolder));
    // The PlayerDataLoader argument is wrapped in its own ContextProvider here and is not kept in
    // any field.
    this.sourceProvider = DoubleCheck.provider(new WatchlistFactory(parentComponent.catalogControllerProvider, parentComponent.analyticsProvider,
        parentComponent.sessionRecordProvider,
        pageStateProvider,
        ContextProvider.of(playerDataLoaderParam),
        parentComponent.contentProvider));
    // Assigned before queryProvider, whose PlayerControllerFactory takes dataProvider as its last
    // argument.
    this.dataProvider = kf.c_2.b(new PlayerFactory(parentComponent.trackingProvider));
    this.queryProvider = DoubleCheck.provider(new PlayerControllerFactory(executorHolder, routeProvider, parentComponent.searchFactory, dataProvider));
    // DoubleCheck memoises the shared factory instance, so every get() on cacheProvider returns
    // the same PlaybackStateHolder.
    this.cacheProvider = DoubleCheck.provider(SimpleFactory.InstanceHolder.instance);
    this.itemProvider = DoubleCheck.provider(new ItemFactory(executorHolder));
    this.contextProvider = DoubleCheck.provider(new ProfileFactory(executorHolder, parentComponent.screenFactory, pageStateProvider));
    this.listProvider = DoubleCheck.provider(new ListFactory(executorHolder, parentComponent.catalogControllerProvider, pageStateProvider));
    this.storageProvider = DoubleCheck.provider(new DownloadFactory(executorHolder, router, parentComponent.routerFactory, pageStateProvider, routeProvider));
    // Must precede processorProvider, whose SearchFactory receives handlerProvider.
    this.handlerProvider = DoubleCheck.provider(new PlaybackFactory(executorHolder, pageStateProvider, parentComponent.routerFactory,
        parentComponent.playlistControllerProvider,
        parentComponent.analyticsProvider,
        parentComponent.listFactory));
    this.processorProvider = DoubleCheck.provider(new SearchFactory(executorHolder, handlerProvider, routeProvider, pageStateProvider));
    // These two factories are local because only ScheduleFactory uses them.
    WrapperFactory wrapperFactory = new WrapperFactory(parentComponent.connectivityFactory);
    EpgSourceFactory epgSourceFactory = new EpgSourceFactory(wrapperFactory, parentComponent.contextProvider);
    this.sessionStateProvider = DoubleCheck.provider(new ScheduleFactory(executorHolder, epgSourceFactory));
    this.sessionInjectionProvider = DoubleCheck.provider(DefaultFactory.SingletonHolder.instance);
    // This SessionFactory is player.core.SessionFactory and builds PlayerAutomotiveState, not the
    // app.factories2 class of the same name.
    this.listenerProvider = DoubleCheck.provider(new SessionFactory(executorHolder, pageStateProvider, parentComponent.settingsFactory, parentComponent.analyticsProvider));
    // Built last because MainViewModelFactory.create takes twelve inputs: executorHolder and
    // eleven providers assigned above. The first getSettingsApi call resolves this graph.
    this.rootProvider = DoubleCheck.provider(MainViewModelFactory.create(
        executorHolder,
        contextProvider,
        storageProvider,
        itemProvider,
        listProvider,
        processorProvider,
        sessionInjectionProvider,
        pageProvider,
        routeProvider,
        sessionStateProvider,
        cacheProvider,
        listenerProvider));
  }

  @Override
  public PlaybackDataLoader getAuthApi() {
    return sourceProvider.get();
  }

  @Override
  public PlayerScreenTracker getPlaybackApi() {
    return queryProvider.get();
  }

  @Override
  public HostActionRequired getContentApi() {
    return pageStateProvider.get();
  }

  @Override
  public PlayerSettings getProfileApi() {
    return pageProvider.get();
  }

  @Override
  public PlayerUIFeatureManager getSearchApi() {
    return routeProvider.get();
  }

  @Override
  public PlaybackStateHolder getTrackingApi() {
    return cacheProvider.get();
  }

  @Override
  public ValueProvider getStorageApi() {
    // Registers the tracker and initializes its controller; no instance is provided.
    AnalyticsTracker analyticsTracker = parentComponent.parent.getAnalyticsTracker();
    Flags.checkNotNull(analyticsTracker);
    DownloadsControllerProvider.resolve(analyticsTracker).onSeekStart();
    // Callers always receive null from this accessor, so they must not dereference its result.
    return null;
  }

  @Override
  public PlayerSessionController getSettingsApi() {
    return rootProvider.get();
  }
}
