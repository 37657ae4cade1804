/*
 * Builds a RatingUseCase from an AiService, a session-profile repository and the ContentApiMapper
 * made by ListingProvider.
 */
package app.content2;

import app.ai.AiService;
import app.factories.SessionProfileRepository;
import app.factories.HandleProvider;
import di.Factory;
import javax.inject.Provider;

public final class RecordingProvider implements Factory {
    public final Provider<AiService> configProvider;
    public final Provider<SessionProfileRepository> repositoryProvider;
    public final Provider<ContentApiMapper> clientProvider;

    /**
     * configProvider is raw and unchecked; the HandleProvider and ListingProvider arguments are
     * stored as the repository and mapper providers.
     */
    public RecordingProvider(Provider configProvider, HandleProvider repositoryProvider,
                             ListingProvider clientProvider) {
        this.configProvider = configProvider;
        this.repositoryProvider = repositoryProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public Object get() {

        // Each call returns a new RatingUseCase with a new ContentApiMapper.
        return new RatingUseCase(
                this.configProvider.get(),
                this.repositoryProvider.get(),
                this.clientProvider.get());
    }
}
