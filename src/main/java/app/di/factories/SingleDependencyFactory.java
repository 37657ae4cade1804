/*
 * Creates a new RegexController for each get call, passing it the ConfigController that the single
 * injected provider returns at that time.
 */
package app.di.factories;

import app.config.ConfigController;

import di.Factory;

import javax.inject.Provider;

public final class SingleDependencyFactory implements Factory {
  public final Provider<ConfigController> dependencyProvider;

  public SingleDependencyFactory(Provider<ConfigController> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public Object get() {
    return new RegexController(dependencyProvider.get());
  }
}
