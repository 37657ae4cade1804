/*
 * Creates a new PositionChangeListener around the ExoPlayer from the provider on every get() call,
 * and it caches nothing.
 */
package app.playback2;

import com.google.android.exoplayer2.ExoPlayer;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceFactory implements Factory {
    public final Provider<ExoPlayer> resourceProvider;

    public ServiceFactory(Provider<ExoPlayer> provider) {
        this.resourceProvider = provider;
    }

    @Override 
    public Object get() {
        ExoPlayer playbackEngine = this.resourceProvider.get();
        return new PositionChangeListener(playbackEngine);
    }
}
