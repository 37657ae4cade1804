/*
 * DI factory that builds a new SessionStateUseCase around a ViewingSessionController each time
 * get() is called; the controller is fetched from the provider on every call, not cached here.
 */
package account.user;

import di.Factory;
import javax.inject.Provider;
import session3.ViewingSessionController;

public final class ProfileFactory implements Factory {
    public final Provider<ViewingSessionController> profileServiceProvider;

    public ProfileFactory(Provider<ViewingSessionController> provider) {
        this.profileServiceProvider = provider;
    }

    @Override
    public Object get() {
        return create(this.profileServiceProvider.get());
    }

    private final SessionStateUseCase create(ViewingSessionController viewingSessionController) {
        return new SessionStateUseCase(viewingSessionController);
    }
}
