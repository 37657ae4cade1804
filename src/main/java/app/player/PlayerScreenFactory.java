/*
 * Builds a new ExoPlayerSession on each get(). It reads all eight providers in turn and passes
 * their values straight to the constructor, with no lazy wrapping. The engine, the view creator
 * arguments, the session controller, the scope, the event source, the track manager, the ads
 * provider and the dispatchers are all fetched eagerly on every call.
 */
package app.player;

import app.coroutines.AppCoroutineDispatchers;
import app.player.subtitle.TrackManager;
import app.player.view.ViewCreator;
import app.playback.PlaybackEventSource;

import session3.ViewingSessionController;

public final class PlayerScreenFactory implements kf.d_2 {
    public final vg.a_2<ViewCreator.ViewCreatorArgs> adapterProvider;
    public final vg.a_2<ViewingSessionController> cacheProvider;
    public final vg.a_2<kotlinx.coroutines.CoroutineScope> dataSourceProvider;
    public final vg.a_2<AppCoroutineDispatchers> loggerProvider;
    public final vg.a_2<ExoPlayerEngine> playerProvider;
    public final vg.a_2<PlayerAdsProvider> providerProvider;
    public final vg.a_2<TrackManager> scopeProvider;
    public final vg.a_2<PlaybackEventSource> trackProvider;

    /**
     * Parameters 3 and 8, the ViewingSessionController and AppCoroutineDispatchers providers, are
     * typed kf.e_2; the rest are vg.a_2, and each one lands in the field assigned beside it.
     */
    public PlayerScreenFactory(vg.a_2 provider, vg.a_2 provider2, kf.e_2 provider3, vg.a_2 provider4, vg.a_2 provider5, vg.a_2 provider6, vg.a_2 provider7, kf.e_2 provider8) {
        this.playerProvider = provider;
        this.adapterProvider = provider2;
        this.cacheProvider = provider3;
        this.dataSourceProvider = provider4;
        this.trackProvider = provider5;
        this.scopeProvider = provider6;
        this.providerProvider = provider7;
        this.loggerProvider = provider8;
    }

    @Override
    public Object get() {
        ExoPlayerEngine audioOnly = this.playerProvider.get();
        ViewCreator.ViewCreatorArgs mediaImage = this.adapterProvider.get();
        ViewingSessionController mediaSessionCache = this.cacheProvider.get();
        kotlinx.coroutines.CoroutineScope streamingContainer = this.dataSourceProvider.get();
        PlaybackEventSource listener = this.trackProvider.get();
        TrackManager trackManager = this.scopeProvider.get();
        PlayerAdsProvider playerAdsProvider = this.providerProvider.get();
        AppCoroutineDispatchers appCoroutineDispatchers = this.loggerProvider.get();
        // The eight values go to ExoPlayerSession in the order they were read, which must match
        // its constructor.
        return new ExoPlayerSession(audioOnly, mediaImage, mediaSessionCache, streamingContainer, listener, trackManager, playerAdsProvider, appCoroutineDispatchers);
    }
}
