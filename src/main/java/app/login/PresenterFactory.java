/*
 * Builds a new LoginViewModel on each get() from four providers. Three are passed in, while the
 * Validators provider is always DefaultProviderFactory's singleton instance, so callers cannot
 * substitute it.
 */
package app.login;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.context2.Validators;
import app.context2.DefaultProviderFactory;

import analytics2.AnalyticsTracker;
import app.ui.compat.ResourceDelegateProvider;
import app.feature.AccountService;

public final class PresenterFactory implements Factory {
  public final Provider<AccountService> accountServiceProvider;

  public final Provider<Validators> sessionProvider;

  public final Provider<AnalyticsTracker> analyticsProvider;

  public final Provider<ResourceDelegateProvider> configProvider;

  public PresenterFactory (Provider accountServiceProvider, Provider analyticsProvider,
      Provider configProvider) {
    // The Validators provider is not a constructor parameter; every PresenterFactory shares this
    // one holder instance.
    DefaultProviderFactory sessionFactory = DefaultProviderFactory.SingletonHolder.INSTANCE;
    this.accountServiceProvider = accountServiceProvider;
    this.sessionProvider = sessionFactory;
    this.analyticsProvider = analyticsProvider;
    this.configProvider = configProvider;
  }

  /**
   * Providers are read in the order the view model's constructor takes them, and nothing is
   * cached, so each call yields a fresh view model.
   */
  @Override
  public Object get() {
    AccountService accountService = accountServiceProvider.get();
    Validators validators = sessionProvider.get();
    AnalyticsTracker analytics = analyticsProvider.get();
    ResourceDelegateProvider config = configProvider.get();
    return new LoginViewModel(accountService, validators, analytics, config);
  }
}
