/*
 * Creates a new NetworkController on every get() call from the Context and the
 * ViewingSessionController that its two sources supply. Nothing is cached, so each call yields a
 * separate instance.
 */
package app.module.context;

import android.content.Context;

import session3.ViewingSessionController;

public final class ContextAndConfigFactory implements kf.d_2 {
    public final vg.a_2<Context> contextProvider;
    public final vg.a_2<ViewingSessionController> configProvider;

    /**
     * configProvider is a provider of the ViewingSessionController.
     */
    public ContextAndConfigFactory(vg.a_2<Context> contextProvider, vg.a_2<ViewingSessionController> configProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Object get() {
        // Both sources are queried on every call, the context first, so their get() results are
        // read fresh each time.
        return new NetworkController(contextProvider.get(), configProvider.get());
    }
}
