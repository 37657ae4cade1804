/*
 * Supplies a new MuxStateContext on every get() call by pulling one value from each of eight
 * injected providers and passing them to its constructor. The values are user state, player
 * events, a coroutine scope, a player snapshot, a bf.f value, the Mux event dispatcher, an event
 * queue and the MuxStateActions built by HandlerFactory. Nothing is cached between calls, so
 * whether parts are shared depends only on what each provider returns.
 */
package app.mux;

import app.analytics.MuxEventDispatcher;
import app.analytics.PlayerEventTracker;
import app.analytics.PlayerSnapshot;
import app.analytics.UserStateTracker;

import events.EventQueue;

public final class ControllerFactory implements kf.d_2 {
    public final vg.a_2<PlayerSnapshot> authProvider;
    public final vg.a_2<PlayerEventTracker> loaderProvider;
    public final vg.a_2<UserStateTracker> managerProvider;
    public final vg.a_2<MuxEventDispatcher> sinkProvider;
    public final vg.a_2<MuxStateActions> controllerProvider;
    public final vg.a_2<kotlinx.coroutines.CoroutineScope> sessionProvider;
    public final vg.a_2<EventQueue> telemetryProvider;
    public final vg.a_2<bf.f> fileProvider;

    /**
     * Parameters arrive in a different order from the field declarations and are loosely typed.
     * The actions provider must be a HandlerFactory, whose get() yields MuxStateActions.
     */
    public ControllerFactory(
            vg.a_2 managerProvider,
            vg.a_2 loaderProvider,
            vg.a_2 sessionProvider,
            vg.a_2 authProvider,
            vg.a_2 fileProvider,
            vg.a_2 sinkProvider,
            vg.a_2 telemetryProvider,
            HandlerFactory controllerProvider) {
        this.managerProvider = managerProvider;
        this.loaderProvider = loaderProvider;
        this.sessionProvider = sessionProvider;
        this.authProvider = authProvider;
        this.fileProvider = fileProvider;
        this.sinkProvider = sinkProvider;
        this.telemetryProvider = telemetryProvider;
        this.controllerProvider = controllerProvider;
    }

    @Override
    public Object get() {
        // Local names do not match provider names. What matters is the argument order
        // MuxStateContext receives: user tracker, event tracker, kotlinx.coroutines.CoroutineScope, snapshot, clock source,
        // dispatcher, queue, actions.
        UserStateTracker cache = managerProvider.get();
        PlayerEventTracker manager = loaderProvider.get();
        kotlinx.coroutines.CoroutineScope assets = sessionProvider.get();
        PlayerSnapshot loader = authProvider.get();
        bf.f provider = fileProvider.get();
        MuxEventDispatcher auth = sinkProvider.get();
        EventQueue sequence = telemetryProvider.get();
        MuxStateActions settings = controllerProvider.get();
        return new MuxStateContext(cache, manager, assets, loader, provider, auth, sequence, settings);
    }
}
