/*
 * Fetches a PlaybackRequestUseCase from the injected provider and wraps it in a new
 * ProcessRetrievingBasicPlayback on each call. ProviderBindingRequirementFactory accepts a
 * Provider of this result type.
 */
package app.di.feature;

import app.asset.resolver.PlaybackRequestUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProcessRetrievingBasicPlaybackFactory implements Factory<ProcessRetrievingBasicPlayback> {

    public final Provider<PlaybackRequestUseCase> playbackRequestUseCaseProvider;

    public ProcessRetrievingBasicPlaybackFactory(Provider<PlaybackRequestUseCase> provider) {
        this.playbackRequestUseCaseProvider = provider;
    }

    @Override
    public ProcessRetrievingBasicPlayback get() {
        // Unlike ProcessRetrievingPlaybackFactory, this factory accepts any Provider rather than
        // PlaybackRequestUseCaseFactory.
        PlaybackRequestUseCase playbackRequestUseCase = this.playbackRequestUseCaseProvider.get();
        return new ProcessRetrievingBasicPlayback(playbackRequestUseCase);
    }
}
