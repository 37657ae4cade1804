/*
 * Each get() resolves all seven providers at that moment and builds a new controller from their
 * values, so controllers share an object only when a provider itself returns a shared one.
 */
package analytics;

import android.content.Context;
import app.analytics2.AnalyticsApi;
import app.context2.DeviceInfo;
import app.glide.generated.StringFormatter;
import app.model.Setup;
import app.session.state.AppInfoProvider;
import di.Factory;
import javax.inject.Provider;

/**
 * Builds the AnalyticsController from the context, the setup, the session's app info, the device
 * info, the string resources, the promotions tracker and the session's analytics API.
 */
public final class AnalyticsControllerFactory implements Factory<AnalyticsController> {
    public final Provider<Context> contextProvider;
    public final Provider<Setup> setupProvider;
    public final Provider<AppInfoProvider> appInfoProvider;
    public final Provider<DeviceInfo> deviceInfoProvider;
    public final Provider<StringFormatter> stringsProvider;
    public final Provider<PromotionsTracker> promotionsTrackerProvider;
    public final Provider<AnalyticsApi> analyticsApiProvider;

    /**
     * Raw Providers are stored in typed fields unchecked; a provider of the wrong type is not
     * caught here but fails with ClassCastException when get() passes its value on.
     */
    @SuppressWarnings("unchecked")
    public AnalyticsControllerFactory(Provider contextProvider, Provider setupProvider,
            Provider appInfoProvider, Provider deviceInfoProvider, Provider stringsProvider,
            Provider promotionsTrackerProvider, Provider analyticsApiProvider) {
        this.contextProvider = contextProvider;
        this.setupProvider = setupProvider;
        this.appInfoProvider = appInfoProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.stringsProvider = stringsProvider;
        this.promotionsTrackerProvider = promotionsTrackerProvider;
        this.analyticsApiProvider = analyticsApiProvider;
    }

    @Override
    public AnalyticsController get() {
        // Providers are called left to right in the constructor's parameter order, so any work
        // they do happens in that order.
        return new AnalyticsController(contextProvider.get(), setupProvider.get(),
                appInfoProvider.get(), deviceInfoProvider.get(), stringsProvider.get(),
                promotionsTrackerProvider.get(), analyticsApiProvider.get());
    }
}
