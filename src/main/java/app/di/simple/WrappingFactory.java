/*
 * Builds an AssetInfoUpdater from the DefaultAssetInfoSource provider. The source reaches the
 * updater as a dagger.Lazy made by ProviderUtils, not as an instance resolved here.
 */
package app.di.simple;

import di.Factory;
import di.ProviderUtils;
import javax.inject.Provider;

public final class WrappingFactory implements Factory<AssetInfoUpdater> {

  public final Provider<DefaultAssetInfoSource> delegateProvider;

  public WrappingFactory(Provider<DefaultAssetInfoSource> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  @Override
  public AssetInfoUpdater get() {
    dagger.Lazy<DefaultAssetInfoSource> provider = ProviderUtils.asProvider(delegateProvider);
    return new AssetInfoUpdater(provider);
  }
}
