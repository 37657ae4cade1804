/*
 * Wraps the Context from contextProvider in a new AppContextHolder on each get() call. No instance
 * is reused between calls.
 */
package app.module.context;

import android.content.Context;
import app.glide.generated.AppContextHolder;

public final class ContextFactory implements kf.d_2<AppContextHolder> {
    public final vg.a_2<Context> contextProvider;

    public ContextFactory(vg.a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AppContextHolder get() {
        return new AppContextHolder(contextProvider.get());
    }
}
