/*
 * Produces a ParentalControlRequirement by fetching a ParentalControlRequirementUseCase from its
 * factory on each get() call. Since the use case is resolved eagerly, any failure in building it
 * surfaces here rather than later.
 */
package app.di.feature;

import app.asset.resolver.ParentalControlRequirementUseCase;
import app.asset.resolver.ParentalControlRequirementUseCaseFactory;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ParentalControlRequirementFactory implements Factory {

    public final Provider<ParentalControlRequirementUseCase> parentalControlRequirementUseCaseProvider;

    /**
     * Taking the concrete factory type ties this binding to that use case factory rather than to
     * any Provider.
     */
    public ParentalControlRequirementFactory(ParentalControlRequirementUseCaseFactory parentalControlRequirementUseCaseFactory) {
        this.parentalControlRequirementUseCaseProvider = parentalControlRequirementUseCaseFactory;
    }

    @Override
    public Object get() {
        ParentalControlRequirementUseCase parentalControlRequirementUseCase = this.parentalControlRequirementUseCaseProvider.get();
        return new ParentalControlRequirement(parentalControlRequirementUseCase);
    }
}
