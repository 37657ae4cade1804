/*
 * Produces a UserEventsListenerHandler on every get() by combining the player view model, a
 * NavigationController and a HostActionRequired; MainViewModelFactory takes that type through
 * listProvider.
 */
package player.core;

import app.config5.CatalogControllerProvider;
import app.controllers.NavigationController;
import app.player.replay.PlayerViewModel;
import di.Factory;
import javax.inject.Provider;

public final class ListFactory implements Factory<UserEventsListenerHandler> {

  public final Provider<PlayerViewModel> repositoryProvider;

  public final Provider<NavigationController> userProvider;

  public final Provider<HostActionRequired> appProvider;

  /**
   * The NavigationController comes from a CatalogControllerProvider passed as its concrete type;
   * replacing it needs another Provider of NavigationController.
   */
  public ListFactory(Provider<PlayerViewModel> repositoryProvider,
      CatalogControllerProvider userProvider, Provider<HostActionRequired> appProvider) {
    this.repositoryProvider = repositoryProvider;
    this.userProvider = userProvider;
    this.appProvider = appProvider;
  }

  @Override
  public UserEventsListenerHandler get() {
    PlayerViewModel playerViewModel = repositoryProvider.get();
    NavigationController navigationController = userProvider.get();
    HostActionRequired hostActionRequired = appProvider.get();
    return new UserEventsListenerHandler(playerViewModel, navigationController, hostActionRequired);
  }
}
