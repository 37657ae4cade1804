/*
 * Builds a fresh ProfilesCache on every get call. It fetches the Context first and then the Codec
 * from the two injected sources, so the cache is always built from their current values.
 */
package cache;

import android.content.Context;

import serialization2.Codec;

public final class StoreFactory implements kf.d_2<ProfilesCache> {
    public final vg.a_2<Context> contextProvider;
    public final vg.a_2<Codec> settingsProvider;

    /**
     * The given provider serves as the codec provider.
     */
    public StoreFactory(vg.a_2<Context> contextProvider, vg.a_2<Codec> settingsProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public ProfilesCache get() {
        Context context = contextProvider.get();
        Codec codec = settingsProvider.get();
        return new ProfilesCache(context, codec);
    }
}
