/*
 * Builds a new DefaultLoginViewModel on each get() from seven providers held as fields. Every
 * dependency is fetched from its provider at call time, so whether instances are shared depends
 * only on the providers passed in.
 */
package app.di5;

import analytics2.AnalyticsTracker;
import app.coroutines.AppCoroutineDispatchers;
import app.feature.AccountService;
import app.auth0.Auth0Api;
import session3.ViewingSessionController;
import app.ui.compat.ResourceDelegateProvider;
import di.ContextProvider;
import di.Factory;
import javax.inject.Provider;

public final class ComponentFactory implements Factory {
    public final Provider<AccountService> accountServiceProvider;
    public final Provider<AnalyticsTracker> analyticsTrackerProvider;
    public final Provider<ViewingSessionController> viewingSessionControllerProvider;
    public final Provider<ResourceDelegateProvider> profileStoreProvider;
    public final Provider<LoginResultProcessor> profileRepositoryProvider;
    public final Provider<AppCoroutineDispatchers> dispatchersProvider;
    public final Provider<Auth0Api> resourceDelegatesProvider;

    /**
     * Parameters are raw Provider types stored strictly by position: provider through provider6
     * fill the first six fields in order, and the ContextProvider fills resourceDelegatesProvider.
     * Their generic types are not checked at this assignment, so callers must keep this order.
     */
    public ComponentFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, ContextProvider constantProvider) {
        this.accountServiceProvider = provider;
        this.analyticsTrackerProvider = provider2;
        this.viewingSessionControllerProvider = provider3;
        this.profileStoreProvider = provider4;
        this.profileRepositoryProvider = provider5;
        this.dispatchersProvider = provider6;
        this.resourceDelegatesProvider = constantProvider;
    }

    @Override
    public Object get() {
        // Each call runs all seven providers again, in field order, and passes their results
        // position by position to the view model's constructor.
        return new DefaultLoginViewModel(this.accountServiceProvider.get(), this.analyticsTrackerProvider.get(), this.viewingSessionControllerProvider.get(), this.profileStoreProvider.get(), this.profileRepositoryProvider.get(), this.dispatchersProvider.get(), this.resourceDelegatesProvider.get());
    }
}
