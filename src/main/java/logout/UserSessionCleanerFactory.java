/*
 * Part of the logout wiring. The factory holds only the UserService provider, so creating it does
 * no work, and nothing is cached between get() calls.
 */
package logout;

import auth.usecases.UserSessionCleaner;
import di.Factory;
import javax.inject.Provider;
import no.tv2.android.lib.data.sumo.user.UserService;

/**
 * Each get() builds a new UserSessionCleaner on the provider's current UserService.
 */
public final class UserSessionCleanerFactory implements Factory<UserSessionCleaner> {
    public final Provider<UserService> userServiceProvider;

    public UserSessionCleanerFactory(Provider<UserService> provider) {
        this.userServiceProvider = provider;
    }

    @Override
    public UserSessionCleaner get() {
        return new UserSessionCleaner(this.userServiceProvider.get());
    }
}
