package app.feeds;

import app.content2.FeedUseCase;
import app.content2.RepositoryProvider;
import app.controllers.NavigationController;
import di.Factory;
import javax.inject.Provider;

/**
 * Builds a new FeedViewModel on every get() from the current values of both providers.
 */
public final class AccountProvider implements Factory {
    public final Provider<FeedUseCase> accountSource;
    public final Provider<NavigationController> profileSource;

    @Override
    public Object get() {
        return new FeedViewModel(this.accountSource.get(), this.profileSource.get());
    }

    /**
     * The second provider is raw and is not checked here.
     */
    public AccountProvider(RepositoryProvider provider, Provider provider2) {
        this.accountSource = provider;
        this.profileSource = provider2;
    }
}
