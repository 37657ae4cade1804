/*
 * Produces a fresh LoginResultProcessor on each get(), fetching an AccountService, an
 * AnalyticsTracker, a ProfileView2 and a ResourceDelegateProvider from the providers supplied at
 * construction.
 */
package app.di5;

import analytics2.AnalyticsTracker;
import app.feature.AccountService;
import app.profile.event.ProfileView2;
import app.ui.compat.ResourceDelegateProvider;
import di.ContextProvider;
import di.Factory;
import javax.inject.Provider;

public final class RepositoryFactory implements Factory {
    public final Provider<AccountService> accountServiceProvider;
    public final Provider<AnalyticsTracker> analyticsTrackerProvider;
    public final Provider<ProfileView2> profileEventSourceProvider;
    public final Provider<ResourceDelegateProvider> profileStoreProvider;

    /**
     * The ContextProvider, third in the list, becomes profileEventSourceProvider, while provider3,
     * the fourth argument, fills profileStoreProvider.
     */
    public RepositoryFactory(Provider provider, Provider provider2, ContextProvider constantProvider, Provider provider3) {
        this.accountServiceProvider = provider;
        this.analyticsTrackerProvider = provider2;
        this.profileEventSourceProvider = constantProvider;
        this.profileStoreProvider = provider3;
    }

    @Override
    public Object get() {
        return new LoginResultProcessor(this.accountServiceProvider.get(), this.analyticsTrackerProvider.get(), this.profileEventSourceProvider.get(), this.profileStoreProvider.get());
    }
}
