/*
 * Produces a DownloadInfoResolver from the PlaybackItemsParseUseCase the provider returns. Each
 * get() call fetches the use case again and constructs a new resolver around it.
 */
package app.di.feature;

import app.asset.resolver.PlaybackItemsParseUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DownloadInfoResolverFactory implements Factory<DownloadInfoResolver> {

    public final Provider<PlaybackItemsParseUseCase> playbackItemsParseUseCaseProvider;

    public DownloadInfoResolverFactory(Provider<PlaybackItemsParseUseCase> provider) {
        this.playbackItemsParseUseCaseProvider = provider;
    }

    @Override
    public DownloadInfoResolver get() {
        PlaybackItemsParseUseCase playbackItemsParseUseCase = this.playbackItemsParseUseCaseProvider.get();
        return new DownloadInfoResolver(playbackItemsParseUseCase);
    }
}
