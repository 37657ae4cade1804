/*
 * A dependency-injection factory for VerifySessionUseCase that keeps two providers; the mapper is
 * constructed directly rather than injected.
 */
package auth.usecases;

import app.coroutines.AppCoroutineDispatchers;
import app.di.factories2.VerifySessionMapper;
import di.Factory;
import javax.inject.Provider;
import no.tv2.android.lib.data.sumo.user.UserService;

/**
 * Builds a new VerifySessionUseCase, with a new VerifySessionMapper, on each get().
 */
public final class SessionUseCase implements Factory<VerifySessionUseCase> {
    public final Provider<UserService> userServiceProvider;
    public final Provider<AppCoroutineDispatchers> dispatchersProvider;

    /**
     * Raw provider types: a provider of the wrong value type is only caught, as a
     * ClassCastException, when get() runs.
     */
    public SessionUseCase(Provider userServiceProvider, Provider dispatchersProvider) {
        this.userServiceProvider = userServiceProvider;
        this.dispatchersProvider = dispatchersProvider;
    }

    @Override
    public VerifySessionUseCase get() {
        // A fresh mapper per call, so no two use cases share one.
        return new VerifySessionUseCase(userServiceProvider.get(), new VerifySessionMapper(), dispatchersProvider.get());
    }
}
