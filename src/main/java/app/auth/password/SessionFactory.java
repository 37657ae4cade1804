/*
 * Builds a PasswordFormViewModel from four providers each time get() is called. The constructor
 * keeps three providers it is given and fixes the validators provider to the shared
 * DefaultProviderFactory instance. get() then resolves every provider once per call and passes the
 * results to the view model.
 */
package app.auth.password;

import analytics2.AnalyticsTracker;
import app.context2.DefaultProviderFactory;
import app.context2.Validators;
import app.feature.AccountService;
import app.ui.compat.ResourceDelegateProvider;
import di.ContextProvider;
import javax.inject.Provider;

public final class SessionFactory implements kf.d_2 {
    public final Provider<AnalyticsTracker> analyticsProvider;
    public final Provider<AccountService> cmProvider;
    public final Provider<Validators> sessionProvider;
    public final Provider<ResourceDelegateProvider> userProvider;

    /**
     * The parameters are raw Provider types, so a provider of the wrong type is only caught when
     * get() assigns its result, as a ClassCastException. The first argument becomes userProvider,
     * the second cmProvider and the third analyticsProvider.
     */
    public SessionFactory(ContextProvider contextProvider, Provider provider, Provider provider2) {
        app.context2.DefaultProviderFactory defaultProviderFactory = DefaultProviderFactory.SingletonHolder.INSTANCE;
        this.userProvider = contextProvider;
        this.cmProvider = provider;
        this.analyticsProvider = provider2;
        this.sessionProvider = defaultProviderFactory;
    }

    @Override 
    public Object get() {
        ResourceDelegateProvider resourceDelegateProvider = this.userProvider.get();
        AccountService accountService = this.cmProvider.get();
        AnalyticsTracker analyticsTracker = this.analyticsProvider.get();
        Validators app = this.sessionProvider.get();
        // The constructor argument order (account, validators, analytics, resources) differs from
        // the order the providers are resolved above.
        return new PasswordFormViewModel(accountService, app, analyticsTracker, resourceDelegateProvider);
    }
}
