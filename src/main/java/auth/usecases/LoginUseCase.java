package auth.usecases;

import app.factory3.Clock;
import app.factory3.ServiceFactory;
import di.Factory;
import javax.inject.Provider;

/**
 * Builds a new RefreshScheduler on each get(), on the clock of the shared ServiceFactory instance.
 */
public final class LoginUseCase implements Factory<RefreshScheduler> {
    public final Provider<Clock> clockProvider;

    public LoginUseCase() {
        this.clockProvider = ServiceFactory.SingletonHolder.INSTANCE;
    }

    @Override
    public RefreshScheduler get() {
        return new RefreshScheduler(clockProvider.get());
    }
}
