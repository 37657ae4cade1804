/*
 * Creates a NormeFenUseCase from the current values of two providers each time get() is called.
 * Nothing is cached, so every call asks both providers again.
 */
package normefen;

import app.coroutines.AppCoroutineDispatchers;
import app.query.QueryWrapper;
import di.Factory;
import javax.inject.Provider;
import spons.SponsService;

/**
 * Builds a new NormeFenUseCase per get() over the sponsor-poster service and the dispatchers.
 */
public final class NormeFenProvider implements Factory<NormeFenUseCase> {
    public final Provider<SponsService> serviceProvider;
    public final Provider<AppCoroutineDispatchers> dispatchersProvider;

    /**
     * The raw Provider is stored in a typed field without a check; a provider of another type
     * fails only when get() uses its value.
     */
    @SuppressWarnings("unchecked")
    public NormeFenProvider(QueryWrapper serviceProvider, Provider dispatchersProvider) {
        this.serviceProvider = serviceProvider;
        this.dispatchersProvider = dispatchersProvider;
    }

    @Override
    public NormeFenUseCase get() {
        return new NormeFenUseCase(serviceProvider.get(), dispatchersProvider.get());
    }
}
