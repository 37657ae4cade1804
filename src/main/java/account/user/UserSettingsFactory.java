/*
 * DI factory for UserServiceGateway. It takes the same three inputs as the AuthUseCase factory
 * (user service, gender mapper holder and password-response mapper) and builds a new gateway on
 * each get().
 */
package account.user;

import app.di.factories2.EditPasswordResponseMapper;
import app.di.factories2.SecondFactory;
import app.di.factories2.UserGenderMapperHolder;
import app.di.factories2.WrappedFactory;
import di.Factory;
import javax.inject.Provider;
import no.tv2.android.lib.data.sumo.user.UserService;

public final class UserSettingsFactory implements Factory {
    public final Provider<EditPasswordResponseMapper> userDataMapperProvider;
    public final Provider<UserGenderMapperHolder> userDataProvider;
    public final Provider<UserService> userServiceProvider;

    public UserSettingsFactory(Provider provider, WrappedFactory wrappedFactory) {
        this.userServiceProvider = provider;
        this.userDataProvider = wrappedFactory;
        // Fixed to the SecondFactory holder instance; only the service and gender-mapper sources
        // come from the caller.
        this.userDataMapperProvider = SecondFactory.Holder.instance;
    }

    @Override
    public Object get() {
        return create(this.userServiceProvider.get(), this.userDataProvider.get(), this.userDataMapperProvider.get());
    }

    private final UserServiceGateway create(UserService userService, UserGenderMapperHolder userGenderMapperHolder, EditPasswordResponseMapper consentMapper) {
        return new UserServiceGateway(userService, userGenderMapperHolder, consentMapper);
    }
}
