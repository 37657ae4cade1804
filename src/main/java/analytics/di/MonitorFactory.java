/*
 * Builds one tracking session per get(): it resolves the configuration, player snapshot, app info,
 * data builder and event queue, fills three key/value containers from app and user data, and wraps
 * them with the snapshot and a time-stamped key into a bf.f. The session is added to the event
 * queue before it is returned. Every optional value is added only when non-null. In debug mode the
 * key is also looked up in SessionRegistry, and a match sets the global debug flag and deactivates
 * the registered session's state.
 */
package analytics.di;

import androidx.activity.m_2;

import app.analytics.PlayerSnapshot;
import app.analytics.UserStateTracker;
import app.mux.MuxDataBuilder;
import app.session.identity.SessionIdentity;
import app.session.state.AppInfoProvider;

import runtime.Intrinsics;

import ye.CustomData;
import ye.CustomerPlayerData;
import ye.CustomerSessionData;

import debug.DebugSettings;

import di.ContextProvider;

import events.EventQueue;

import javax.inject.Provider;


import registry.SessionHandle;
import registry.SessionRegistry;

import tracking.TrackingMuxConfig;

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

        // Throws NullPointerException if the activity is null; nothing else uses the activity.
        activity.getClass();

        Intrinsics.checkParameter(muxConfig, "muxConfig");
        Intrinsics.checkParameter(muxPlayerValues, "muxPlayerValues");
        Intrinsics.checkParameter(appInfo, "appInfo");
        Intrinsics.checkParameter(muxCustomerDataParser, "muxCustomerDataParser");
        Intrinsics.checkParameter(muxEventBus, "muxEventBus");


        // The session key combines the app name with the creation time.
        String sessionId = appInfo.getAppName() + "+" + System.currentTimeMillis();
        // The user identity comes from the current session of the builder's session manager,
        // reached through its user-state updates.
        SessionIdentity user = UserStateTracker.Companion.toUserInfo(muxCustomerDataParser.getUserStateUpdates().getSessionManager().getCurrentSession());
        // Player-level keys: environment key, app name and version, user id and plan, each stored
        // under its own short key.
        CustomerPlayerData keys = new CustomerPlayerData();

        String it = muxCustomerDataParser.getMuxConfig().getEnvironmentKey();
        if (it != null) {
            keys.a.x(it, "ake");
        }

        String name = muxCustomerDataParser.getAppInfo().getAppName();
        if (name != null) {
            keys.a.x(name, "pnm");
        }

        String version = muxCustomerDataParser.getAppInfo().getAppVersion();
        if (version != null) {
            keys.a.x(version, "pve");
        }

        String userId = user.getUserId();
        if (userId != null) {
            keys.a.x(userId, "uusid");
        }

        String plan = user.getPlan();
        if (plan != null) {
            keys.a.x(plan, "ypyid");
        }

        // Session-level data holds only the SDK session id from the stored preferences.
        CustomerSessionData customerSessionData = new CustomerSessionData();
        String sdkSessionId = muxCustomerDataParser.getSdkSession().getPreferences().getSessionId();
        if (sdkSessionId != null) {
            customerSessionData.a.x(sdkSessionId, "xseid");
        }

        // Custom data carries only the profile id, under key c1.
        CustomData viewer = new CustomData();
        String profileId = user.getProfileId();
        if (profileId != null) {
            viewer.a.x(profileId, "c1");
        }


        // The second container is a fresh ye.g_2 with nothing set on it here.
        ye.e_2 data = new ye.e_2(keys, new ye.g_2(), customerSessionData, viewer);
        // The key is the sessionId built above; for example, app name "Tv" at 1000 ms gives
        // "Tv+1000".
        bf.f session = new bf.f(muxPlayerValues, sessionId, data);
        // The session starts disabled, and nothing in this method enables it.
        session.sessionEnabled = false;

        // In debug mode a session already registered under the same key is switched off.
        if (muxConfig.getDebug()) {
            SessionHandle info = SessionRegistry.sessions.get(session.key);
            if (info != null) {
                // Set only when a session with the same key is already registered; otherwise the
                // flag is left as it was.
                DebugSettings.debugEnabled = true;
                info.state.active = false;
            }
        }

        muxEventBus.add(session);

        return session;
    }
}
