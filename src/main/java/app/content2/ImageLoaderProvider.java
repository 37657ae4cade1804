/*
 * Builds a DownloadsUseCase around the PlayerEvents supplied by a PlayerEventsFactory.
 */
package app.content2;

import app.config5.PlayerEventsFactory;
import di.Factory;
import javax.inject.Provider;
import player.events.PlayerEvents;

public final class ImageLoaderProvider implements Factory {

    public final Provider<PlayerEvents> imageLoaderSourceProvider;

    public ImageLoaderProvider(PlayerEventsFactory imageLoaderSourceProvider) {
        this.imageLoaderSourceProvider = imageLoaderSourceProvider;
    }

    @Override
    public Object get() {

        // Every call creates a new DownloadsUseCase and asks the factory for PlayerEvents again.
        return new DownloadsUseCase(this.imageLoaderSourceProvider.get());
    }
}
