/*
 * Builds an AuthRequirement from the AccountService that the provider returns at each get() call,
 * so the requirement receives a resolved instance rather than the provider.
 */
package app.di.feature;

import app.feature.AccountService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthRequirementFactory implements Factory {

    public final Provider<AccountService> accountServiceProvider;

    public AuthRequirementFactory(Provider<AccountService> provider) {
        this.accountServiceProvider = provider;
    }

    @Override
    public Object get() {
        AccountService accountService = this.accountServiceProvider.get();
        return new AuthRequirement(accountService);
    }
}
