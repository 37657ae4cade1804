/*
 * Produces a PlayerAutomotiveState on every get() from the player view model, a
 * HostActionRequired, a LifecycleComponent and a StringFormatter; MainViewModelFactory obtains
 * that type through controllerProvider.
 */
package player.core;

import app.component2.LifecycleComponent;
import app.config5.LifecycleComponentProvider;
import app.glide.generated.StringFormatter;
import app.player.replay.PlayerViewModel;
import di.Factory;
import javax.inject.Provider;

public final class SessionFactory implements Factory<PlayerAutomotiveState> {

  public final Provider<PlayerViewModel> repositoryProvider;

  public final Provider<HostActionRequired> appProvider;

  public final Provider<LifecycleComponent> cacheProvider;

  public final Provider<StringFormatter> dataProvider;

  /**
   * The LifecycleComponent source is a concrete LifecycleComponentProvider. It is stored as a
   * plain Provider, so get() treats it like the other three.
   */
  public SessionFactory(Provider<PlayerViewModel> repositoryProvider,
      Provider<HostActionRequired> appProvider,
      LifecycleComponentProvider cacheProvider,
      Provider<StringFormatter> dataProvider) {
    this.repositoryProvider = repositoryProvider;
    this.appProvider = appProvider;
    this.cacheProvider = cacheProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public PlayerAutomotiveState get() {
    PlayerViewModel playerViewModel = repositoryProvider.get();
    HostActionRequired hostActionRequired = appProvider.get();
    LifecycleComponent lifecycleComponent = cacheProvider.get();
    // Here the StringFormatter comes from dataProvider, while PlaybackFactory and WatchlistFactory
    // read it through a field named sessionProvider.
    StringFormatter stringFormatter = dataProvider.get();
    return new PlayerAutomotiveState(playerViewModel, hostActionRequired, lifecycleComponent, stringFormatter);
  }
}
