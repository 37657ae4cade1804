/*
 * Creates a PlayerErrorHandler on every get() from the player view model, a HostActionRequired,
 * the PlayerApi2, a SilentLoginStore, a StringFormatter and an AccountService. SearchFactory
 * requests a provider of PlayerErrorHandler, which this factory can be.
 */
package player.core;

import app.config5.MediaSessionProvider;
import app.config5.PlayerApiProvider;
import app.config5.PlaylistControllerProvider;
import app.controllers.SilentLoginStore;
import app.feature.AccountService;
import app.glide.generated.StringFormatter;
import app.player.api.PlayerApi2;
import app.player.replay.PlayerViewModel;
import di.Factory;
import javax.inject.Provider;

public final class PlaybackFactory implements Factory<PlayerErrorHandler> {

  public final Provider<PlayerViewModel> repositoryProvider;

  public final Provider<HostActionRequired> appProvider;

  public final Provider<PlayerApi2> trackerProvider;

  public final Provider<SilentLoginStore> accountProvider;

  public final Provider<StringFormatter> sessionProvider;

  public final Provider<AccountService> configProvider;

  /**
   * Three arguments arrive as concrete provider classes stored under other element types:
   * PlayerApiProvider supplies the PlayerApi2, PlaylistControllerProvider the SilentLoginStore and
   * MediaSessionProvider the AccountService. Each must provide the type of its field.
   */
  public PlaybackFactory(Provider<PlayerViewModel> repositoryProvider, Provider<HostActionRequired> appProvider,
      PlayerApiProvider trackerProvider, PlaylistControllerProvider accountProvider,
      Provider<StringFormatter> sessionProvider, MediaSessionProvider configProvider) {
    this.repositoryProvider = repositoryProvider;
    this.appProvider = appProvider;
    this.trackerProvider = trackerProvider;
    this.accountProvider = accountProvider;
    this.sessionProvider = sessionProvider;
    this.configProvider = configProvider;
  }

  @Override
  public PlayerErrorHandler get() {
    // Each provider is read once per call, in field order; an exception from any of them aborts
    // construction before the handler exists.
    PlayerViewModel playerViewModel = repositoryProvider.get();
    HostActionRequired hostActionRequired = appProvider.get();
    PlayerApi2 playerApi2 = trackerProvider.get();
    SilentLoginStore silentLoginStore = accountProvider.get();
    StringFormatter stringFormatter = sessionProvider.get();
    AccountService accountService = configProvider.get();
    return new PlayerErrorHandler(playerViewModel, hostActionRequired, playerApi2, silentLoginStore, stringFormatter, accountService);
  }
}
