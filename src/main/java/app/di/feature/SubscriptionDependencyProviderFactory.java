/*
 * Builds a SubscriptionDependencyProvider that holds ParentalControlRequirementFactory as its
 * Provider. Each get() on it fetches a parental-control use case and wraps it in a new
 * ParentalControlRequirement, so those checks are assembled on demand.
 */
package app.di.feature;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SubscriptionDependencyProviderFactory implements di.Factory<SubscriptionDependencyProvider> {

    public final Provider<ParentalControlRequirement> parentalControlRequirementProvider;

    public SubscriptionDependencyProviderFactory(ParentalControlRequirementFactory parentalControlRequirementFactory) {
        this.parentalControlRequirementProvider = parentalControlRequirementFactory;
    }

    @Override
    public SubscriptionDependencyProvider get() {
        Provider<ParentalControlRequirement> provider = this.parentalControlRequirementProvider;
        return new SubscriptionDependencyProvider(provider);
    }
}
