package drabera;

import app.config5.AppDependencies;
import app.factory5.AnalyticsTracker;
import lb.BundleUtils;

public final class SessionProvider implements vg.a_2<AnalyticsTracker> {
    public final AppDependencies owner;

    public SessionProvider(AppDependencies appDependencies) {
        this.owner = appDependencies;
    }

    @Override
    public final AnalyticsTracker get() {
        // getAnalyticsTracker returns an AnalyticsTracker. It is fetched again and checked on every
        // call.
        AnalyticsTracker drmService = this.owner.getAnalyticsTracker();
        BundleUtils.checkNotNull(drmService);
        return drmService;
    }
}
