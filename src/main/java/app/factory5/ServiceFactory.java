/*
 * Dependency-injection factory that creates a SessionViewModelFactory from a SessionStateHolder, a
 * CoroutineScope and a ConfigApi.
 */
package app.factory5;

import di.Factory;
import kotlinx.coroutines.CoroutineScope;
import session.SessionStateHolder;
import app.device2.ConfigApi;
import javax.inject.Provider;

public final class ServiceFactory implements Factory {
    public final Provider<SessionStateHolder> authProvider;
    /**
     * Holds the CoroutineScope provider; subscriptionProvider below holds the ConfigApi one.
     */
    public final Provider<CoroutineScope> userProvider;
    public final Provider<ConfigApi> subscriptionProvider;

    public ServiceFactory(Provider<SessionStateHolder> authProvider,
                                 Provider<CoroutineScope> b,
                                 Provider<ConfigApi> c) {
        this.authProvider = authProvider;
        this.userProvider = b;
        this.subscriptionProvider = c;
    }




    @Override
    public Object get() {
        // A new instance is built on every call, with the three providers queried in argument
        // order.
        return   new SessionViewModelFactory(
                this.authProvider.get(),
                this.userProvider.get(),
                this.subscriptionProvider.get());
    }
}
