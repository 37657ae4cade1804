/*
 * Creates a new PlayerCapabilities on each get call, built from the injected Context and a Clock.
 */
package di.providers;

import android.content.Context;

import app.factory3.Clock;
import app.factory3.ServiceFactory;

import di.Factory;

import javax.inject.Provider;

public final class ContextBoundProvider implements Factory<PlayerCapabilities> {
    public final Provider<Context> contextProvider;
    public final Provider<Clock> settingsProvider;

    public ContextBoundProvider(Provider provider) {
        // Only the context provider is injected. The clock provider is always the ServiceFactory
        // singleton, so it cannot be replaced through this constructor.
        ServiceFactory serviceFactory = ServiceFactory.SingletonHolder.INSTANCE;
        this.contextProvider = provider;
        this.settingsProvider = serviceFactory;
    }

    @Override // di.Factory
    public PlayerCapabilities get() {
        Context contextReference = this.contextProvider.get();
        Clock clock = this.settingsProvider.get();
        return new PlayerCapabilities(contextReference, clock);
    }
}
