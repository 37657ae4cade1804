/*
 * Builds an AdSourceHolder from two unresolved providers. Neither asset source is created here;
 * AdSourceHolder decides which one to obtain and when.
 */
package app.playback2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ViewModelFactory implements Factory {
    public final Provider<SingleAssetSource> firstProvider;
    public final Provider<MultiAssetSource> secondProvider;

    public ViewModelFactory(Provider<SingleAssetSource> provider, Provider<MultiAssetSource> provider2) {
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    @Override 
    public Object get() {
        Provider<SingleAssetSource> singleAssetSource = this.firstProvider;
        Provider<MultiAssetSource> multiAssetSource = this.secondProvider;
        return new AdSourceHolder(singleAssetSource, multiAssetSource);
    }
}
