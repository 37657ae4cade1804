package analytics;

import app.analytics2.AnalyticsApi;
import di.Factory;
import javax.inject.Provider;

/**
 * Builds a new PromotionsTracker on each get, reporting through the session's analytics API.
 */
public final class AnalyticsSessionFactory implements Factory<PromotionsTracker> {
    public final Provider<AnalyticsApi> analyticsApiProvider;

    @SuppressWarnings("unchecked")
    public AnalyticsSessionFactory(Provider analyticsApiProvider) {
        this.analyticsApiProvider = analyticsApiProvider;
    }

    @Override
    public PromotionsTracker get() {
        return new PromotionsTracker(analyticsApiProvider.get());
    }
}
