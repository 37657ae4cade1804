/*
 * Dependency-injection factory that creates an AnalyticsTracker from two injected sets, one of
 * ControllerLifecycle and one of ConfigurableFeature objects.
 */
package app.factory5;

import java.util.Set;

import app.component2.ControllerLifecycle;
import app.features.ConfigurableFeature;
import di.Factory;
import javax.inject.Provider;

public final class SessionProviderFactory implements Factory {
    /**
     * Kept as a Provider rather than a Set, because the tracker is handed the provider unchanged.
     */
    public final Provider<Set<ControllerLifecycle>> sessionsProvider;
    public final Provider<Set<ConfigurableFeature>> subscriptionsProvider;
    public SessionProviderFactory(Provider<Set<ControllerLifecycle>> provider, Provider<Set<ConfigurableFeature>> provider2) {
        this.sessionsProvider = provider;
        this.subscriptionsProvider = provider2;
    }

    @Override
    public Object get() {
        // The tracker receives the providers themselves, not their current values.
        return new AnalyticsTracker(this.sessionsProvider, this.subscriptionsProvider);
    }
}
