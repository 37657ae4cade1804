/*
 * Produces a ProcessRetrievingStartPosition on each get() call from an EpgAirTimeUseCase obtained
 * through EpgAirTimeUseCaseFactory. PlaybackItemsProviderFactory keeps this factory as its
 * Provider and forwards it unresolved.
 */
package app.di.feature;

import app.asset.resolver.EpgAirTimeUseCase;
import app.asset.resolver.EpgAirTimeUseCaseFactory;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProcessRetrievingStartPositionFactory implements Factory {

    public final Provider<EpgAirTimeUseCase> epgAirTimeUseCaseProvider;

    public ProcessRetrievingStartPositionFactory(EpgAirTimeUseCaseFactory epgAirTimeUseCaseFactory) {
        this.epgAirTimeUseCaseProvider = epgAirTimeUseCaseFactory;
    }

    @Override
    public Object get() {
        EpgAirTimeUseCase epgAirTimeUseCase = this.epgAirTimeUseCaseProvider.get();
        return new ProcessRetrievingStartPosition(epgAirTimeUseCase);
    }
}
