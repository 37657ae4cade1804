package app.config5;

import android.content.Context;

public final class ContextHolderProvider implements kf.d_2 {
    public final vg.a_2<Context> contextProvider;

    public ContextHolderProvider(vg.a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Wraps whatever context the provider returns in a new AndroidResources on each call.
     */
    @Override
    public final AndroidResources get() {
        Context appContext = contextProvider.get();

        return new AndroidResources(appContext);
    }
}
