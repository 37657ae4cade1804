/*
 * Creates a new ConfigSyncController on each get call. The Context and ConfigController are taken
 * from their providers at that moment, not at construction.
 */
package app.di.factories;

import android.content.Context;

import app.config.ConfigController;

import di.Factory;

import javax.inject.Provider;

public final class ContextCoreFactory implements Factory {
  public final Provider<Context> contextProvider;

  public final Provider<ConfigController> dependencyProvider;

  public ContextCoreFactory(Provider<Context> contextProvider,
      Provider<ConfigController> dependencyProvider) {
    this.contextProvider = contextProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public Object get() {
    return new ConfigSyncController(contextProvider.get(), dependencyProvider.get());
  }
}
