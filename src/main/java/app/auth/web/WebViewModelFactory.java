/*
 * Builds a new WebViewModel on every get(), handing it the AccountService fetched at that moment
 * from the provider given to the constructor.
 */
package app.auth.web;

import app.feature.AccountService;

public final class WebViewModelFactory implements kf.d_2 {
    public final vg.a_2<AccountService> repositoryProvider;

    public WebViewModelFactory(kf.e_2 contextProvider) {
        this.repositoryProvider = contextProvider;
    }

    @Override
    public Object get() {
        AccountService authRepository = this.repositoryProvider.get();
        return new WebViewModel(authRepository);
    }
}
