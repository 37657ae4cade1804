/*
 * Each get() asks networkComponentProvider for the component and has the module turn it into a
 * builder; the builder has no base URL yet, and Retrofit's build() throws until one is set.
 */
package agillic;

import di.Factory;
import javax.inject.Provider;
import network2.NetworkComponent;
import retrofit2.Retrofit;

/**
 * Gives a new Retrofit builder for the push registration API on each get().
 */
public final class AgillicServiceProvider implements Factory<Retrofit.Builder> {
    public final AgillicApiFactory module;
    public final Provider<NetworkComponent> networkComponentProvider;

    public AgillicServiceProvider(AgillicApiFactory module, Provider<NetworkComponent> networkComponentProvider) {
        this.module = module;
        this.networkComponentProvider = networkComponentProvider;
    }

    @Override
    public Retrofit.Builder get() {
        return module.provideRetrofitBuilder(networkComponentProvider.get());
    }
}
