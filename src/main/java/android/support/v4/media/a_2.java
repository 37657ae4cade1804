package android.support.v4.media;

import androidx.fragment.app.Fragment;
import app.ui.ImageLoaderHolder;
import app.ui.ImageLoaderHolderFactory;
import javax.inject.Provider;

/**
 * Static helper the components share: c gives the image loader of the fragment they inject.
 */
public final class a_2 {

    private a_2() {
    }

    /**
     * The image loader holder of the fragment the provider gives, built on the first get() and kept
     * for the later ones; module (the activity or fragment host) only ties it to the component.
     */
    public static vg.a_2<ImageLoaderHolder> c(Object module, Provider<? extends Fragment> fragmentProvider) {
        return kf.c_2.b(new ImageLoaderHolderFactory(module, fragmentProvider));
    }
}
