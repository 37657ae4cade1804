/*
 * Each get() takes a fresh session from the injected provider and hands it to the static
 * resolveFromSession, which code already holding a session can call directly.
 */
package app.config5;

import app.data.SdkLibraryAccess;
import app.feature.AccountService;
import javax.inject.Provider;

/**
 * Resolves the [AccountService] library from the session on every get().
 */
public final class AccountServiceProvider implements vg.a_2<AccountService> {
    public final Provider<SdkLibraryAccess> provider;

    public AccountServiceProvider(Provider<SdkLibraryAccess> sessionProvider) {
        this.provider = sessionProvider;
    }

    /**
     * The session finds the library by its class; nothing is cached here, so each call looks it up
     * again.
     */
    public static AccountService resolveFromSession(SdkLibraryAccess session) {
        AccountService accountService = session.findLibrary(AccountService.class);
        lb.BundleUtils.requireNonNull(accountService);
        return accountService;
    }

    @Override
    public AccountService get() {
        return resolveFromSession(provider.get());
    }
}
