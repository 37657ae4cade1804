/*
 * Builds a NextEpisodeLoader from the player view model, a StateHolder, the PlayerApi2, a
 * HostActionRequired and the PlayerUIFeatureManager. Each get() pulls a value from every provider
 * in that order, so sharing depends entirely on how the providers are scoped. MainViewModelFactory
 * takes a NextEpisodeLoader provider as its mediaProvider.
 */
package player.core;

import app.config5.PlayerApiProvider;
import app.player.api.PlayerApi2;
import app.player.replay.PlayerViewModel;
import app.services.PlayerUIFeatureManager;
import app.state.holder.StateHolder;
import di.Factory;
import javax.inject.Provider;

public final class DownloadFactory implements Factory<NextEpisodeLoader> {

  public final Provider<PlayerViewModel> repositoryProvider;

  public final Provider<StateHolder> downloadProvider;

  public final Provider<PlayerApi2> trackerProvider;

  public final Provider<HostActionRequired> appProvider;

  public final Provider<PlayerUIFeatureManager> trackProvider;

  /**
   * trackerProvider is declared as the concrete PlayerApiProvider but stored as
   * Provider<PlayerApi2>, so any replacement must also supply PlayerApi2.
   */
  public DownloadFactory(Provider<PlayerViewModel> repositoryProvider,
      Provider<StateHolder> downloadProvider,
      PlayerApiProvider trackerProvider, Provider<HostActionRequired> appProvider,
      Provider<PlayerUIFeatureManager> trackProvider) {
    this.repositoryProvider = repositoryProvider;
    this.downloadProvider = downloadProvider;
    this.trackerProvider = trackerProvider;
    this.appProvider = appProvider;
    this.trackProvider = trackProvider;
  }

  @Override
  public NextEpisodeLoader get() {
    PlayerViewModel playerViewModel = repositoryProvider.get();
    StateHolder stateHolder = downloadProvider.get();
    PlayerApi2 playerApi2 = trackerProvider.get();
    HostActionRequired hostActionRequired = appProvider.get();
    PlayerUIFeatureManager playerUIFeatureManager = trackProvider.get();
    return new NextEpisodeLoader(playerViewModel, stateHolder, playerApi2, hostActionRequired, playerUIFeatureManager);
  }
}
