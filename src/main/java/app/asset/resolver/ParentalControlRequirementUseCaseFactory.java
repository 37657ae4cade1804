/*
 * Combines the user service and dispatcher providers into a ParentalControlRequirementUseCase.
 * Nothing is held beyond the two providers, and both are resolved on each get().
 */
package app.asset.resolver;

import app.coroutines.AppCoroutineDispatchers;
import dagger.internal.Factory;
import javax.inject.Provider;
import no.tv2.android.lib.data.sumo.user.UserService;

/**
 * Builds a new ParentalControlRequirementUseCase on each get() from the user service and the dispatchers.
 */
public final class ParentalControlRequirementUseCaseFactory implements Factory<ParentalControlRequirementUseCase> {

    public final Provider<UserService> userServiceProvider;
    public final Provider<AppCoroutineDispatchers> dispatchersProvider;

    public ParentalControlRequirementUseCaseFactory(Provider<UserService> userServiceProvider, Provider<AppCoroutineDispatchers> dispatchersProvider) {
        this.userServiceProvider = userServiceProvider;
        this.dispatchersProvider = dispatchersProvider;
    }

    @Override
    public ParentalControlRequirementUseCase get() {
        // The user service is resolved before the dispatchers. Each call builds its own use case,
        // so state kept in one use case is not visible to another.
        return new ParentalControlRequirementUseCase(this.userServiceProvider.get(), this.dispatchersProvider.get());
    }
}
