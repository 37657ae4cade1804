/*
 * Creates a PhoneLoginViewModel on each get call. It resolves the resource delegate provider,
 * account service, analytics tracker and viewing session controller in constructor order. Nothing
 * is cached, so each call yields a new view model built from whatever the providers return then.
 */
package app.login2;

import app.feature.AccountService;

import analytics2.AnalyticsTracker;

import app.ui.compat.ResourceDelegateProvider;

import di.Factory;

import javax.inject.Provider;

import session3.ViewingSessionController;

public final class QuadFactory implements Factory {
  public final Provider<ResourceDelegateProvider> firstProvider;

  public final Provider<AccountService> secondProvider;

  public final Provider<AnalyticsTracker> thirdProvider;

  public final Provider<ViewingSessionController> fourthProvider;

  public QuadFactory(Provider<ResourceDelegateProvider> firstProvider,
      Provider<AccountService> secondProvider, Provider<AnalyticsTracker> thirdProvider,
      Provider<ViewingSessionController> fourthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  @Override
  public Object get() {
    return new PhoneLoginViewModel(firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get());
  }
}
