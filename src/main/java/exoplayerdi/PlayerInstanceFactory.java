/*
 * Builds a new ExoPlayer on each get() from whatever the providers return at that moment, then
 * launches its setup coroutine and returns the player. The player takes its media source factory
 * from one provider and an ExoTrackSelector built over the context, config API, track manager,
 * scope and playback options. ExoPlayerSetup then runs on the provided scope with the main
 * dispatcher, receiving the same player, the audio attributes and the options list.
 */
package exoplayerdi;

import android.content.Context;

import app.coroutines.AppCoroutineDispatchers;
import app.device2.ConfigApi;
import app.player.di.ExoPlayerSetup;
import app.player.subtitle.ExoTrackSelector;
import app.player.subtitle.TrackManager;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import player.config.PlaybackOption;

/**
 * Builds the session's ExoPlayer over the app's media source factory (DRM, ads, DAI), with the
 * session's track selector on its track manager, and starts
 * ExoPlayerSetup on the player scope, on the main dispatcher the player belongs to.
 */
public final class PlayerInstanceFactory implements kf.d_2 {
    public final vg.a_2<Context> contextProvider;
    public final vg.a_2<MediaSource.Factory> mediaSourceFactoryProvider;
    public final vg.a_2<AudioAttributes> audioAttributesProvider;
    /**
     * Read twice per get(), once for the track selector and once for the setup step; the wildcard
     * list is cast to List<PlaybackOption> unchecked, which erasure lets through at runtime.
     */
    public final vg.a_2<List<? extends PlaybackOption>> listProvider;
    public final vg.a_2<CoroutineScope> scopeProvider;
    public final vg.a_2<AppCoroutineDispatchers> dispatchersProvider;
    public final vg.a_2<ConfigApi> configApiProvider;
    public final vg.a_2<TrackManager> trackManagerProvider;

    /**
     * The providers are only stored here and read inside get(), so constructing the factory builds
     * nothing.
     */
    public PlayerInstanceFactory(kf.e_2 contextProvider, vg.a_2 mediaSourceFactoryProvider, vg.a_2 audioAttributesProvider, vg.a_2 listProvider, vg.a_2 scopeProvider, kf.e_2 dispatchersProvider, vg.a_2 configApiProvider, vg.a_2 trackManagerProvider) {
        this.contextProvider = contextProvider;
        this.mediaSourceFactoryProvider = mediaSourceFactoryProvider;
        this.audioAttributesProvider = audioAttributesProvider;
        this.listProvider = listProvider;
        this.scopeProvider = scopeProvider;
        this.dispatchersProvider = dispatchersProvider;
        this.configApiProvider = configApiProvider;
        this.trackManagerProvider = trackManagerProvider;
    }

    @Override
    public Object get() {
        // The context and scope providers are also read twice, so the selector and the setup each
        // get their own result of get().
        ExoPlayer player = new ExoPlayer.Builder(contextProvider.get())
                .setMediaSourceFactory(mediaSourceFactoryProvider.get())
                .setTrackSelector(new ExoTrackSelector(contextProvider.get(), configApiProvider.get(), trackManagerProvider.get(),
                        scopeProvider.get(), (List<PlaybackOption>) listProvider.get()))
                .build();
        // Audio attributes, prepare and the rate option are applied once the scope runs the step.
        BuildersKt.launch(
                scopeProvider.get(),
                dispatchersProvider.get().getMainDispatcher(),
                CoroutineStart.DEFAULT,
                new ExoPlayerSetup(player, audioAttributesProvider.get(), (List<PlaybackOption>) listProvider.get())
        );
        // The Job from launch is dropped, so get() returns without waiting for the setup, which
        // can be stopped only by cancelling the scope.
        return player;
    }
}
