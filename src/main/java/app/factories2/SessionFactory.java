/*
 * Builds a new AssetResultProcessor on each get(), resolving one instance from each of four
 * providers and passing them to its constructor in field order. Nothing is cached here, so
 * repeated get() calls give separate processors unless the providers themselves hand back shared
 * instances.
 */
package app.factories2;

import javax.inject.Provider;
import analytics.AnalyticsController;
import app.glide.generated.StringFormatter;
import app.model.Setup;
import oy.PlayerErrorHandler;
import oy.ViewStateFactory;
import di.Factory;

public final class SessionFactory implements Factory<AssetResultProcessor> {
    public final Provider<PlayerErrorHandler> sourceProvider;

    public final Provider<StringFormatter> sessionProvider;

    public final Provider<AnalyticsController> tokenProvider;

    public final Provider<Setup> clockProvider;

    /**
     * The first argument is a ViewStateFactory and the others are raw Providers. Their element
     * types are not checked at compile time, so a provider yielding the wrong type fails with
     * ClassCastException inside get() rather than here.
     */
    public SessionFactory(
            ViewStateFactory sourceProvider,
            Provider sessionProvider,
            Provider tokenProvider,
            Provider clockProvider) {
        this.sourceProvider = sourceProvider;
        this.sessionProvider = sessionProvider;
        this.tokenProvider = tokenProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public AssetResultProcessor get() {
        // Providers are resolved left to right: error handler, string formatter, analytics
        // controller, then setup. If one of them throws, the providers after it are never called.
        return new AssetResultProcessor(
                sourceProvider.get(),
                sessionProvider.get(),
                tokenProvider.get(),
                clockProvider.get());
    }

}
