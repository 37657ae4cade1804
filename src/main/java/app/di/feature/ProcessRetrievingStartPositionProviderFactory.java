/*
 * Creates a ProcessRetrievingStartPositionProvider that holds ProcessResolvingConfigFactory as its
 * Provider. Each get() on it builds a new ProcessResolvingConfig after fetching an AccountService,
 * so config resolution happens on demand.
 */
package app.di.feature;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProcessRetrievingStartPositionProviderFactory implements di.Factory<ProcessRetrievingStartPositionProvider> {

    public final Provider<ProcessResolvingConfig> resolvingConfigProvider;

    public ProcessRetrievingStartPositionProviderFactory(ProcessResolvingConfigFactory resolvingConfigFactory) {
        this.resolvingConfigProvider = resolvingConfigFactory;
    }

    @Override
    public ProcessRetrievingStartPositionProvider get() {
        Provider<ProcessResolvingConfig> provider = this.resolvingConfigProvider;
        return new ProcessRetrievingStartPositionProvider(provider);
    }
}
