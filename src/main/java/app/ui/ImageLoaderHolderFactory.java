package app.ui;

import androidx.fragment.app.Fragment;
import app.glide2.FragmentImageLoaderFactory;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Gives the image loader of the injected fragment, bound to that fragment's lifecycle. The
 * fragment is read from the provider on every get(), so it must be attached by then. The module
 * argument only ties the binding to its component.
 */
public final class ImageLoaderHolderFactory implements Factory<ImageLoaderHolder> {
    /** One factory for the whole app, so Glide's URL loader is registered once. */
    private static final FragmentImageLoaderFactory LOADERS = new FragmentImageLoaderFactory();

    public final Object module;
    public final Provider<? extends Fragment> fragmentProvider;

    public ImageLoaderHolderFactory(Object module, Provider<? extends Fragment> fragmentProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public ImageLoaderHolder get() {
        return new ImageLoaderHolder(LOADERS.createFor(fragmentProvider.get()));
    }
}
