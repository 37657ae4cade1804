/*
 * Builds a PlaybackOptionsHandler on each get() call. The option list, player and coroutine scope
 * are resolved right away. The playback event source is wrapped in a dagger.Lazy instead, so it is
 * not fetched here.
 */
package app.playback2;

import com.google.android.exoplayer2.ExoPlayer;
import app.playback.PlaybackEventSource;
import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Factory;
import di.ProviderUtils;
import javax.inject.Provider;
import java.util.List;
import player.config.PlaybackOption;

public final class RepositoryFactory implements Factory {
    public final Provider<List<? extends PlaybackOption>> listProvider;
    public final Provider<PlaybackEventSource> configProvider;
    public final Provider<CoroutineScope> clientProvider;
    public final Provider<ExoPlayer> resourceProvider;

    /**
     * The second parameter is the player and the third the event source, which differs from the
     * field declaration order.
     */
    public RepositoryFactory(Provider<List<? extends PlaybackOption>> provider, Provider<ExoPlayer> provider2, Provider<PlaybackEventSource> provider3, Provider<CoroutineScope> provider4) {
        this.listProvider = provider;
        this.resourceProvider = provider2;
        this.configProvider = provider3;
        this.clientProvider = provider4;
    }

    @Override 
    public Object get() {
        List<? extends PlaybackOption> list = this.listProvider.get();
        ExoPlayer playbackEngine = this.resourceProvider.get();
        // Wrapping in a Lazy defers resolving the event source until the handler first calls get()
        // on it.
        dagger.Lazy<PlaybackEventSource> lazy = ProviderUtils.lazy(this.configProvider);
        CoroutineScope coroutineScope = this.clientProvider.get();
        return new PlaybackOptionsHandler(list, playbackEngine, lazy, coroutineScope);
    }
}
