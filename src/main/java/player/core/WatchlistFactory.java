/*
 * Creates a PlaybackDataLoader on every get() from six collaborators: a NavigationController, a
 * StringFormatter, a PluginRegistry, a HostActionRequired, a PlayerDataLoader and a
 * ContentUseCase. It does not request a PlayerViewModel directly.
 */
package player.core;

import app.config5.CatalogControllerProvider;
import app.config5.SessionRecordProvider;
import app.content2.ContentProvider2;
import app.content2.ContentUseCase;
import app.controllers.NavigationController;
import app.factories2.PlayerDataLoader;
import app.glide.generated.StringFormatter;
import di.ContextProvider;
import di.Factory;
import javax.inject.Provider;
import plugin.PluginRegistry;

public final class WatchlistFactory implements Factory<PlaybackDataLoader> {

  public final Provider<NavigationController> userProvider;

  public final Provider<StringFormatter> sessionProvider;

  public final Provider<PluginRegistry> timerProvider;

  public final Provider<HostActionRequired> appProvider;

  public final Provider<PlayerDataLoader> reminderProvider;

  public final Provider<ContentUseCase> watchlistProvider;

  /**
   * Four arguments are concrete provider types stored as typed Provider fields:
   * CatalogControllerProvider, SessionRecordProvider, ContextProvider and ContentProvider2. Each
   * must supply its field's type; for example, SessionRecordProvider has to give the
   * PluginRegistry.
   */
  public WatchlistFactory(CatalogControllerProvider userProvider,
      Provider<StringFormatter> sessionProvider, SessionRecordProvider timerProvider,
      Provider<HostActionRequired> appProvider, ContextProvider reminderProvider,
      ContentProvider2 watchlistProvider) {
    this.userProvider = userProvider;
    this.sessionProvider = sessionProvider;
    this.timerProvider = timerProvider;
    this.appProvider = appProvider;
    this.reminderProvider = reminderProvider;
    this.watchlistProvider = watchlistProvider;
  }

  @Override
  public PlaybackDataLoader get() {
    // All six providers are resolved on every call, so a new loader reuses a collaborator only if
    // that provider returns the same instance.
    NavigationController navigationController = userProvider.get();
    StringFormatter stringFormatter = sessionProvider.get();
    PluginRegistry pluginRegistry = timerProvider.get();
    HostActionRequired hostActionRequired = appProvider.get();
    PlayerDataLoader playerDataLoader = reminderProvider.get();
    ContentUseCase contentUseCase = watchlistProvider.get();
    return new PlaybackDataLoader(navigationController, stringFormatter, pluginRegistry, hostActionRequired, playerDataLoader, contentUseCase);
  }
}
