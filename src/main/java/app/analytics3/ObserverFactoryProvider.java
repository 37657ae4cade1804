/*
 * Hands an EventPipelineProvider, typed as a plain Provider, to an ExperimentsProviderFactory.
 * That provider builds a new ProcessExperimentsProvider on each get, so the factory controls how
 * many are made.
 */
package app.analytics3;

import di.Factory;

import javax.inject.Provider;

public final class ObserverFactoryProvider implements Factory<ExperimentsProviderFactory> {
    public final Provider<ProcessExperimentsProvider> sourceProvider;

    public ObserverFactoryProvider(EventPipelineProvider provider) {
        this.sourceProvider = provider;
    }

    @Override
    public ExperimentsProviderFactory get() {
        return new ExperimentsProviderFactory(this.sourceProvider);
    }
}
