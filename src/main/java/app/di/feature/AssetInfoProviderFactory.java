/*
 * Builds an AssetInfoProvider around the shared AssetTitleResolverFactory instance, passing the
 * provider rather than a resolver; each get() on that provider yields a fresh AssetTitleResolver.
 */
package app.di.feature;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AssetInfoProviderFactory implements di.Factory<AssetInfoProvider> {

    public final Provider<AssetTitleResolver> assetTitleResolverProvider = AssetTitleResolverFactory.Holder.INSTANCE;

    public AssetInfoProviderFactory() {}

    @Override
    public AssetInfoProvider get() {
        Provider<AssetTitleResolver> provider = this.assetTitleResolverProvider;
        return new AssetInfoProvider(provider);
    }
}
