/*
 * DI factory that builds a new UserProfileParams from a ConfigApi and a SessionStateUseCase on
 * each get().
 */
package account.user;

import app.device2.ConfigApi;
import di.ContextProvider;
import di.Factory;
import javax.inject.Provider;

public final class UserSessionFactory implements Factory {
    public final Provider<ConfigApi> sessionProvider;
    public final Provider<SessionStateUseCase> settingsProvider;

    /**
     * The second argument is a raw provider. It must yield a SessionStateUseCase, which is checked
     * only when get() passes it to create.
     */
    public UserSessionFactory(ContextProvider contextProvider, Provider provider2) {
        this.sessionProvider = contextProvider;
        this.settingsProvider = provider2;
    }

    @Override
    public Object get() {
        return create(this.sessionProvider.get(), this.settingsProvider.get());
    }

    private final UserProfileParams create(ConfigApi configApi, SessionStateUseCase sessionStateUseCase) {
        return new UserProfileParams(configApi, sessionStateUseCase);
    }
}
