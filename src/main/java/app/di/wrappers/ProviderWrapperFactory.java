/*
 * Creates a new ProductPeriodFormatter on every get(). The ResourceDelegateProvider is resolved
 * again each time, so the formatter receives whatever instance the binding supplies.
 */
package app.di.wrappers;

import app.config5.SessionAnalyticsProvider;
import app.ui.compat.ResourceDelegateProvider;
import di.Factory;
import javax.inject.Provider;

public final class ProviderWrapperFactory implements Factory<ProductPeriodFormatter> {

  public final Provider<ResourceDelegateProvider> delegateProvider;

  public ProviderWrapperFactory(
      Provider<ResourceDelegateProvider> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  @Override
  public ProductPeriodFormatter get() {
    ResourceDelegateProvider resourceDelegateProvider = delegateProvider.get();
    return new ProductPeriodFormatter(resourceDelegateProvider);
  }
}
