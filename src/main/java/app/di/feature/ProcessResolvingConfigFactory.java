/*
 * Creates a ProcessResolvingConfig from the AccountService that its provider returns at each get()
 * call. ProcessRetrievingStartPositionProviderFactory takes this factory as its Provider.
 */
package app.di.feature;

import app.feature.AccountService;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

public final class ProcessResolvingConfigFactory implements Factory {

    public final Provider<AccountService> accountServiceProvider;

    public ProcessResolvingConfigFactory(Provider<AccountService> contextProvider) {
        this.accountServiceProvider = contextProvider;
    }

    @Override
    public Object get() {
        AccountService accountService = this.accountServiceProvider.get();
        return new ProcessResolvingConfig(accountService);
    }
}
