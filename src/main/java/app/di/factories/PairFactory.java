/*
 * Creates a SessionPreferencesCleaner on each get call. The session state holder and the user data
 * store are both fetched from their providers only when get runs.
 */
package app.di.factories;

import app.context.UserDataStore;

import di.Factory;

import javax.inject.Provider;

import session.SessionStateHolder;

public final class PairFactory implements Factory {
  public final Provider<SessionStateHolder> provider;

  public final Provider<UserDataStore> dataStoreProvider;

  public PairFactory(Provider<SessionStateHolder> provider,
      Provider<UserDataStore> dataStoreProvider) {
    this.provider = provider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public Object get() {
    return new SessionPreferencesCleaner(provider.get(), dataStoreProvider.get());
  }
}
