/*
 * Assembles a profile provider on demand from three injected providers plus a shared validator
 * instance. Each call to get() pulls fresh values from the account, analytics and resource
 * providers and wraps them in a new ProfileEditPresenterFactory, so no result is cached here.
 */
package data;

import analytics2.AnalyticsTracker;
import app.context2.DefaultProviderFactory;
import app.context2.Validators;
import app.feature.AccountService;
import app.profile.ProfileEditPresenterFactory;
import app.ui.compat.ResourceDelegateProvider;
import di.Factory;
import javax.inject.Provider;
import profile.ProfileProvider;

/**
 * Builds the profile settings source (a ProfileEditPresenterFactory) per get(). Validators come from
 * the shared DefaultProviderFactory instance.
 */
public final class ProfilesRepositoryFactory implements Factory<ProfileProvider> {
    /**
     * Stored as typed providers, but the constructor accepts raw Provider values and assigns them
     * unchecked; a wrong element type surfaces only when get() uses the value.
     */
    public final Provider<AccountService> accountServiceProvider;
    public final Provider<ResourceDelegateProvider> resourceProvider;
    public final Provider<AnalyticsTracker> analyticsProvider;

    /**
     * Parameter order is account, resource, analytics, which differs from the argument order get()
     * passes on, so keep the two in step when adding a dependency.
     */
    public ProfilesRepositoryFactory(Provider accountServiceProvider, Provider resourceProvider, Provider analyticsProvider) {
        this.accountServiceProvider = accountServiceProvider;
        this.resourceProvider = resourceProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public ProfileProvider get() {
        // Arguments go in the order account service, validators, analytics, resource. The
        // validators are read from the process-wide singleton holder and cast to Validators on
        // each call.
        return new ProfileEditPresenterFactory(this.accountServiceProvider.get(), (Validators) DefaultProviderFactory.SingletonHolder.INSTANCE.get(), this.analyticsProvider.get(), this.resourceProvider.get());
    }
}
