/*
 * Builds the per-session object graph from a MainComponent, a fresh activity object, the player
 * events and a session id. Shared inputs come from the parent's public provider fields, while the
 * scope, player snapshot, analytics builder, event queue, monitor, tracker, dispatcher and
 * controller providers are created here. Each provider field must be assigned before the factories
 * that take it, since they receive the value the field holds at that moment.
 */
package analytics.di;

import androidx.activity.m_2;

import app.analytics.AnalyticsStateFactory;
import app.analytics.CategoryState;
import app.analytics.MuxEventDispatcher;
import app.analytics.PlaybackEventTrackerFactory;
import app.analytics.PlayerEventTracker;
import app.analytics.PlayerSnapshot;
import app.analytics.PlayerSnapshotFactory;
import app.mux.ControllerFactory;
import app.mux.HandlerFactory;
import app.mux.MuxDataBuilder;
import app.mux.MuxStateContext;
import app.mux.ServiceFactory;
import kotlinx.coroutines.CoroutineScope;
import di.ContextProvider;
import di.ProviderUtils;
import events.EventQueue;
import javax.inject.Provider;
import media.playback.events.PlayerEvents;

public final class SessionComponent implements SdkPlayerFactory {

    public vg.a_2<CoroutineScope> scopeProvider;

    public vg.a_2<PlayerSnapshot> coroutineScopeProvider;

    public ContextProvider sessionApi;

    public vg.a_2<bf.f> monitorProvider;

    public kf.b_2 sessionBus;

    public vg.a_2<EventQueue> eventBusProvider;

    public vg.a_2<MuxDataBuilder> analyticsProvider;

    public vg.a_2<MuxEventDispatcher> sessionSourceProvider;

    public vg.a_2<PlayerEventTracker> sessionSenderProvider;

    public vg.a_2<MuxStateContext> sessionProvider;

    public SessionComponent(
            MainComponent self,
            m_2 activity,
            PlayerEvents playerEvents,
            Long sessionId
    ) {
        this.scopeProvider = ProviderUtils.provider(
                new ScopeFactory(activity, self.configProvider)
        );

        // This field yields PlayerSnapshot instances built from the parent's player host provider;
        // MonitorFactory and the state factories use it as their snapshot source.
        this.coroutineScopeProvider = ProviderUtils.provider(
                new PlayerSnapshotFactory(self.contextProvider)
        );

        // Created before analyticsProvider because ServiceFactory takes it, and passed to kf.b_2.a
        // below once monitorProvider exists.
        this.sessionBus = new kf.b_2();

        this.analyticsProvider = ProviderUtils.provider(
                new ServiceFactory(
                        self.muxConfigProvider, self.appInfoProvider,
                        this.sessionBus, self.configFilterProvider
                )
        );

        this.eventBusProvider = ProviderUtils.provider(
                new EventBusFactory(activity)
        );

        this.monitorProvider = ProviderUtils.provider(
                new MonitorFactory(
                        activity,
                        self.muxConfigProvider, this.coroutineScopeProvider,
                        self.appInfoProvider, this.analyticsProvider,
                        this.eventBusProvider
                )
        );

        // Must come after monitorProvider is assigned, because CategoryState receives it; the same
        // sessionBus was already given to ServiceFactory and later goes to ControllerFactory.
        kf.b_2.a(this.sessionBus,
                ProviderUtils.provider(new CategoryState(
                        self.configFilterProvider,
                        self.configProvider,
                        this.scopeProvider,
                        this.monitorProvider
                ))
        );

        // Wrapped here because AnalyticsStateFactory is the first factory that needs the player
        // events.
        this.sessionApi = ContextProvider.of(playerEvents);

        this.sessionSenderProvider = ProviderUtils.provider(
                new PlaybackEventTrackerFactory(
                        this.eventBusProvider,
                        self.dispatcherProvider,
                        self.configProvider
                )
        );

        this.sessionSourceProvider = ProviderUtils.provider(
                new AnalyticsStateFactory(
                        this.sessionApi,
                        this.scopeProvider,
                        this.coroutineScopeProvider,
                        self.contextProvider,
                        this.monitorProvider,
                        this.sessionSenderProvider,
                        self.networkFilter
                )
        );

        // The session id reaches the handler factory only through this inline ContextProvider; no
        // field keeps it.
        HandlerFactory serverEngineFactory = new HandlerFactory(
                this.monitorProvider,
                this.analyticsProvider,
                ContextProvider.of(sessionId)
        );

        // ControllerFactory takes nearly every session provider, so it is assigned last.
        this.sessionProvider = ProviderUtils.provider(
                new ControllerFactory(
                        this.sessionBus,
                        this.sessionSourceProvider,
                        this.scopeProvider,
                        this.coroutineScopeProvider,
                        this.monitorProvider,
                        this.sessionSenderProvider,
                        this.eventBusProvider,
                        serverEngineFactory
                )
        );
    }
}
