package account.factories;

import analytics2.AnalyticsTracker;
import app.feature.AccountService;
import app.ui.compat.ResourceDelegateProvider;
import kf.d_2;
import kf.e_2;
import vg.a_2;

/**
 * Builds a new PinAuthViewModel on every get() call from an AccountService, an AnalyticsTracker
 * and a ResourceDelegateProvider, each fetched fresh from the matching field set by the
 * constructor.
 */
public final class AccountServiceFactory implements d_2 {
    public final a_2<AccountService> firstProvider;
    public final a_2<AnalyticsTracker> secondProvider;
    public final a_2<ResourceDelegateProvider> thirdProvider;

    /**
     * The raw arguments are assigned to the typed fields unchecked, so an argument of the wrong
     * type only fails, with ClassCastException, when get() reads from it.
     */
    public AccountServiceFactory(a_2 provider, a_2 provider2, e_2 resourceDelegateProvider) {
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = resourceDelegateProvider;
    }

    @Override
    public Object get() {
        AccountService firstArg = firstProvider.get();
        AnalyticsTracker secondArg = secondProvider.get();
        ResourceDelegateProvider thirdArg = thirdProvider.get();
        return new PinAuthViewModel(firstArg, secondArg, thirdArg);
    }
}
