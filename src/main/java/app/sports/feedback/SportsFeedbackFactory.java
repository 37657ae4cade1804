/*
 * The constructor keeps a ServiceProviderFactory as a raw provider of repositories, so no
 * repository or collector exists until get() is called.
 */
package app.sports.feedback;

import app.factories.ProfileStateRepository;
import app.factories.ServiceProviderFactory;
import di.Factory;
import javax.inject.Provider;

/**
 * Builds a new SportsFeedbackCollector per get() over the profile state repository.
 */
public final class SportsFeedbackFactory implements Factory<SportsFeedbackCollector> {
    public final Provider<ProfileStateRepository> repositoryProvider;

    @SuppressWarnings("unchecked")
    public SportsFeedbackFactory(ServiceProviderFactory repositoryProvider) {
        // The raw cast always compiles; a factory value that is not a ProfileStateRepository
        // throws ClassCastException only inside get().
        this.repositoryProvider = (Provider) repositoryProvider;
    }

    @Override
    public SportsFeedbackCollector get() {
        return new SportsFeedbackCollector(repositoryProvider.get());
    }
}
