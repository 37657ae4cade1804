/*
 * Builds a SingleAssetSource from eleven dependencies on each get() call. The constructor takes
 * ten providers; the eleventh, the elapsed-time source, is fixed to the shared
 * SimpleProviderFactory instance. get() resolves every provider except itemsProvider, which is
 * passed on unresolved so SingleAssetSource controls when a PositionChangeListener is obtained.
 * Because the parameters are raw types, a wrongly wired provider shows up only at get() as a
 * ClassCastException.
 */
package app.playback2;

import app.context2.ElapsedTimeKt;
import app.context2.SimpleProviderFactory;
import app.coroutines.AppCoroutineDispatchers;
import com.google.android.exoplayer2.ExoPlayer;
import app.player.exo.ExoAssetSession;
import app.player.exo.PlaybackGate;
import app.player.exo.PlaybackInfoParser;
import app.playback.PlaybackEventSource;
import kotlinx.coroutines.CoroutineScope;
import di.ContextProvider;
import dagger.internal.Factory;
import javax.inject.Provider;
import java.util.List;
import java.util.Set;
import player.config.PlaybackOption;

public final class ModelFactory implements Factory {
    public final Provider<PlaybackInfoParser> modelProvider;
    public final Provider<PlaybackGate> mapperProvider;
    public final Provider<CoroutineScope> clientProvider;
    public final Provider<AppCoroutineDispatchers> cacheProvider;
    public final Provider<List<? extends PlaybackOption>> listProvider;
    public final Provider<PlaybackEventSource> configProvider;
    public final Provider<PositionChangeListener> itemsProvider;
    public final Provider<ExoAssetSession> stateProvider;
    public final Provider<ElapsedTimeKt> sourceProvider;
    public final Provider<Set<Object>> setProvider;
    public final Provider<ExoPlayer> resourceProvider;

    /**
     * Parameters map to fields out of declaration order. provider2 becomes configProvider,
     * provider3 the ExoPlayer resourceProvider, provider4 listProvider and provider5
     * mapperProvider. contextProvider becomes cacheProvider, contextProvider2 setProvider,
     * provider7 itemsProvider and provider8 stateProvider.
     */
    public ModelFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, ContextProvider contextProvider, ContextProvider contextProvider2, Provider provider7, Provider provider8) {
        this.modelProvider = provider;
        this.configProvider = provider2;
        this.resourceProvider = provider3;
        this.listProvider = provider4;
        this.mapperProvider = provider5;
        this.clientProvider = provider6;
        this.cacheProvider = contextProvider;
        this.setProvider = contextProvider2;
        this.sourceProvider = SimpleProviderFactory.SingletonHolder.INSTANCE;
        this.itemsProvider = provider7;
        this.stateProvider = provider8;
    }

    @Override 
    public Object get() {
        PlaybackInfoParser playbackInfoParser = this.modelProvider.get();
        PlaybackEventSource playbackEventSource = this.configProvider.get();
        ExoPlayer playbackEngine = this.resourceProvider.get();
        List<? extends PlaybackOption> list = this.listProvider.get();
        PlaybackGate playbackGate = this.mapperProvider.get();
        CoroutineScope coroutineScope = this.clientProvider.get();
        AppCoroutineDispatchers appCoroutineDispatchers = this.cacheProvider.get();
        Set<Object> set = this.setProvider.get();
        ElapsedTimeKt elapsedTimeKt = this.sourceProvider.get();
        // Only the provider is handed over, not an instance, so how often and when get() is called
        // on it is up to SingleAssetSource.
        Provider<PositionChangeListener> positionChangeListener = this.itemsProvider;
        ExoAssetSession exoAssetSession = this.stateProvider.get();
        // The argument order differs from the field declaration order, so keep it aligned with
        // SingleAssetSource's constructor when you edit this.
        return new SingleAssetSource(playbackInfoParser, playbackEventSource, playbackEngine, list, playbackGate, coroutineScope, appCoroutineDispatchers, set, elapsedTimeKt, positionChangeListener, exoAssetSession);
    }
}
