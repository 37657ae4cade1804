/*
 * Produces a PlayerEventsCoordinator on each get(). It reads an AnalyticsTracker and a PlayerHost,
 * takes the PlayerEventsCoordinator2 from the host's player state, and asks it to create a
 * coordinator for the receiver. The tracker only gates the result: when it is null, get() returns
 * null and the receiver provider is never asked for a value.
 */
package app.di.coroutines;

import kf.d_2;

import kotlin.jvm.internal.Intrinsics;

import analytics2.AnalyticsTracker;

import app.glide.TvLibraryUtils;
import app.playback6.PlaybackFeature;
import app.playback6.PlaybackFeatureProvider;

import di.collections.PlayerEventsCoordinator;
import di.collections.PlayerEventsCoordinator2;
import di.collections.PlayerEventsReceiver;

import media.playback.events.PlayerHost;

public final class PlayerApiFactory implements d_2 {
    public final TvLibraryUtils builder;
    public final vg.a_2<AnalyticsTracker> provider;
    public final vg.a_2<PlayerHost> playerApiProvider;
    public final vg.a_2<PlaybackFeature> receiverProvider;

    public PlayerApiFactory(TvLibraryUtils tvLibraryUtils, vg.a_2 provider, vg.a_2 provider2, PlaybackFeatureProvider playbackFeatureProvider) {
        vg.a_2 provider3 = provider;
        vg.a_2 provider4 = provider2;
        vg.a_2 provider5 = playbackFeatureProvider;
        this.builder = tvLibraryUtils;
        this.provider = provider3;
        this.playerApiProvider = provider4;
        this.receiverProvider = provider5;
    }

    @Override
    public final Object get() {
        PlayerEventsCoordinator playerEventsCoordinator;
        TvLibraryUtils tvLibraryUtils = this.builder;
        AnalyticsTracker instance = this.provider.get();
        PlayerHost instance2 = this.playerApiProvider.get();
        // The receiver provider is kept rather than its value, so its get() runs only in the
        // non-null branch below.
        vg.a_2<PlaybackFeature> provider = this.receiverProvider;
        tvLibraryUtils.getClass();
        // A null PlayerHost or receiver provider throws here, even when the tracker is null and
        // nothing would be built.
        Intrinsics.checkNotNullParameter(instance2, "playerApi");
        Intrinsics.checkNotNullParameter(provider, "receiver");
        if (instance != null) {
            PlayerEventsCoordinator2 playerEventsCoordinator2 = instance2.getPlayerState();
            Object obj = provider.get();
            // The receiver value must be non-null, and the cast throws ClassCastException if the
            // PlaybackFeature is not a PlayerEventsReceiver.
            Intrinsics.checkNotNullExpressionValue(obj, "receiver.get()");
            playerEventsCoordinator = playerEventsCoordinator2.createCoordinator((PlayerEventsReceiver) obj);
        } else {
            playerEventsCoordinator = null;
        }
        return playerEventsCoordinator;
    }
}
