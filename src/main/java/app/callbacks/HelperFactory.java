/*
 * Creates a new LaunchMyAccountUseCase on every get call from three supplier fields, each read
 * once in declaration order. The AccountService, NavigationController and ConfigController values
 * are passed to the constructor in that order, which must match its parameter order.
 */
package app.callbacks;

import app.config.ConfigController;
import app.controllers.NavigationController;
import app.feature.AccountService;
import app.config5.MediaSessionProvider;

public final class HelperFactory implements kf.d_2 {
  public final vg.a_2<AccountService> clockProvider;

  public final vg.a_2<NavigationController> profileProvider;

  public final vg.a_2<ConfigController> cacheProvider;

  public HelperFactory(MediaSessionProvider clockProvider, vg.a_2 profileProvider, vg.a_2 cacheProvider) {
    this.clockProvider = clockProvider;
    this.profileProvider = profileProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public Object get() {
    AccountService clock = clockProvider.get();
    NavigationController profile = profileProvider.get();
    ConfigController cache = cacheProvider.get();
    return new LaunchMyAccountUseCase(clock, profile, cache);
  }
}
