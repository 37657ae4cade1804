/*
 * Builds a PlaybackEventsHandler on every get() from the player view model, a PlayerErrorHandler,
 * the PlayerUIFeatureManager and a HostActionRequired. The error handler comes from a provider,
 * which PlaybackFactory can fill, and MainViewModelFactory's cacheProvider takes this handler
 * type.
 */
package player.core;

import app.player.replay.PlayerViewModel;
import app.services.PlayerUIFeatureManager;
import di.Factory;
import javax.inject.Provider;

public final class SearchFactory implements Factory<PlaybackEventsHandler> {

  public final Provider<PlayerViewModel> repositoryProvider;

  public final Provider<PlayerErrorHandler> listProvider;

  public final Provider<PlayerUIFeatureManager> trackProvider;

  public final Provider<HostActionRequired> appProvider;

  public SearchFactory(Provider<PlayerViewModel> repositoryProvider,
      Provider<PlayerErrorHandler> listProvider,
      Provider<PlayerUIFeatureManager> trackProvider,
      Provider<HostActionRequired> appProvider) {
    this.repositoryProvider = repositoryProvider;
    this.listProvider = listProvider;
    this.trackProvider = trackProvider;
    this.appProvider = appProvider;
  }

  @Override
  public PlaybackEventsHandler get() {
    PlayerViewModel playerViewModel = repositoryProvider.get();
    // When listProvider is a PlaybackFactory, this call builds a whole error handler, with its own
    // PlayerViewModel and HostActionRequired lookups.
    PlayerErrorHandler playerErrorHandler = listProvider.get();
    PlayerUIFeatureManager playerUIFeatureManager = trackProvider.get();
    HostActionRequired hostActionRequired = appProvider.get();
    return new PlaybackEventsHandler(playerViewModel, playerErrorHandler, playerUIFeatureManager, hostActionRequired);
  }
}
