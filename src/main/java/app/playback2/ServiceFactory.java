package app.playback2;

import app.dispatch2.PlaybackEngine;
import app.provider.ProviderFactory;
import inject.Provider;

public final class ServiceFactory implements ProviderFactory {
    public final Provider<PlaybackEngine> resourceProvider;

    public ServiceFactory(Provider<PlaybackEngine> provider) {
        this.resourceProvider = provider;
    }

    /**
     * Builds a new PositionChangeListener on each call, using whatever engine the provider returns
     * at that moment.
     */
    @Override 
    public Object get() {
        PlaybackEngine playbackEngine = this.resourceProvider.get();
        return new PositionChangeListener(playbackEngine);
    }
}
