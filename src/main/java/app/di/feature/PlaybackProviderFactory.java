/*
 * Creates a PlaybackProvider that holds the LiveSlotsResolverFactory as its Provider; each get()
 * on it yields a new LiveSlotsResolver built from a freshly fetched tracking use case.
 */
package app.di.feature;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlaybackProviderFactory implements di.Factory<PlaybackProvider> {

    public final Provider<LiveSlotsResolver> liveSlotsResolverProvider;

    public PlaybackProviderFactory(LiveSlotsResolverFactory liveSlotsResolverFactory) {
        this.liveSlotsResolverProvider = liveSlotsResolverFactory;
    }

    @Override
    public PlaybackProvider get() {
        Provider<LiveSlotsResolver> provider = this.liveSlotsResolverProvider;
        return new PlaybackProvider(provider);
    }
}
