/*
 * Holds seven providers and, on each get(), resolves every one of them and passes the results to a
 * new PlayerEventTracker. No tracker is cached, so two calls give two trackers, and they share
 * only what the providers themselves hand out.
 */
package app.analytics;

import app.context2.DeviceInfo;

import di.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import media.playback.events.PlayerEvents;
import media.playback.events.PlayerHost;

/**
 * Builds the PlayerEventTracker of one Mux session, which turns the session's player and ad events
 * into Mux events.
 */
public final class AnalyticsStateFactory implements Factory {
    public final Provider<PlayerEvents> playerEventsProvider;

    public final Provider<CoroutineScope> scopeProvider;

    public final Provider<PlayerSnapshot> snapshotProvider;

    public final Provider<PlayerHost> playerApiProvider;

    public final Provider<bf.f> muxStatsProvider;

    public final Provider<MuxEventDispatcher> dispatcherProvider;

    public final Provider<DeviceInfo> deviceInfoProvider;

    /**
     * The parameters are raw Provider types, and each is stored unchecked in its typed field. A
     * provider of the wrong type is therefore not caught here, only later when get() casts its
     * value.
     */
    public AnalyticsStateFactory(Provider playerEventsProvider,
                                 Provider scopeProvider,
                                 Provider snapshotProvider,
                                 Provider playerApiProvider,
                                 Provider muxStatsProvider,
                                 Provider dispatcherProvider,
                                 Provider deviceInfoProvider) {
        this.playerEventsProvider = playerEventsProvider;
        this.scopeProvider = scopeProvider;
        this.snapshotProvider = snapshotProvider;
        this.playerApiProvider = playerApiProvider;
        this.muxStatsProvider = muxStatsProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    @Override
    public Object get() {
        // Each provider is called exactly once per get(), in field order. The tracker is returned
        // as Object, so callers must cast it to PlayerEventTracker.
        return new PlayerEventTracker(
                playerEventsProvider.get(),
                scopeProvider.get(),
                snapshotProvider.get(),
                playerApiProvider.get(),
                muxStatsProvider.get(),
                dispatcherProvider.get(),
                deviceInfoProvider.get());
    }
}
