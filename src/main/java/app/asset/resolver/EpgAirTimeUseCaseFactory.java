/*
 * Keeps one provider of the content service and resolves it again every time a use case is built.
 */
package app.asset.resolver;

import dagger.internal.Factory;
import javax.inject.Provider;
import no.tv2.android.lib.data.sumo.base.ContentService;

/**
 * Builds a new EpgAirTimeUseCase on each get() around the content service.
 */
public final class EpgAirTimeUseCaseFactory implements Factory<EpgAirTimeUseCase> {

    public final Provider<ContentService> contentServiceProvider;

    public EpgAirTimeUseCaseFactory(Provider<ContentService> contentServiceProvider) {
        this.contentServiceProvider = contentServiceProvider;
    }

    @Override
    public EpgAirTimeUseCase get() {
        // Returns a new use case per call; whether they share one content service depends on the
        // provider.
        return new EpgAirTimeUseCase(this.contentServiceProvider.get());
    }
}
