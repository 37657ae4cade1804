/*
 * Builds a ConfigRefreshScheduler from a Clock and a ConfigController on each get. The Clock
 * provider is fixed to app.factory3's singleton, so only the ConfigController provider is
 * injected.
 */
package app.di.factories;

import app.config.ConfigController;

import app.factory3.Clock;

import di.Factory;

import javax.inject.Provider;

public final class ServiceFactory implements Factory {
  public final Provider<ConfigController> dependencyProvider;
  
  public final Provider<Clock> serviceProvider;

  public ServiceFactory(Provider<ConfigController> dependencyProvider) {
    this.serviceProvider = app.factory3.ServiceFactory.SingletonHolder.INSTANCE;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public Object get() {
    return new ConfigRefreshScheduler(serviceProvider.get(), dependencyProvider.get());
  }
}
