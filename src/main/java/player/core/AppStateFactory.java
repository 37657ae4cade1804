/*
 * Creates a HostActionRequired on every get() around the PlayerViewModel from its provider.
 * Several player factories here take a Provider of HostActionRequired, which this factory can
 * supply.
 */
package player.core;

import app.player.replay.PlayerViewModel;
import di.ContextProvider;
import di.Factory;
import javax.inject.Provider;

public final class AppStateFactory implements Factory<HostActionRequired> {

  public final Provider<PlayerViewModel> repositoryProvider;

  public AppStateFactory(ContextProvider repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HostActionRequired get() {
    PlayerViewModel playerViewModel = repositoryProvider.get();
    return new HostActionRequired(playerViewModel);
  }
}
