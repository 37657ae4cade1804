/*
 * DI factory that builds a new UserStoreHolder from a user cache and an ErrorView on each get().
 */
package account.user;

import app.callback.ErrorView;
import cache.UserCache;
import di.ContextProvider;
import di.Factory;
import javax.inject.Provider;

public final class UserInfoFactory implements Factory {
    public final Provider<ErrorView> loginProvider;
    public final Provider<UserCache> userCacheProvider;

    /**
     * Arguments are positional: the raw provider becomes the cache source and the context provider
     * the ErrorView source, and the types are checked only when get() runs.
     */
    public UserInfoFactory(Provider provider, ContextProvider contextProvider) {
        this.userCacheProvider = provider;
        this.loginProvider = contextProvider;
    }

    @Override
    public Object get() {
        return create(this.userCacheProvider.get(), this.loginProvider.get());
    }

    private final UserStoreHolder create(UserCache userCache, ErrorView errorView) {
        return new UserStoreHolder(userCache, errorView);
    }
}
