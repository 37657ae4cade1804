/*
 * Gathers a registration view model's four dependencies from providers: three are handed in, the
 * fourth is fixed at construction, and get() reads each provider once per call.
 */
package app.registration;

import analytics2.AnalyticsTracker;
import app.context2.DefaultProviderFactory;
import app.context2.Validators;
import app.feature.AccountService;
import app.ui.compat.ResourceDelegateProvider;
import javax.inject.Provider;
import registration.RegistrationViewModel;

/**
 * Builds a new RegistrationViewModel, the AccountEditViewModel of the user edit screen, on each
 * get(). Validators always come from the shared DefaultProviderFactory instance, so callers pass
 * only three providers.
 */
public final class RegistrationFactory implements kf.d_2 {
    public final Provider<ResourceDelegateProvider> stringProvider;
    public final Provider<AccountService> accountServiceProvider;
    public final Provider<AnalyticsTracker> analyticsProvider;
    public final Provider<Validators> validatorsProvider;

    /**
     * The parameters are raw Providers, so their element types are not checked here; a provider of
     * the wrong type fails with ClassCastException only when get() assigns its result.
     */
    public RegistrationFactory(Provider stringProvider, Provider accountServiceProvider, Provider analyticsProvider) {
        DefaultProviderFactory validatorsFactory = DefaultProviderFactory.SingletonHolder.INSTANCE;
        this.stringProvider = stringProvider;
        this.accountServiceProvider = accountServiceProvider;
        this.analyticsProvider = analyticsProvider;
        this.validatorsProvider = validatorsFactory;
    }

    @Override
    public Object get() {
        // Every call reads all four providers afresh; the reads follow the RegistrationViewModel
        // constructor's argument order, not the field order.
        AccountService accountService = this.accountServiceProvider.get();
        Validators validators = this.validatorsProvider.get();
        AnalyticsTracker analyticsTracker = this.analyticsProvider.get();
        ResourceDelegateProvider resourceDelegateProvider = this.stringProvider.get();
        return new RegistrationViewModel(accountService, validators, analyticsTracker, resourceDelegateProvider);
    }
}
