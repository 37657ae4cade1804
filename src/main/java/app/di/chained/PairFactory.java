/*
 * Creates a fresh SlidesStateUseCase on every get() from a SubtitleService and the
 * AppCoroutineDispatchers; ChainedFactory takes it as the source of the use case it passes to
 * SlidesViewModel.
 */
package app.di.chained;

import app.coroutines.AppCoroutineDispatchers;
import di.Factory;
import javax.inject.Provider;
import subtitles.SubtitleService;

public final class PairFactory implements Factory<SlidesStateUseCase> {

  public final Provider<SubtitleService> networkProvider;

  public final Provider<AppCoroutineDispatchers> tokenProvider;

  public PairFactory(Provider<SubtitleService> networkProvider,
      Provider<AppCoroutineDispatchers> tokenProvider) {
    this.networkProvider = networkProvider;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public SlidesStateUseCase get() {
    // Both providers are asked on every call, so whether instances are shared depends on how they
    // were bound.
    SubtitleService networkService = networkProvider.get();
    AppCoroutineDispatchers appCoroutineDispatchers = tokenProvider.get();
    return new SlidesStateUseCase(networkService, appCoroutineDispatchers);
  }
}
