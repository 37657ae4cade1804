/*
 * Creates a ConfigProcessProvider that holds the shared AdsInfoResolverFactory instance as its
 * provider; every get() on that provider yields a new AdsInfoResolver.
 */
package app.di.feature;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConfigProcessProviderFactory implements di.Factory<ConfigProcessProvider> {

    public final Provider<AdsInfoResolver> adsInfoResolverProvider = AdsInfoResolverFactory.Holder.INSTANCE;

    public ConfigProcessProviderFactory() {}

    @Override
    public ConfigProcessProvider get() {
        Provider<AdsInfoResolver> provider = this.adsInfoResolverProvider;
        return new ConfigProcessProvider(provider);
    }
}
