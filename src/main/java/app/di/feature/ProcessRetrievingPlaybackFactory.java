/*
 * Builds a ProcessRetrievingPlayback from a PlaybackRequestUseCase that
 * PlaybackRequestUseCaseFactory supplies on every get() call. SessionDependencyProviderFactory
 * takes this factory as its Provider, so a new playback process is made per request.
 */
package app.di.feature;

import app.asset.resolver.PlaybackRequestUseCase;
import app.asset.resolver.PlaybackRequestUseCaseFactory;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProcessRetrievingPlaybackFactory implements Factory {

    public final Provider<PlaybackRequestUseCase> playbackRequestUseCaseProvider;

    public ProcessRetrievingPlaybackFactory(PlaybackRequestUseCaseFactory playbackRequestUseCaseFactory) {
        this.playbackRequestUseCaseProvider = playbackRequestUseCaseFactory;
    }

    @Override
    public Object get() {
        PlaybackRequestUseCase playbackRequestUseCase = this.playbackRequestUseCaseProvider.get();
        return new ProcessRetrievingPlayback(playbackRequestUseCase);
    }
}
