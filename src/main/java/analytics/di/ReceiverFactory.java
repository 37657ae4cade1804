/*
 * Factory that resolves the player host and a tracking provider on each get() and asks the host's
 * player state to create a coordinator bound to that provider. The activity is only dereferenced,
 * as a null check.
 */
package analytics.di;

import androidx.fragment.app.c1_2;

import app.content.ContentRepositoryFactory;
import app.content.MuxTrackingProvider;

import runtime.Intrinsics;

import di.Factory;

import javax.inject.Provider;

import media.playback.events.PlayerHost;

public final class ReceiverFactory implements Factory {
    public final c1_2 activity;

    public final Provider<PlayerHost> playerProvider;

    public final Provider<MuxTrackingProvider> receiverProvider;

    public ReceiverFactory(c1_2 activity, Provider<PlayerHost> playerProvider, ContentRepositoryFactory receiverProvider) {
        this.activity = activity;
        this.playerProvider = playerProvider;
        this.receiverProvider = receiverProvider;
    }

    @Override
    public Object get() {
        c1_2 activity = this.activity;
        PlayerHost playerApi = this.playerProvider.get();
        MuxTrackingProvider receiver = this.receiverProvider.get();

        activity.getClass();

        Intrinsics.checkParameter(playerApi, "playerApi");
        Intrinsics.checkParameter(receiver, "receiver");

        // Each call returns whatever createCoordinator builds, and this factory keeps no reference
        // to it.
        return playerApi.getPlayerState().createCoordinator(receiver);
    }
}
