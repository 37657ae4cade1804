/*
 * Builds one AgillicHelper for dependency injection. Each get() reads all four inputs anew and
 * keeps no instance of its own, so whether two helpers share a service, setup, device info or
 * scope depends only on the providers passed in.
 */
package push;

import agillic.AgillicService;
import app.context2.ContextProviderFactory;
import app.model.Setup;
import di.Factory;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

/**
 * Builds a new AgillicHelper on each get(), from the service, the setup, the device info and the
 * scope its calls run in.
 */
public final class AgillicHelperFactory implements Factory<AgillicHelper> {
    public final Provider<AgillicService> serviceProvider;
    public final Provider<Setup> setupProvider;
    public final ContextProviderFactory deviceInfoFactory;
    public final Provider<CoroutineScope> scopeProvider;

    public AgillicHelperFactory(Provider<AgillicService> serviceProvider, Provider<Setup> setupProvider,
            ContextProviderFactory deviceInfoFactory, Provider<CoroutineScope> scopeProvider) {
        this.serviceProvider = serviceProvider;
        this.setupProvider = setupProvider;
        this.deviceInfoFactory = deviceInfoFactory;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public AgillicHelper get() {
        // The arguments follow the helper constructor's order: service, setup, device info, then
        // scope. The device info comes from deviceInfoFactory.get(), not from a Provider field.
        return new AgillicHelper(serviceProvider.get(), setupProvider.get(),
                deviceInfoFactory.get(), scopeProvider.get());
    }
}
