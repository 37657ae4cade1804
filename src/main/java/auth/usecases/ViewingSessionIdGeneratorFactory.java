/*
 * A dependency-injection factory for ViewingSessionIdGenerator with two constructors. The
 * three-argument one takes every provider. The two-argument one delegates to it, supplying the
 * shared ServiceFactory clock. get() then resolves all three providers on each call.
 */
package auth.usecases;

import app.factory3.Clock;
import app.factory3.ServiceFactory;
import app.session.state.AppInfoProvider;
import di.Factory;
import javax.inject.Provider;
import session3.ViewingSessionController;

/**
 * Builds a new ViewingSessionIdGenerator from the app info, the session manager and the clock on
 * each get().
 */
public final class ViewingSessionIdGeneratorFactory implements Factory<ViewingSessionIdGenerator> {
    public final Provider<AppInfoProvider> appInfoProvider;
    public final Provider<ViewingSessionController> sessionManagerProvider;
    public final Provider<Clock> clockProvider;

    /**
     * Typed providers, unlike the raw ones of the sibling factories, so a mismatched provider is
     * rejected at compile time.
     */
    public ViewingSessionIdGeneratorFactory(Provider<AppInfoProvider> appInfoProvider, Provider<ViewingSessionController> sessionManagerProvider, Provider<Clock> clockProvider) {
        this.appInfoProvider = appInfoProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.clockProvider = clockProvider;
    }

    /** The clock comes from the shared ServiceFactory instance. */
    public ViewingSessionIdGeneratorFactory(Provider<AppInfoProvider> appInfoProvider, Provider<ViewingSessionController> sessionManagerProvider) {
        // Delegation keeps the field assignments in one constructor; a caller can supply its own
        // clock only through the three-argument form.
        this(appInfoProvider, sessionManagerProvider, ServiceFactory.SingletonHolder.INSTANCE);
    }

    @Override
    public ViewingSessionIdGenerator get() {
        // A new generator per call, built from the values the three providers hand out at that
        // moment.
        return new ViewingSessionIdGenerator(appInfoProvider.get(), sessionManagerProvider.get(), clockProvider.get());
    }
}
