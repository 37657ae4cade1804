/*
 * Passes AuthRequirementFactory as a Provider to each new UserDependencyProvider; each get() on
 * that provider fetches an AccountService and returns a new AuthRequirement.
 */
package app.di.feature;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserDependencyProviderFactory implements di.Factory<UserDependencyProvider> {

    public final Provider<AuthRequirement> authRequirementProvider;

    public UserDependencyProviderFactory(AuthRequirementFactory authRequirementFactory) {
        this.authRequirementProvider = authRequirementFactory;
    }

    @Override
    public UserDependencyProvider get() {
        Provider<AuthRequirement> provider = this.authRequirementProvider;
        return new UserDependencyProvider(provider);
    }
}
