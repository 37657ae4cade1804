package app.terms2;

import app.coroutines.AppCoroutineDispatchers;
import app.feature.AccountService;
import auth.terms2.UserAcceptTermsUseCase;
import no.tv2.android.lib.data.sumo.user.UserService;

/**
 * Builds a new UserAcceptTermsUseCase on each get(), over the account, the user service and the
 * dispatchers the providers hold at that moment.
 */
public final class TermsRepositoryFactory implements kf.d_2 {
    public final vg.a_2<AccountService> accountServiceProvider;
    public final vg.a_2<UserService> userServiceProvider;
    public final vg.a_2<AppCoroutineDispatchers> dispatchersProvider;

    public TermsRepositoryFactory(vg.a_2 accountServiceProvider, vg.a_2 userServiceProvider, vg.a_2 dispatchersProvider) {
        this.accountServiceProvider = accountServiceProvider;
        this.userServiceProvider = userServiceProvider;
        this.dispatchersProvider = dispatchersProvider;
    }

    @Override
    public Object get() {
        return new UserAcceptTermsUseCase(this.accountServiceProvider.get(), this.userServiceProvider.get(), this.dispatchersProvider.get());
    }
}
