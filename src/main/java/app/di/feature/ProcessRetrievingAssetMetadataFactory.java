/*
 * Returns a fresh ProcessRetrievingAssetMetadata on each get() with no inputs.
 * ConfigDependencyProviderFactory reads the Holder instance, which the JVM creates once on first
 * access.
 */
package app.di.feature;

import dagger.internal.Factory;

public final class ProcessRetrievingAssetMetadataFactory implements Factory {

    // Shared instance of this stateless factory
    public static final class Holder {
        public static final ProcessRetrievingAssetMetadataFactory INSTANCE = new ProcessRetrievingAssetMetadataFactory();
    }

    @Override
    public Object get() {
        return new ProcessRetrievingAssetMetadata();
    }
}
