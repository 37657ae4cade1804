/*
 * Gives each new SessionDependencyProvider the ProcessRetrievingPlaybackFactory as a Provider, so
 * playback processes, each with a fresh PlaybackRequestUseCase fetch, are built only when the
 * session provider asks.
 */
package app.di.feature;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SessionDependencyProviderFactory implements di.Factory<SessionDependencyProvider> {

    public final Provider<ProcessRetrievingPlayback> playbackProvider;

    public SessionDependencyProviderFactory(ProcessRetrievingPlaybackFactory playbackFactory) {
        this.playbackProvider = playbackFactory;
    }

    @Override
    public SessionDependencyProvider get() {
        Provider<ProcessRetrievingPlayback> provider = this.playbackProvider;
        return new SessionDependencyProvider(provider);
    }
}
