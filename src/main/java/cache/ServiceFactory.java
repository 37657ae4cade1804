/*
 * Builds a new UserCache on every get call. It reads the Context and then the Codec from their own
 * injected sources at call time, so each result reflects whatever those sources currently yield.
 */
package cache;

import android.content.Context;

import serialization2.Codec;

public final class ServiceFactory implements kf.d_2<UserCache> {
    public final vg.a_2<Context> contextProvider;
    public final vg.a_2<Codec> settingsProvider;

    public ServiceFactory(vg.a_2<Context> contextProvider, vg.a_2<Codec> settingsProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final UserCache get() {
        Context context = this.contextProvider.get();
        Codec codec = this.settingsProvider.get();
        return new UserCache(context, codec);
    }
}
