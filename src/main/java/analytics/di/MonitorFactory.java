package analytics.di;

import androidx.activity.m_2;

import app.analytics.PlayerSnapshot;
import app.analytics.UserStateTracker;
import app.mux.MuxDataBuilder;
import app.session.identity.SessionIdentity;
import app.session.state.AppInfoProvider;

import runtime.Intrinsics;

import customer.CustomerData;
import customer.CustomerDefaults;
import customer.CustomerKeys;
import customer.CustomerSessionData;
import customer.CustomerViewData;

import debug.DebugSettings;

import di.ContextProvider;

import events.EventQueue;

import javax.inject.Provider;

import monitoring.MuxSession;

import registry.SessionHandle;
import registry.SessionRegistry;

import tracking.TrackingMuxConfig;

/**
 * Builds the MuxSession for one viewing session and queues it on the event queue.
 */
public final class MonitorFactory implements di.Factory {

    public final m_2 activity;

    public final Provider<TrackingMuxConfig> muxConfigProvider;

    public final Provider<PlayerSnapshot> muxValuesProvider;

    public final Provider<AppInfoProvider> appInfoProvider;

    public final Provider<MuxDataBuilder> customerDataProvider;

    public final Provider<EventQueue> eventBusProvider;

    public MonitorFactory(m_2 activity,
                          ContextProvider muxConfigProvider,
                          Provider<PlayerSnapshot> muxValuesProvider,
                          ContextProvider appInfoProvider,
                          Provider<MuxDataBuilder> customerDataProvider,
                          Provider<EventQueue> eventBusProvider) {
        this.activity = activity;
        this.muxConfigProvider = muxConfigProvider;
        this.muxValuesProvider = muxValuesProvider;
        this.appInfoProvider = appInfoProvider;
        this.customerDataProvider = customerDataProvider;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public Object get() {
        m_2 activity = this.activity;
        TrackingMuxConfig muxConfig = this.muxConfigProvider.get();
        PlayerSnapshot muxPlayerValues = this.muxValuesProvider.get();
        AppInfoProvider appInfo = this.appInfoProvider.get();
        MuxDataBuilder muxCustomerDataParser = this.customerDataProvider.get();
        EventQueue muxEventBus = this.eventBusProvider.get();

        // This is only a null check, and activity is otherwise unused.
        activity.getClass();

        // Each resolved dependency is checked by name, so a null provider result fails here.
        Intrinsics.checkParameter(muxConfig, "muxConfig");
        Intrinsics.checkParameter(muxPlayerValues, "muxPlayerValues");
        Intrinsics.checkParameter(appInfo, "appInfo");
        Intrinsics.checkParameter(muxCustomerDataParser, "muxCustomerDataParser");
        Intrinsics.checkParameter(muxEventBus, "muxEventBus");


        // The session key combines the app name with the creation time.
        String sessionId = appInfo.getAppName() + "+" + System.currentTimeMillis();
        // The current user is read once. Its userId, plan and profileId fill the entries below.
        SessionIdentity user = UserStateTracker.toUserInfo(muxCustomerDataParser.userSource.repository.getCurrentUser());
        CustomerKeys keys = new CustomerKeys();

        // Each value is added only when non-null, so an absent field leaves no entry.
        String it = muxCustomerDataParser.muxConfig.environmentKey;
        if (it != null) {
            keys.data.put(it, "ake");
        }

        String name = muxCustomerDataParser.appInfo.getPlayerName();
        if (name != null) {
            keys.data.put(name, "pnm");
        }

        String version = muxCustomerDataParser.appInfo.getPlayerVersion();
        if (version != null) {
            keys.data.put(version, "pve");
        }

        String userId = user.userId;
        if (userId != null) {
            keys.data.put(userId, "uusid");
        }

        String plan = user.plan;
        if (plan != null) {
            keys.data.put(plan, "ypyid");
        }

        CustomerSessionData customerSessionData = new CustomerSessionData();
        // The chain requires getSession() to be non-null. Only the id itself may be null.
        String sdkSessionId = muxCustomerDataParser.sessionSource.getSession().getId();
        if (sdkSessionId != null) {
            customerSessionData.data.put(sdkSessionId, "xseid");
        }

        CustomerViewData viewer = new CustomerViewData();
        String profileId = user.profileId;
        if (profileId != null) {
            viewer.data.put(profileId, "c1");
        }


        // Each session gets its own new CustomerDefaults.
        CustomerData data = new CustomerData(keys, new CustomerDefaults(), customerSessionData, viewer);
        MuxSession session = new MuxSession(muxPlayerValues, sessionId, data);
        // Every session is created with sessionEnabled false, whatever the config says.
        session.sessionEnabled = false;

        // In debug mode a session already registered under the same key is switched off.
        if (muxConfig.debug) {
            // debugEnabled is set through the class, so it is static and affects every later
            // session. The older session is also deactivated.
            SessionHandle info = SessionRegistry.sessions.get(session.key);
            if (info != null) {
                DebugSettings.debugEnabled = true;
                info.state.active = false;
            }
        }

        // Queued whether or not debug is on. The same instance is then returned.
        muxEventBus.add(session);

        return session;
    }
}
