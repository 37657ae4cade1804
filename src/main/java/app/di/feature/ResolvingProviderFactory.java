/*
 * Creates a ResolvingProvider that holds DataSourceRequirementFactory as its Provider; each get()
 * on that provider fetches a PinScreen and wraps it in a new DataSourceRequirement.
 */
package app.di.feature;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ResolvingProviderFactory implements di.Factory<ResolvingProvider> {

    public final Provider<DataSourceRequirement> dataSourceRequirementProvider;

    public ResolvingProviderFactory(DataSourceRequirementFactory dataSourceRequirementFactory) {
        this.dataSourceRequirementProvider = dataSourceRequirementFactory;
    }

    @Override
    public ResolvingProvider get() {
        Provider<DataSourceRequirement> provider = this.dataSourceRequirementProvider;
        return new ResolvingProvider(provider);
    }
}
