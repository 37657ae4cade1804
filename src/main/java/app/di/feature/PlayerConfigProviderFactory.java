/*
 * Builds a PlayerConfigProvider over the ProcessCheckingPlaybackResponseFactory, passed as a
 * Provider so each response-checking process and its two use cases are created only when the
 * PlayerConfigProvider requests one.
 */
package app.di.feature;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlayerConfigProviderFactory implements di.Factory<PlayerConfigProvider> {

    public final Provider<ProcessCheckingPlaybackResponse> playbackResponseProvider;

    public PlayerConfigProviderFactory(ProcessCheckingPlaybackResponseFactory playbackResponseFactory) {
        this.playbackResponseProvider = playbackResponseFactory;
    }

    @Override
    public PlayerConfigProvider get() {
        Provider<ProcessCheckingPlaybackResponse> provider = this.playbackResponseProvider;
        return new PlayerConfigProvider(provider);
    }
}
