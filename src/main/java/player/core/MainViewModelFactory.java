/*
 * Assembles a PlayerSessionController from twelve providers. Several of the requested types are
 * produced by factories in this package. ProfileFactory builds the CastStateListener,
 * DownloadFactory the NextEpisodeLoader, ItemFactory the ViewModelHolder and ListFactory the
 * UserEventsListenerHandler. SearchFactory builds the PlaybackEventsHandler, DefaultFactory the
 * PlayerSessionFactory, PlayerContextFactory the PlayerSettings, ScheduleFactory the
 * EpgStreamUpdates and SessionFactory the PlayerAutomotiveState. Each get() resolves every
 * provider once, in constructor order, and passes the results straight to the controller.
 */
package player.core;

import app.playback.save.PlaybackStateHolder;
import app.player.replay.PlayerViewModel;
import app.services.PlayerUIFeatureManager;
import di.Factory;
import javax.inject.Provider;

public final class MainViewModelFactory implements Factory<PlayerSessionController> {

  /**
   * Go by each field's type rather than its name: repositoryProvider gives the PlayerViewModel and
   * cacheProvider the PlaybackEventsHandler, for example.
   */
  public final Provider<PlayerViewModel> repositoryProvider;

  public final Provider<CastStateListener> stateProvider;

  public final Provider<NextEpisodeLoader> mediaProvider;

  public final Provider<ViewModelHolder> sourceProvider;

  public final Provider<UserEventsListenerHandler> listProvider;

  public final Provider<PlaybackEventsHandler> cacheProvider;

  public final Provider<PlayerSessionFactory> sessionProvider;

  public final Provider<PlayerSettings> playerProvider;

  public final Provider<PlayerUIFeatureManager> trackProvider;

  public final Provider<EpgStreamUpdates> subtitleProvider;

  public final Provider<PlaybackStateHolder> sensorProvider;

  public final Provider<PlayerAutomotiveState> controllerProvider;

  public MainViewModelFactory(Provider<PlayerViewModel> repositoryProvider,
      Provider<CastStateListener> stateProvider,
      Provider<NextEpisodeLoader> mediaProvider, Provider<ViewModelHolder> sourceProvider,
      Provider<UserEventsListenerHandler> listProvider,
      Provider<PlaybackEventsHandler> cacheProvider,
      Provider<PlayerSessionFactory> sessionProvider, Provider<PlayerSettings> playerProvider,
      Provider<PlayerUIFeatureManager> trackProvider,
      Provider<EpgStreamUpdates> subtitleProvider,
      Provider<PlaybackStateHolder> sensorProvider, Provider<PlayerAutomotiveState> controllerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.stateProvider = stateProvider;
    this.mediaProvider = mediaProvider;
    this.sourceProvider = sourceProvider;
    this.listProvider = listProvider;
    this.cacheProvider = cacheProvider;
    this.sessionProvider = sessionProvider;
    this.playerProvider = playerProvider;
    this.trackProvider = trackProvider;
    this.subtitleProvider = subtitleProvider;
    this.sensorProvider = sensorProvider;
    this.controllerProvider = controllerProvider;
  }

  /**
   * Static entry point taking the constructor's parameters in the same order. It adds no checks of
   * its own, so callers may use either form.
   */
  public static MainViewModelFactory create(Provider<PlayerViewModel> repositoryProvider,
      Provider<CastStateListener> stateProvider,
      Provider<NextEpisodeLoader> mediaProvider, Provider<ViewModelHolder> sourceProvider,
      Provider<UserEventsListenerHandler> listProvider,
      Provider<PlaybackEventsHandler> cacheProvider,
      Provider<PlayerSessionFactory> sessionProvider, Provider<PlayerSettings> playerProvider,
      Provider<PlayerUIFeatureManager> trackProvider,
      Provider<EpgStreamUpdates> subtitleProvider,
      Provider<PlaybackStateHolder> sensorProvider, Provider<PlayerAutomotiveState> controllerProvider) {
    return new MainViewModelFactory(repositoryProvider, stateProvider, mediaProvider, sourceProvider, listProvider, cacheProvider, sessionProvider, playerProvider, trackProvider, subtitleProvider, sensorProvider, controllerProvider);
  }

  @Override
  public PlayerSessionController get() {
    // All twelve providers are queried on every call. The factories in this package that build
    // these types each request their own PlayerViewModel as well, so the controller and its parts
    // share one view model only if that provider returns the same instance.
    PlayerViewModel playerViewModel = repositoryProvider.get();
    CastStateListener castStateListener = stateProvider.get();
    NextEpisodeLoader nextEpisodeLoader = mediaProvider.get();
    ViewModelHolder viewModelHolder = sourceProvider.get();
    UserEventsListenerHandler userEventsListenerHandler = listProvider.get();
    PlaybackEventsHandler playbackEventsHandler = cacheProvider.get();
    PlayerSessionFactory playerSessionFactory = sessionProvider.get();
    PlayerSettings playerSettings = playerProvider.get();
    PlayerUIFeatureManager playerUIFeatureManager = trackProvider.get();
    EpgStreamUpdates epgStreamUpdates = subtitleProvider.get();
    PlaybackStateHolder playbackStateHolder = sensorProvider.get();
    PlayerAutomotiveState playerAutomotiveState = controllerProvider.get();
    return new PlayerSessionController(playerViewModel, castStateListener, nextEpisodeLoader, viewModelHolder, userEventsListenerHandler, playbackEventsHandler, playerSessionFactory, playerSettings, playerUIFeatureManager, epgStreamUpdates, playbackStateHolder, playerAutomotiveState);
  }
}
