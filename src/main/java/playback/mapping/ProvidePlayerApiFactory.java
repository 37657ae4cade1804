package playback.mapping;

import androidx.activity.m_2;

import app.player2.PlayerApi2;
import app.ui2.PlayerTrackerProgressReporter;

import di.Factory;

import javax.inject.Provider;

/**
 * Provides the player plugin's api: the progress reporter of the given provider, published under
 * PlayerApi2. The module holds nothing.
 */
public final class ProvidePlayerApiFactory implements Factory<PlayerApi2> {
    public final m_2 module;

    public final Provider<PlayerTrackerProgressReporter> playerApiImplProvider;

    public ProvidePlayerApiFactory(m_2 module, Provider playerApiImplProvider) {
        this.module = module;
        this.playerApiImplProvider = playerApiImplProvider;
    }

    @Override
    public PlayerApi2 get() {
        return playerApiImplProvider.get();
    }
}
