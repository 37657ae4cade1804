/*
 * Assembles a new AuthViewModel on every get() from an AccountService, an AnalyticsTracker and a
 * ResourceDelegateProvider, each taken from its own provider.
 */
package app.di.triple;

import app.feature.AccountService;
import analytics2.AnalyticsTracker;
import app.ui.compat.ResourceDelegateProvider;
import di.ContextProvider;
import di.Factory;
import javax.inject.Provider;

public final class TripleProviderFactory implements Factory<AuthViewModel> {

  public final Provider<AccountService> configProvider;

  public final Provider<AnalyticsTracker> authProvider;

  public final Provider<ResourceDelegateProvider> clockProvider;

  /**
   * The third argument arrives as a ContextProvider and is stored as the Provider that get() reads
   * for the ResourceDelegateProvider.
   */
  public TripleProviderFactory(Provider<AccountService> configProvider,
      Provider<AnalyticsTracker> authProvider,
      ContextProvider clockProvider) {
    this.configProvider = configProvider;
    this.authProvider = authProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public AuthViewModel get() {
    // Providers are queried in the order of the AuthViewModel constructor parameters, and any
    // exception from one propagates before the view model is built.
    AccountService accountService = configProvider.get();
    AnalyticsTracker analyticsTracker = authProvider.get();
    ResourceDelegateProvider resourceDelegateProvider = clockProvider.get();
    return new AuthViewModel(accountService, analyticsTracker, resourceDelegateProvider);
  }
}
