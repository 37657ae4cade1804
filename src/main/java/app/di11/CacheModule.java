/*
 * Builds a new ExtendedDependencyProvider on each get(), always handing it the single shared
 * StoreModule instance that the constructor stores as its provider.
 */
package app.di11;

import kf.d_2;

public final class CacheModule
implements d_2<ExtendedDependencyProvider> {
    public final vg.a_2<ExtendedPlaybackDependency> storeProvider;

    public CacheModule() {
        this.storeProvider = StoreModule.StoreHolder.INSTANCE;
    }

    @Override
    public ExtendedDependencyProvider get() {
        return new ExtendedDependencyProvider(this.storeProvider);
    }
}
