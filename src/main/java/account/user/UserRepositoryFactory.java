/*
 * DI factory that wraps the user service from its provider in a new UserServiceHolder on each
 * get(); nothing is cached between calls.
 */
package account.user;

import di.Factory;
import javax.inject.Provider;
import no.tv2.android.lib.data.sumo.user.UserService;

public final class UserRepositoryFactory implements Factory {
    public final Provider<UserService> userServiceProvider;

    public UserRepositoryFactory(Provider<UserService> provider) {
        this.userServiceProvider = provider;
    }

    @Override
    public Object get() {
        return create(this.userServiceProvider.get());
    }

    private final UserServiceHolder create(UserService userService) {
        return new UserServiceHolder(userService);
    }
}
