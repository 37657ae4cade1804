/*
 * Builds a new GlideCacheDeleteController on every get, passing preferences, Context and coroutine
 * scope in that order. The field names do not match the types: schedulerProvider supplies
 * UserPreferences and configProvider supplies the CoroutineScope.
 */
package app.di.factories;

import android.content.Context;

import app.preferences.UserPreferences;

import kotlinx.coroutines.CoroutineScope;

import di.Factory;

import javax.inject.Provider;

public final class GlideCacheDeleteControllerFactory implements Factory {
  public final Provider<UserPreferences> schedulerProvider;

  public final Provider<Context> contextProvider;

  public final Provider<CoroutineScope> configProvider;

  public GlideCacheDeleteControllerFactory(Provider<UserPreferences> schedulerProvider,
      Provider<Context> contextProvider, Provider<CoroutineScope> configProvider) {
    this.schedulerProvider = schedulerProvider;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Object get() {
    return new GlideCacheDeleteController(schedulerProvider.get(), contextProvider.get(), configProvider.get());
  }
}
