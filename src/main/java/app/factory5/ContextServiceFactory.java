/*
 * Dependency-injection factory that builds a ConfigRepository from a Context, a ConfigController
 * and a ConfigService, each fetched from its own Provider.
 */
package app.factory5;

import android.content.Context;

import app.config.ConfigController;
import di.Factory;
import no.tv2.android.lib.data.sumo.config.ConfigService;
import javax.inject.Provider;

public final class ContextServiceFactory implements Factory {
    public final Provider<Context> contextProvider;
    /**
     * Supplies the ConfigController given to the repository as its second argument.
     */
    public final Provider<ConfigController> loggerProvider;
    public final Provider<ConfigService> configServiceProvider;

    public ContextServiceFactory(Provider<Context> provider,
                                          Provider<ConfigController> provider2,
                                          Provider<ConfigService> provider3) {
        this.contextProvider = provider;
        this.loggerProvider = provider2;
        this.configServiceProvider = provider3;
    }


    @Override
    public Object get() {
        // Each call builds a new repository and queries all three providers again, in argument
        // order, so whatever they return at that moment is used.
        return new ConfigRepository(
                   contextProvider.get(),
                          loggerProvider.get(),
                          configServiceProvider.get());
    }
}
