package playback.mapping;

import androidx.activity.m_2;

import di.Factory;
import di.collections.PlayerEventsCoordinator;
import di.collections.PlayerEventsReceiver;

import javax.inject.Provider;

import media.playback.events.PlayerHost;

/**
 * Provides the progress tracking: a coordinator on the player host's player state that hands each
 * tracked player to the receiver (the progress tracker provider). The module holds nothing.
 */
public final class ProvideProgressTrackingFactory implements Factory<PlayerEventsCoordinator> {
    public final m_2 module;

    public final Provider<PlayerHost> playerHostProvider;

    public final Provider<PlayerEventsReceiver> receiverProvider;

    public ProvideProgressTrackingFactory(m_2 module, Provider playerHostProvider, Provider receiverProvider) {
        this.module = module;
        this.playerHostProvider = playerHostProvider;
        this.receiverProvider = receiverProvider;
    }

    @Override
    public PlayerEventsCoordinator get() {
        return playerHostProvider.get().getPlayerState().createCoordinator(receiverProvider.get());
    }
}
