/*
 * Builds a new AuthenticationStorage on each get call. It uses the Context that the injected
 * contextProvider supplies at that moment.
 */
package cache;

import android.content.Context;

public final class ContextFactory implements kf.d_2<AuthenticationStorage> {
    public final vg.a_2<Context> contextProvider;

    public ContextFactory(vg.a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AuthenticationStorage get() {
        Context context = contextProvider.get();
        return new AuthenticationStorage(context);
    }
}
