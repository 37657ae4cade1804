/*
 * Wraps the PlayerViewModel from its provider in a new ViewModelHolder on every get();
 * MainViewModelFactory reads a ViewModelHolder through its sourceProvider.
 */
package player.core;

import app.player.replay.PlayerViewModel;
import di.Factory;
import javax.inject.Provider;

public final class ItemFactory implements Factory<ViewModelHolder> {

  public final Provider<PlayerViewModel> repositoryProvider;

  public ItemFactory(Provider<PlayerViewModel> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ViewModelHolder get() {
    PlayerViewModel playerViewModel = repositoryProvider.get();
    return new ViewModelHolder(playerViewModel);
  }
}
