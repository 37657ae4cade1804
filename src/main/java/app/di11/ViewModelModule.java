/*
 * Builds a new AssetDependencyProvider on each get(), passing it the shared ClockModule instance
 * that the constructor bound as its provider.
 */
package app.di11;

import kf.d_2;

public final class ViewModelModule
implements d_2<AssetDependencyProvider> {
    public final vg.a_2<AssetPlaybackDependency> clockProvider;

    public ViewModelModule() {
        this.clockProvider = ClockModule.ClockHolder.INSTANCE;
    }

    @Override
    public AssetDependencyProvider get() {
        return new AssetDependencyProvider(this.clockProvider);
    }
}
