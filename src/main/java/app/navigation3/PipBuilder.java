package app.navigation3;

import android.app.Application;
import android.content.Context;

import java.util.Objects;

import analytics2.AnalyticsTracker;
import app.startup2.ApplicationFactory;

/**
 * Stores the Application as its context and returns itself from create(), so further setup can be
 * chained on the same builder.
 */
public final class PipBuilder implements ApplicationFactory {
    public Context context;
    public AnalyticsTracker configuration;

    @Override
    public final Object create(Application application) {
        // A null application fails here with NullPointerException, and any earlier context stays
        // in place.
        Objects.requireNonNull(application);
        context = application;
        return this;
    }
}
