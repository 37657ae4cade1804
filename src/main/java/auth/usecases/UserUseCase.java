/*
 * A dependency-injection factory that resolves the user service and the user controller on each
 * call and wraps them together in a new UserDependencies.
 */
package auth.usecases;

import app.user.UserController;
import di.Factory;
import javax.inject.Provider;
import no.tv2.android.lib.data.sumo.user.UserService;

/**
 * Builds new UserDependencies from the user service and the user controller on each get().
 */
public final class UserUseCase implements Factory<UserDependencies> {
    public final Provider<UserService> userServiceProvider;
    public final Provider<UserController> userControllerProvider;

    /**
     * Raw provider types: a provider of the wrong value type is only caught, as a
     * ClassCastException, inside get().
     */
    public UserUseCase(Provider userServiceProvider, Provider userControllerProvider) {
        this.userServiceProvider = userServiceProvider;
        this.userControllerProvider = userControllerProvider;
    }

    @Override
    public UserDependencies get() {
        return new UserDependencies(userServiceProvider.get(), userControllerProvider.get());
    }
}
