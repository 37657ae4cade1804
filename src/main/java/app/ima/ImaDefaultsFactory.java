package app.ima;

import ima.ImaAdsEventListener;
import player.di.PlayerDependencies;

/**
 * Factory of the IMA ad event listener of one player session. Each get() builds a new listener
 * bound to the session's dependencies.
 */
public final class ImaDefaultsFactory implements kf.d_2<ImaAdsEventListener> {
    public final vg.a_2<PlayerDependencies> argsProvider;

    public ImaDefaultsFactory(vg.a_2<PlayerDependencies> argsProvider) {
        this.argsProvider = argsProvider;
    }

    @Override
    public ImaAdsEventListener get() {
        return new ImaAdsEventListener(this.argsProvider.get());
    }
}
