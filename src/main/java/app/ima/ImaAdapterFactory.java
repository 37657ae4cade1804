package app.ima;

import ima.ImaAdsErrorListener;
import player.di.PlayerDependencies;

/**
 * Factory of the IMA ad error listener of one player session. Each get() builds a new listener
 * bound to the session's dependencies.
 */
public final class ImaAdapterFactory implements kf.d_2<ImaAdsErrorListener> {
    public final vg.a_2<PlayerDependencies> argsProvider;

    public ImaAdapterFactory(vg.a_2<PlayerDependencies> argsProvider) {
        this.argsProvider = argsProvider;
    }

    @Override
    public ImaAdsErrorListener get() {
        return new ImaAdsErrorListener(this.argsProvider.get());
    }
}
