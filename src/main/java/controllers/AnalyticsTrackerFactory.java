/*
 * Creates a new AnalyticsTracker on each get and passes it the two providers themselves rather
 * than their collections. The controller set and the features are fetched only when the tracker
 * asks the providers for them.
 */
package controllers;

import app.factory5.AnalyticsTracker;

import java.util.Collection;

import javax.inject.Provider;

/** Builds the controller register from the controller set and the configurable features. */
public final class AnalyticsTrackerFactory implements vg.a_2<AnalyticsTracker> {
    public final Provider<? extends Collection<?>> controllersProvider;
    public final Provider<? extends Collection<?>> featuresProvider;

    public AnalyticsTrackerFactory(Provider<? extends Collection<?>> controllersProvider, Provider<? extends Collection<?>> featuresProvider) {
        this.controllersProvider = controllersProvider;
        this.featuresProvider = featuresProvider;
    }

    @Override
    public AnalyticsTracker get() {
        return new AnalyticsTracker(controllersProvider, featuresProvider);
    }
}
