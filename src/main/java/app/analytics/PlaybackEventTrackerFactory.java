package app.analytics;

import app.coroutines.AppCoroutineDispatchers;

import di.Factory;

import events.EventQueue;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Builds the MuxEventDispatcher of one Mux session: it adds events to the session's queue from
 * the app's top-level scope, on the main dispatcher.
 */
public final class PlaybackEventTrackerFactory implements Factory {
    public final Provider<EventQueue> eventBusProvider;

    public final Provider<CoroutineScope> topLevelScopeProvider;

    public final Provider<AppCoroutineDispatchers> dispatchersProvider;

    public PlaybackEventTrackerFactory(Provider eventBusProvider,
                                       Provider topLevelScopeProvider,
                                       Provider dispatchersProvider) {
        this.eventBusProvider = eventBusProvider;
        this.topLevelScopeProvider = topLevelScopeProvider;
        this.dispatchersProvider = dispatchersProvider;
    }

    @Override
    public Object get() {
        return new MuxEventDispatcher(
                eventBusProvider.get(),
                topLevelScopeProvider.get(),
                dispatchersProvider.get());
    }
}
