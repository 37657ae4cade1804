/*
 * Passes its DownloadInfoResolver provider, unresolved, to each new
 * ProcessRetrievingPlaybackProvider, so resolvers and their parse use cases are built when that
 * provider is asked rather than when this factory runs.
 */
package app.di.feature;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProcessRetrievingPlaybackProviderFactory implements di.Factory<ProcessRetrievingPlaybackProvider> {

    public final Provider<DownloadInfoResolver> downloadInfoResolverProvider;

    public ProcessRetrievingPlaybackProviderFactory(Provider<DownloadInfoResolver> provider) {
        this.downloadInfoResolverProvider = provider;
    }

    @Override
    public ProcessRetrievingPlaybackProvider get() {
        Provider<DownloadInfoResolver> provider = this.downloadInfoResolverProvider;
        return new ProcessRetrievingPlaybackProvider(provider);
    }
}
