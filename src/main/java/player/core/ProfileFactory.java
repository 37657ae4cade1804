/*
 * Creates a CastStateListener on every get() from the player view model, an AuthRouter and a
 * HostActionRequired; MainViewModelFactory takes a CastStateListener through its stateProvider.
 */
package player.core;

import app.auth2.AuthRouter;
import app.player.replay.PlayerViewModel;
import di.Factory;
import javax.inject.Provider;
import app.library.LibraryStore;

public final class ProfileFactory implements Factory<CastStateListener> {

  public final Provider<PlayerViewModel> repositoryProvider;

  public final Provider<AuthRouter> profileProvider;

  public final Provider<HostActionRequired> appProvider;

  /**
   * A LibraryStore is accepted as the AuthRouter source. MainActivitySubcomponent builds a
   * LibraryStore from the application supplier, and that type must provide AuthRouter to fit this
   * field.
   */
  public ProfileFactory(Provider<PlayerViewModel> repositoryProvider,
      LibraryStore profileProvider,
      Provider<HostActionRequired> appProvider) {
    this.repositoryProvider = repositoryProvider;
    this.profileProvider = profileProvider;
    this.appProvider = appProvider;
  }

  @Override
  public CastStateListener get() {
    PlayerViewModel playerViewModel = repositoryProvider.get();
    AuthRouter authRouter = profileProvider.get();
    HostActionRequired hostActionRequired = appProvider.get();
    return new CastStateListener(playerViewModel, authRouter, hostActionRequired);
  }
}
