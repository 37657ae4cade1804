/*
 * Supplies an EventsLifecycleObserver wrapped around a PlayerEventsCoordinator. The coordinator is
 * fetched from the stored provider only when get() runs, not at construction.
 */
package playback.progress;

import di.Factory;
import di.collections.PlayerEventsCoordinator;

import javax.inject.Provider;

import tracking2.EventsLifecycleObserver;

/**
 * Builds the lifecycle observer that starts and stops the given progress tracking.
 */
public final class ProgressTrackingControllerFactory implements Factory<EventsLifecycleObserver> {
    public final Provider<PlayerEventsCoordinator> progressTrackingProvider;

    public ProgressTrackingControllerFactory(Provider progressTrackingProvider) {
        this.progressTrackingProvider = progressTrackingProvider;
    }

    @Override
    public EventsLifecycleObserver get() {
        // Each call asks the provider again and builds a new observer.
        return new EventsLifecycleObserver(progressTrackingProvider.get());
    }
}
