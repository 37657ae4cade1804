/*
 * DI factory for AuthUseCase: each get() fetches a user service, a gender mapper holder and a
 * password-response mapper, then builds a new use case from them.
 */
package account.user;

import app.di.factories2.EditPasswordResponseMapper;
import app.di.factories2.SecondFactory;
import app.di.factories2.UserGenderMapperHolder;
import app.di.factories2.WrappedFactory;
import di.Factory;
import javax.inject.Provider;
import no.tv2.android.lib.data.sumo.user.UserService;

public final class UserDataFactory implements Factory {
    public final Provider<EditPasswordResponseMapper> userDataMapperProvider;
    public final Provider<UserGenderMapperHolder> userDataProvider;
    public final Provider<UserService> userServiceProvider;

    /**
     * The two constructor providers are raw, so their element types are first checked when get()
     * hands the values to create. The third provider is always the SecondFactory holder instance,
     * whatever the arguments.
     */
    public UserDataFactory(Provider provider, WrappedFactory wrappedFactory) {
        this.userServiceProvider = provider;
        this.userDataProvider = wrappedFactory;
        this.userDataMapperProvider = SecondFactory.Holder.instance;
    }

    @Override
    public Object get() {
        return create(this.userServiceProvider.get(), this.userDataProvider.get(), this.userDataMapperProvider.get());
    }

    private final AuthUseCase create(UserService userService, UserGenderMapperHolder userGenderMapperHolder, EditPasswordResponseMapper consentMapper) {
        return new AuthUseCase(userService, userGenderMapperHolder, consentMapper);
    }
}
