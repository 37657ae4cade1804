/*
 * Creates a new AssetTitleResolver on each get() call with no inputs. The Holder instance is built
 * once on first access and reused by dependents such as AssetInfoProviderFactory.
 */
package app.di.feature;

import dagger.internal.Factory;

public final class AssetTitleResolverFactory implements Factory {

    // Shared instance of this stateless factory
    public static final class Holder {
        public static final AssetTitleResolverFactory INSTANCE = new AssetTitleResolverFactory();
    }

    @Override
    public Object get() {
        return new AssetTitleResolver();
    }
}
