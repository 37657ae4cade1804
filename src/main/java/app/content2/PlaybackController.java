package app.content2;

import app.ai.AiService;
import app.factories.ProfileStateRepository;
import di.Factory;
import javax.inject.Provider;

/**
 * Builds a new ContentUseCase on every get(), reading the profile state repository, the AI service
 * and the content mapper in its constructor order. Nothing is cached here.
 */
public final class PlaybackController implements Factory<ContentUseCase> {
    public final Provider<ProfileStateRepository> profileStateProvider;
    public final Provider<AiService> aiServiceProvider;
    public final Provider<ContentApiMapper> contentMapperProvider;

    public PlaybackController(Provider<ProfileStateRepository> profileStateProvider,
                              Provider<AiService> aiServiceProvider,
                              Provider<ContentApiMapper> contentMapperProvider) {
        this.profileStateProvider = profileStateProvider;
        this.aiServiceProvider = aiServiceProvider;
        this.contentMapperProvider = contentMapperProvider;
    }

    @Override
    public ContentUseCase get() {
        return new ContentUseCase(
                profileStateProvider.get(),
                aiServiceProvider.get(),
                contentMapperProvider.get());
    }
}
