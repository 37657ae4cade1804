/*
 * Builds a FeedUseCase from a session-profile repository, a FeedCardHelper and an AiService, the
 * same three inputs RecommendationsWorkerInjector wires up by hand for its own FeedUseCase.
 */
package app.content2;

import ageinfo.FeedCardHelper;
import app.ai.AiService;
import app.factories.SessionProfileRepository;
import di.Factory;
import javax.inject.Provider;

public final class RepositoryProvider implements Factory {
    public final Provider<SessionProfileRepository> repositoryProvider;
    public final Provider<FeedCardHelper> clientProvider;
    public final Provider<AiService> configProvider;

    public RepositoryProvider(Provider<SessionProfileRepository> repositoryProvider, Provider<FeedCardHelper> clientProvider,
                              Provider<AiService> configProvider) {
        this.repositoryProvider = repositoryProvider;
        this.clientProvider = clientProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Object get() {

        // Nothing is cached; every call asks each provider again and creates a new FeedUseCase.
        return new FeedUseCase(repositoryProvider.get(),
                clientProvider.get(),
                configProvider.get());
    }
}
