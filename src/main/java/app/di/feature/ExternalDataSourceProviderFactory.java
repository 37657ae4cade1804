/*
 * Builds an ExternalDataSourceProvider around a ProcessBuildingPlaybackRequestFactory, kept as a
 * Provider so each request-building object, with its four providers, is created only when the data
 * source provider calls get().
 */
package app.di.feature;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ExternalDataSourceProviderFactory implements di.Factory<ExternalDataSourceProvider> {

    public final Provider<ProcessBuildingPlaybackRequest> playbackRequestProvider;

    public ExternalDataSourceProviderFactory(ProcessBuildingPlaybackRequestFactory playbackRequestFactory) {
        this.playbackRequestProvider = playbackRequestFactory;
    }

    @Override
    public ExternalDataSourceProvider get() {
        Provider<ProcessBuildingPlaybackRequest> provider = this.playbackRequestProvider;
        return new ExternalDataSourceProvider(provider);
    }
}
