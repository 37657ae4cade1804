/*
 * Wraps a PlaybackRequestUseCase, fetched from its provider on every get() call, in a new
 * ProcessRetrievingDownload. ContentDependencyProviderFactory takes a Provider of this type and
 * passes it on unresolved.
 */
package app.di.feature;

import app.asset.resolver.PlaybackRequestUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProcessRetrievingDownloadFactory implements Factory<ProcessRetrievingDownload> {

    public final Provider<PlaybackRequestUseCase> playbackRequestUseCaseProvider;

    public ProcessRetrievingDownloadFactory(Provider<PlaybackRequestUseCase> provider) {
        this.playbackRequestUseCaseProvider = provider;
    }

    @Override
    public ProcessRetrievingDownload get() {
        PlaybackRequestUseCase playbackRequestUseCase = this.playbackRequestUseCaseProvider.get();
        return new ProcessRetrievingDownload(playbackRequestUseCase);
    }
}
