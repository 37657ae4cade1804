/*
 * Creates a new CastController on each get(). The CastContext and CastSessionBundle providers are
 * passed through unresolved, so the controller decides when to read them; the other five are
 * resolved at that moment.
 */
package app.repository;

import com.google.android.gms.cast.framework.CastContext;
import cast.session2.CastSessionBundle;
import app.repository2.CastStateListener;
import cast.session.CastSessionListener;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;
import media.playback.events.PlayerHost;

public final class RepositoryFactory implements Factory {
  public final Provider<CastContext> clientProvider;

  public final Provider<CastSessionBundle> cacheProvider;

  public final Provider<CastStateListener> fetcherProvider;

  public final Provider<CastSessionListener> mapperProvider;

  public final Provider<CastCredentialsUpdater> requestFactoryProvider;

  public final Provider<CoroutineScope> configProvider;

  public final Provider<PlayerHost> storeProvider;

  /**
   * storeProvider is a Dagger InstanceFactory, so every controller built here receives the same
   * PlayerHost instance.
   */
  public RepositoryFactory (Provider clientProvider, Provider cacheProvider,
      Provider fetcherProvider, Provider mapperProvider, Provider requestFactoryProvider,
      Provider configProvider, InstanceFactory storeProvider) {
    this.clientProvider = clientProvider;
    this.cacheProvider = cacheProvider;
    this.fetcherProvider = fetcherProvider;
    this.mapperProvider = mapperProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public Object get() {
    // Only clientProvider and cacheProvider are handed over as providers; the rest are fetched
    // now, once per controller.
    return new CastController(clientProvider, cacheProvider, fetcherProvider.get(), mapperProvider.get(), requestFactoryProvider.get(), configProvider.get(), storeProvider.get());
  }
}
