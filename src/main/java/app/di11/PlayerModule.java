/*
 * Builds a new LiveDependencyProvider on each get(), passing it the shared ContextModule instance
 * that the constructor bound as its provider.
 */
package app.di11;

import kf.d_2;

public final class PlayerModule
implements d_2<LiveDependencyProvider> {
    public final vg.a_2<LivePlaybackDependency> contextProvider;

    public PlayerModule() {
        this.contextProvider = ContextModule.ContextHolder.INSTANCE;
    }

    @Override
    public LiveDependencyProvider get() {
        return new LiveDependencyProvider(this.contextProvider);
    }
}
