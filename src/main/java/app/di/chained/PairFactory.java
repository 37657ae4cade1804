package app.di.chained;

import app.coroutines.AppCoroutineDispatchers;
import di.Factory;
import javax.inject.Provider;
import network.NetworkService;

/**
 * Builds a new SlidesStateUseCase on each get, from one network service and one dispatcher set.
 */
public final class PairFactory implements Factory<SlidesStateUseCase> {

  public final Provider<NetworkService> networkProvider;

  /**
   * Despite the name, this supplies AppCoroutineDispatchers.
   */
  public final Provider<AppCoroutineDispatchers> tokenProvider;

  public PairFactory(Provider<NetworkService> networkProvider,
      Provider<AppCoroutineDispatchers> tokenProvider) {
    this.networkProvider = networkProvider;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public SlidesStateUseCase get() {
    NetworkService networkService = networkProvider.get();
    AppCoroutineDispatchers appCoroutineDispatchers = tokenProvider.get();
    return new SlidesStateUseCase(networkService, appCoroutineDispatchers);
  }
}
