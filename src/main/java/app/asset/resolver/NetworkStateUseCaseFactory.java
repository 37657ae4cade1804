package app.asset.resolver;

import app.player.api.PlayerApi2;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new NetworkStateUseCase on each get() from the network state API.
 */
public final class NetworkStateUseCaseFactory implements Factory<NetworkStateUseCase> {

    public final Provider<PlayerApi2> networkStateApiProvider;

    public NetworkStateUseCaseFactory(Provider<PlayerApi2> networkStateApiProvider) {
        this.networkStateApiProvider = networkStateApiProvider;
    }

    @Override
    public NetworkStateUseCase get() {
        return new NetworkStateUseCase(this.networkStateApiProvider.get());
    }
}
