/*
 * DI factory that pairs the user service from the context provider with a UserSettingsMapper from
 * the composite factory and builds a new UserRefreshUseCase on each get().
 */
package account.user;

import app.di.factories2.CompositeFactory;
import app.di.factories2.UserSettingsMapper;
import di.ContextProvider;
import di.Factory;
import javax.inject.Provider;
import no.tv2.android.lib.data.sumo.user.UserService;

public final class UserProfileFactory implements Factory {
    public final Provider<UserService> userServiceProvider;
    public final Provider<UserSettingsMapper> userProfileProvider;

    public UserProfileFactory(ContextProvider contextProvider, CompositeFactory compositeFactory) {
        this.userServiceProvider = contextProvider;
        this.userProfileProvider = compositeFactory;
    }

    @Override
    public Object get() {
        // Both providers are queried on every call, so each use case gets whatever they return at
        // that moment.
        return create(this.userServiceProvider.get(), this.userProfileProvider.get());
    }

    private final UserRefreshUseCase create(UserService userService, UserSettingsMapper userSettingsMapper) {
        return new UserRefreshUseCase(userService, userSettingsMapper);
    }
}
