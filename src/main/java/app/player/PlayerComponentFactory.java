/*
 * Assembles a new ExoPlayerEngine on each get() from ten providers. Nine of them are read
 * immediately. The tenth, the ExoPlayerView provider, is passed on as a dagger.Lazy, so the view
 * is only obtained when the engine asks for it. No state is kept between calls apart from the
 * providers themselves.
 */
package app.player;

import android.content.Context;

import app.coroutines.AppCoroutineDispatchers;
import app.playback.PlaybackEventSource;
import app.playback2.AdSourceHolder;

import di.collections.PlayerEventsCoordinator2;

import no.tv2.android.lib.player.exo.view.ExoPlayerView;

public final class PlayerComponentFactory implements kf.d_2 {
    public final vg.a_2<com.google.android.exoplayer2.audio.AudioAttributes> analyticsProvider;
    public final vg.a_2<Context> contextProvider;
    public final vg.a_2<AdSourceHolder> controllerProvider;
    public final vg.a_2<kotlinx.coroutines.CoroutineScope> dataSourceProvider;
    public final vg.a_2<PlaybackEventSource> listenerProvider;
    public final vg.a_2<PlayerEventsCoordinator2> localeProvider;
    public final vg.a_2<AppCoroutineDispatchers> loggerProvider;
    public final vg.a_2<PlayerAdsProvider> providerProvider;
    public final vg.a_2<String> sourceProvider;
    public final vg.a_2<ExoPlayerView> trackProvider;

    /**
     * Parameters map to fields in this order: 1 Context, 2 PlayerEventsCoordinator2, 3
     * PlaybackEventSource, 4 AdSourceHolder, 5 PlayerAdsProvider, 6 ExoPlayerView, 7
     * CoroutineScope, 8 String, 9 AppCoroutineDispatchers, 10 AudioAttributes. The first and ninth
     * are typed kf.e_2 rather than vg.a_2.
     */
    public PlayerComponentFactory(kf.e_2 provider, vg.a_2 provider2, vg.a_2 provider3, vg.a_2 provider4, vg.a_2 provider5, vg.a_2 provider6, vg.a_2 provider7, vg.a_2 provider8, kf.e_2 provider9, vg.a_2 provider10) {
        this.contextProvider = provider;
        this.localeProvider = provider2;
        this.listenerProvider = provider3;
        this.controllerProvider = provider4;
        this.providerProvider = provider5;
        this.trackProvider = provider6;
        this.dataSourceProvider = provider7;
        this.sourceProvider = provider8;
        this.loggerProvider = provider9;
        this.analyticsProvider = provider10;
    }

    @Override
    public Object get() {
        Context context = this.contextProvider.get();
        PlayerEventsCoordinator2 bufferListener = this.localeProvider.get();
        PlaybackEventSource imageProvider = this.listenerProvider.get();
        AdSourceHolder locationHelper = this.controllerProvider.get();
        PlayerAdsProvider preferenceProvider = this.providerProvider.get();
        // Defers the view; a dagger.Lazy fetches its value on the first get() and returns that
        // same value afterwards.
        dagger.Lazy playbackController = kf.c_2.a(this.trackProvider);
        kotlinx.coroutines.CoroutineScope streamingContainer = this.dataSourceProvider.get();
        String str = this.sourceProvider.get();
        AppCoroutineDispatchers appCoroutineDispatchers = this.loggerProvider.get();
        com.google.android.exoplayer2.audio.AudioAttributes trackManager = this.analyticsProvider.get();
        // Arguments are passed in the order they were read, and that order must match the
        // ExoPlayerEngine constructor.
        return new ExoPlayerEngine(context, bufferListener, imageProvider, locationHelper, preferenceProvider, playbackController, streamingContainer, str, appCoroutineDispatchers, trackManager);
    }
}
