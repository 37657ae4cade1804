/*
 * Builds a ProviderRequirementBinding around ProcessRetrievingAssetInfoFactory, kept as a Provider
 * so each asset-info process and its fetch use case are created only when the binding requests
 * one.
 */
package app.di.feature;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProviderRequirementBindingFactory implements di.Factory<ProviderRequirementBinding> {

    public final Provider<ProcessRetrievingAssetInfo> assetInfoProvider;

    public ProviderRequirementBindingFactory(ProcessRetrievingAssetInfoFactory assetInfoFactory) {
        this.assetInfoProvider = assetInfoFactory;
    }

    @Override
    public ProviderRequirementBinding get() {
        Provider<ProcessRetrievingAssetInfo> provider = this.assetInfoProvider;
        return new ProviderRequirementBinding(provider);
    }
}
