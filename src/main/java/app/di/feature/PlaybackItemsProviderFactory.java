/*
 * Gives each new PlaybackItemsProvider the ProcessRetrievingStartPositionFactory as a Provider, so
 * start-position processes, each needing an EPG air-time use case, are built only when requested.
 */
package app.di.feature;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlaybackItemsProviderFactory implements di.Factory<PlaybackItemsProvider> {

    public final Provider<ProcessRetrievingStartPosition> startPositionProvider;

    public PlaybackItemsProviderFactory(ProcessRetrievingStartPositionFactory startPositionFactory) {
        this.startPositionProvider = startPositionFactory;
    }

    @Override
    public PlaybackItemsProvider get() {
        Provider<ProcessRetrievingStartPosition> provider = this.startPositionProvider;
        return new PlaybackItemsProvider(provider);
    }
}
