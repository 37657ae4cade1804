/*
 * Builds a RelatedUseCase from an AiService, a FeedCardHelper, a session-profile repository and
 * coroutine dispatchers.
 */
package app.content2;

import ageinfo.FeedCardHelper;
import ageinfo.ViewModelFactory;
import app.ai.AiService;
import app.coroutines.AppCoroutineDispatchers;
import app.factories.SessionProfileRepository;
import app.factories.HandleProvider;
import di.Factory;
import javax.inject.Provider;

public final class PlaybackProvider implements Factory {
    public final Provider<AiService> configProvider;
    public final Provider<FeedCardHelper> clientProvider;
    public final Provider<SessionProfileRepository> repositoryProvider;
    public final Provider<AppCoroutineDispatchers> trackerProvider;

    /**
     * configProvider and trackerProvider are raw parameters; callers must pass providers of
     * AiService and AppCoroutineDispatchers.
     */
    public PlaybackProvider(Provider configProvider, ViewModelFactory clientProvider,
                            HandleProvider repositoryProvider, Provider trackerProvider) {
        this.configProvider = configProvider;
        this.clientProvider = clientProvider;
        this.repositoryProvider = repositoryProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public Object get() {
        // The four providers are read in field order into locals, but the constructor takes them
        // in a different order, with the AiService moved to the end; keep the argument order below
        // in step with RelatedUseCase if either changes.
        AiService aiService = this.configProvider.get();
        FeedCardHelper feedCardHelper = this.clientProvider.get();
        SessionProfileRepository repository = this.repositoryProvider.get();
        AppCoroutineDispatchers dispatchers = this.trackerProvider.get();
        return new RelatedUseCase(feedCardHelper,
                repository,
                dispatchers,
                aiService);
    }
}
