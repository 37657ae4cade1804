/*
 * Supplies the shared CastContext for the provided Context, or null when Google Play services are
 * unavailable. Null is also returned when getting the shared instance throws a RuntimeException,
 * which is logged instead of propagated.
 */
package app.startup;

import android.content.Context;

import app.castdi.CastModule;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.common.GoogleApiAvailability;
import checks.NullChecks;
import di.ContextProvider;
import di.Factory;
import javax.inject.Provider;
import logging.Logger;

public final class CastContextFactory implements Factory {
    public final CastModule castModule;
    public final Provider<Context> contextProvider;

    public CastContextFactory(CastModule castModule, ContextProvider contextProvider) {
        this.castModule = castModule;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        CastModule castModule = this.castModule;
        Context context = this.contextProvider.get();
        castModule.getClass();
        NullChecks.checkParameter(context, "context");
        // isGooglePlayServicesAvailable returns 0 (ConnectionResult.SUCCESS) only when the
        // services are usable; any other status skips the cast lookup.
        boolean playServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
        CastContext castContext = null;
        if (playServicesAvailable) {
            try {
                castContext = CastContext.getSharedInstance(context);
            } catch (RuntimeException e) {
                Logger.INSTANCE.logErrorWithMessage(e, "Failed to initialize CastContext");
            }
        }
        // Callers must handle null, since both the unavailable path and the failed path return it.
        return castContext;
    }
}
