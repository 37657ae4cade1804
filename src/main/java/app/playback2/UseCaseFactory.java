/*
 * Builds a MultiAssetSource from seven providers, resolving each one on every get() call. The
 * options handler comes in fully resolved, unlike the playback event source that RepositoryFactory
 * wraps lazily. Because the parameters are raw, a wrongly typed provider fails only at get() with
 * a ClassCastException.
 */
package app.playback2;

import app.coroutines.AppCoroutineDispatchers;
import com.google.android.exoplayer2.ExoPlayer;
import app.player.exo.PlaybackGate;
import app.player.exo.PlaybackInfoParser;
import app.playback.PlaybackEventSource;
import kotlinx.coroutines.CoroutineScope;
import di.ContextProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UseCaseFactory implements Factory {
    public final Provider<PlaybackInfoParser> modelProvider;
    public final Provider<PlaybackGate> mapperProvider;
    public final Provider<CoroutineScope> clientProvider;
    public final Provider<AppCoroutineDispatchers> cacheProvider;
    public final Provider<PlaybackEventSource> configProvider;
    public final Provider<PlaybackOptionsHandler> repositoryProvider;
    public final Provider<ExoPlayer> resourceProvider;

    /**
     * provider2 becomes configProvider, provider3 the ExoPlayer resourceProvider, provider4
     * mapperProvider, contextProvider cacheProvider, provider5 repositoryProvider and provider6
     * clientProvider.
     */
    public UseCaseFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, ContextProvider contextProvider, Provider provider5, Provider provider6) {
        this.modelProvider = provider;
        this.configProvider = provider2;
        this.resourceProvider = provider3;
        this.mapperProvider = provider4;
        this.cacheProvider = contextProvider;
        this.repositoryProvider = provider5;
        this.clientProvider = provider6;
    }

    @Override 
    public Object get() {
        PlaybackInfoParser playbackInfoParser = this.modelProvider.get();
        PlaybackEventSource playbackEventSource = this.configProvider.get();
        ExoPlayer playbackEngine = this.resourceProvider.get();
        PlaybackGate playbackGate = this.mapperProvider.get();
        AppCoroutineDispatchers appCoroutineDispatchers = this.cacheProvider.get();
        PlaybackOptionsHandler playbackOptionsHandler = this.repositoryProvider.get();
        CoroutineScope coroutineScope = this.clientProvider.get();
        // The argument order must match MultiAssetSource's constructor, which differs from the
        // field order.
        return new MultiAssetSource(playbackInfoParser, playbackEventSource, playbackEngine, playbackGate, appCoroutineDispatchers, playbackOptionsHandler, coroutineScope);
    }
}
