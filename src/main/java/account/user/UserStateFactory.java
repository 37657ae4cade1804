/*
 * DI factory that assembles a new UserSubscriptionUseCase from a user cache, a refresh use case, a
 * subscription repository and a clock. The repository source is a ProductRepositoryFactory, so
 * each get() also builds a fresh SubscriptionRepository. The clock comes from a fixed singleton
 * provider.
 */
package account.user;

import app.factory3.Clock;
import app.factory3.ServiceFactory;
import cache.UserCache;
import di.Factory;
import javax.inject.Provider;

public final class UserStateFactory implements Factory {
    public final Provider<Clock> clockProvider;
    public final Provider<SubscriptionRepository> subscriptionRepositoryProvider;
    public final Provider<UserCache> userCacheProvider;
    public final Provider<UserRefreshUseCase> refreshUseCaseProvider;

    public UserStateFactory(Provider provider, Provider provider2, ProductRepositoryFactory productRepositoryFactory) {
        ServiceFactory serviceFactory = ServiceFactory.SingletonHolder.INSTANCE;
        this.userCacheProvider = provider;
        this.refreshUseCaseProvider = provider2;
        this.subscriptionRepositoryProvider = productRepositoryFactory;
        this.clockProvider = serviceFactory;
    }

    @Override
    public Object get() {
        // Java evaluates these arguments left to right, so the providers are queried in the order
        // cache, refresh use case, repository, clock.
        return create(this.userCacheProvider.get(), this.refreshUseCaseProvider.get(), this.subscriptionRepositoryProvider.get(), this.clockProvider.get());
    }

    private final UserSubscriptionUseCase create(UserCache userCache, UserRefreshUseCase userRefreshUseCase, SubscriptionRepository subscriptionRepository, Clock clock) {
        return new UserSubscriptionUseCase(userCache, userRefreshUseCase, subscriptionRepository, clock);
    }
}
