package app.navigation3;

import analytics2.AnalyticsTracker;
import kf.e_2;

/**
 * Holds the state that PipComponentProvider and PipSupportProvider share: a self reference, a
 * provider bound to this instance, and the value e_2.b builds from the AnalyticsTracker.
 */
public final class PipComponent {
    public final PipComponent self = this;
    /**
     * Field initialisers run before the constructor body, so this provider is created while
     * pipSupportFactory is still null.
     */
    public PipComponentProvider providerFactory = new PipComponentProvider(this);
    public e_2 pipSupportFactory;

    public PipComponent(AnalyticsTracker analyticsTracker) {
        pipSupportFactory = e_2.b(analyticsTracker);
    }
}
