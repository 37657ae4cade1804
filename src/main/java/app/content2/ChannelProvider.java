/*
 * Builds a DetailUseCase by combining a profile-state repository with the use cases made by
 * ContentProvider2 and PlayServiceProvider.
 */
package app.content2;

import app.factories.ProfileStateRepository;
import app.factories.ProfileStateRepositoryFactory;
import di.Factory;
import javax.inject.Provider;

public final class ChannelProvider implements Factory {
    public final Provider<ProfileStateRepository> contentRepositoryProvider;
    public final Provider<ContentUseCase> playerProvider;
    public final Provider<PlayableUseCase> playbackProvider;

    public ChannelProvider(ProfileStateRepositoryFactory contentRepositoryProvider, ContentProvider2 playerProvider,
                           PlayServiceProvider playbackProvider) {
        this.contentRepositoryProvider = contentRepositoryProvider;
        this.playerProvider = playerProvider;
        this.playbackProvider = playbackProvider;
    }

    @Override
    public Object get() {

        // Every call builds a new DetailUseCase and calls get on all three providers, so the
        // nested factories also run and hand in a fresh ContentUseCase and a fresh PlayableUseCase
        // each time.
        return new DetailUseCase(contentRepositoryProvider.get(),
                playerProvider.get(),
                playbackProvider.get());
    }
}
