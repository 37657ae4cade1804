package app.startup;

import analytics2.AnalyticsTracker;
import app.cast2.CastApi;
import app.repository.CastController;
import javax.inject.Provider;

/**
 * What the cast component built by MediaCastPlayerLibrary hands out to the rest of the app: the
 * cast api, the cast controller and the (possibly null) analytics tracker, each as a provider.
 */
public interface CastComponentHolder {
    Provider<CastApi> getCastApi();

    Provider<CastController> getCastController();

    Provider<AnalyticsTracker> getAnalyticsTracker();
}
