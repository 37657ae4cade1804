package app.analytics;

import di.Factory;

import javax.inject.Provider;

import media.playback.events.PlayerHost;

/**
 * Builds the PlayerSnapshot that one Mux session reads the player's state from. Each get() makes a
 * new snapshot of the session's PlayerHost.
 */
public final class PlayerSnapshotFactory implements Factory {
    public final Provider<PlayerHost> playerApiProvider;

    public PlayerSnapshotFactory(Provider<PlayerHost> playerApiProvider) {
        this.playerApiProvider = playerApiProvider;
    }

    @Override
    public Object get() {
        return new PlayerSnapshot(playerApiProvider.get());
    }
}
