package v4;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.LibraryGlideModule;

/**
 * A Glide module that adds components to the registry: Glide calls registerComponents, which hands
 * over to b.
 */
public abstract class d_2 extends LibraryGlideModule {

    public abstract void b(Context context, Glide glide, Registry registry);

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        b(context, glide, registry);
    }
}
