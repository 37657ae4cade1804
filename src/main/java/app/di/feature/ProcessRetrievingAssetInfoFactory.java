/*
 * Makes a ProcessRetrievingAssetInfo on each get() call from an AssetFetchUseCase fetched through
 * AssetFetchUseCaseFactory. ProviderRequirementBindingFactory's constructor takes this factory, so
 * asset-info processes reach that binding through it.
 */
package app.di.feature;

import app.asset.resolver.AssetFetchUseCase;
import app.asset.resolver.AssetFetchUseCaseFactory;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProcessRetrievingAssetInfoFactory implements Factory {

    public final Provider<AssetFetchUseCase> assetFetchUseCaseProvider;

    public ProcessRetrievingAssetInfoFactory(AssetFetchUseCaseFactory assetFetchUseCaseFactory) {
        this.assetFetchUseCaseProvider = assetFetchUseCaseFactory;
    }

    @Override
    public Object get() {
        AssetFetchUseCase assetFetchUseCase = this.assetFetchUseCaseProvider.get();
        return new ProcessRetrievingAssetInfo(assetFetchUseCase);
    }
}
