/*
 * Builds a new VodDependencyProvider on each get(), passing it the shared ClientModule instance
 * that the constructor bound as its provider.
 */
package app.di11;

import kf.d_2;

public final class NetworkModule
implements d_2<VodDependencyProvider> {
    public final vg.a_2<VodPlaybackDependency> clientProvider;

    public NetworkModule() {
        this.clientProvider = ClientModule.ClientHolder.INSTANCE;
    }

    @Override
    public VodDependencyProvider get() {
        return new VodDependencyProvider(this.clientProvider);
    }
}
