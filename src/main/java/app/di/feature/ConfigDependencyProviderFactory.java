/*
 * Wraps the shared ProcessRetrievingAssetMetadataFactory instance in a new
 * ConfigDependencyProvider on each get(). The provider itself is passed, so metadata objects are
 * created only when it is asked.
 */
package app.di.feature;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConfigDependencyProviderFactory implements di.Factory<ConfigDependencyProvider> {

    public final Provider<ProcessRetrievingAssetMetadata> assetMetadataProvider = ProcessRetrievingAssetMetadataFactory.Holder.INSTANCE;

    public ConfigDependencyProviderFactory() {}

    @Override
    public ConfigDependencyProvider get() {
        Provider<ProcessRetrievingAssetMetadata> provider = this.assetMetadataProvider;
        return new ConfigDependencyProvider(provider);
    }
}
