/*
 * Creates a SmartNotificationsService from the API and dispatcher providers on each get(). Both
 * providers are asked again on every call, so this factory never hands out the same service twice.
 */
package notifications;

import app.coroutines.AppCoroutineDispatchers;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new SmartNotificationsService on every get() from the API and the dispatchers.
 */
public final class SmartNotificationsServiceFactory implements Factory<SmartNotificationsService> {
    public final Provider<SmartNotificationsApi> apiProvider;
    public final Provider<AppCoroutineDispatchers> dispatchersProvider;

    public SmartNotificationsServiceFactory(Provider<SmartNotificationsApi> apiProvider,
            Provider<AppCoroutineDispatchers> dispatchersProvider) {
        this.apiProvider = apiProvider;
        this.dispatchersProvider = dispatchersProvider;
    }

    /**
     * The providers are read at each call, API first, not when the factory is built.
     */
    @Override
    public SmartNotificationsService get() {
        return new SmartNotificationsService(apiProvider.get(), dispatchersProvider.get());
    }
}
