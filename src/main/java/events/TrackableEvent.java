/*
 * Event that carries a query plus a set of optional data objects (app, device, network and others)
 * and can split the query's requested fields among them. Callers assign whichever data fields
 * apply, then queryData.distribute() walks the requested field names and hands each one to every
 * data object whose KEYS set lists it; objects left null receive nothing. toString gives a
 * one-line summary, while describe builds a multi-line dump of the query JSON and every non-null
 * data object.
 */
package events;

import java.io.StringWriter;

import common.BundleUtils;

import model.AdData;
import model.AppData;
import model.BaseQueryData;
import model.BatteryData;
import model.CrashData;
import model.DeviceData;
import model.NetworkData;
import model.PerformanceData;
import model.ScreenData;
import model.SessionTraceData;
import model.TimingData;
import model.UserData;
import model.ViewData;

/**
 * Every data field is public and may be null; distribute and describe check each one before using
 * it.
 */
public class TrackableEvent extends BundleUtils {

    public final String eventName;
    public AppData appInfo;
    public DeviceData deviceInfo;
    public NetworkData networkInfo;
    public PerformanceData performanceInfo;
    public UserData userInfo;
    public ScreenData screenInfo;
    /**
     * sessionInfo holds ViewData, so it receives the fields named in ViewData.KEYS.
     */
    public ViewData sessionInfo;
    public BatteryData batteryInfo;
    public SessionTraceData sessionTrace;
    public CrashData crashInfo;
    public AdData errorInfo;
    public TimingData timingInfo;

    /** Splits the requested query fields among the data objects that own them. */
    public final BaseQueryData queryData = new BaseQueryData() {

        // Run this after the data objects are assigned: fields meant for a data object that is
        // still null are collected and then thrown away.
        @Override
        public final void distribute() {

            // One newly built container per data object, created on every call and never kept past
            // it.
            g40.c_2 session = new g40.c_2();
            g40.c_2 app = new g40.c_2();
            g40.c_2 device = new g40.c_2();
            g40.c_2 network = new g40.c_2();
            g40.c_2 performance = new g40.c_2();
            g40.c_2 user = new g40.c_2();
            g40.c_2 screen = new g40.c_2();
            g40.c_2 battery = new g40.c_2();
            g40.c_2 sessiontrace = new g40.c_2();
            g40.c_2 timing = new g40.c_2();
            g40.c_2 crash = new g40.c_2();
            g40.c_2 ad = new g40.c_2();

            // If query.l() yields null, the loop runs over a newly built g40.a_2 instead, so the
            // null never reaches the loop.
            g40.a_2 requestedFields = query.l() != null
                ? query.l()
                : new g40.a_2();

            String fieldName;

            // For each requested name, query.a(name) and the name itself are passed to the x
            // method of the matching containers.
            for (int i = 0; i < requestedFields.o(); i++) {
                fieldName = requestedFields.i(i);

                // The checks are independent ifs, not else-ifs: a name listed in both AppData.KEYS
                // and DeviceData.KEYS, say, goes into both the app and the device container, and a
                // name in no KEYS set goes nowhere.
                if (ViewData.KEYS.contains(fieldName)) {
                    session.x(query.a(fieldName), fieldName);
                }

                if (AppData.KEYS.contains(fieldName)) {
                    app.x(query.a(fieldName), fieldName);
                }

                if (DeviceData.KEYS.contains(fieldName)) {
                    device.x(query.a(fieldName), fieldName);
                }

                if (NetworkData.KEYS.contains(fieldName)) {
                    network.x(query.a(fieldName), fieldName);
                }

                if (PerformanceData.KEYS.contains(fieldName)) {
                    performance.x(query.a(fieldName), fieldName);
                }

                if (UserData.KEYS.contains(fieldName)) {
                    user.x(query.a(fieldName), fieldName);
                }

                if (ScreenData.KEYS.contains(fieldName)) {
                    screen.x(query.a(fieldName), fieldName);
                }

                if (BatteryData.KEYS.contains(fieldName)) {
                    battery.x(query.a(fieldName), fieldName);
                }

                if (SessionTraceData.KEYS.contains(fieldName)) {
                    sessiontrace.x(query.a(fieldName), fieldName);
                }

                if (TimingData.KEYS.contains(fieldName)) {
                    timing.x(query.a(fieldName), fieldName);
                }

                if (CrashData.KEYS.contains(fieldName)) {
                    crash.x(query.a(fieldName), fieldName);
                }

                if (AdData.KEYS.contains(fieldName)) {
                    ad.x(query.a(fieldName), fieldName);
                }

            }

            // Merging starts only after every name has been sorted, and only into data objects
            // that are set; with appInfo null, for example, the app container is discarded.
            if (sessionInfo != null) {
                sessionInfo.merge(session);
            }

            if (appInfo != null) {
                appInfo.merge(app);
            }

            if (deviceInfo != null) {
                deviceInfo.merge(device);
            }

            if (networkInfo != null) {
                networkInfo.merge(network);
            }

            if (performanceInfo != null) {
                performanceInfo.merge(performance);
            }

            if (userInfo != null) {
                userInfo.merge(user);
            }

            if (screenInfo != null) {
                screenInfo.merge(screen);
            }

            if (batteryInfo != null) {
                batteryInfo.merge(battery);
            }

            if (sessionTrace != null) {
                sessionTrace.merge(sessiontrace);
            }

            if(crashInfo != null) {
                crashInfo.merge(crash);
            }

            // errorInfo, which is typed AdData, takes the ad container that AdData.KEYS filled.
            if(errorInfo != null) {
                errorInfo.merge(ad);
            }

            if (timingInfo != null) {
                timingInfo.merge(timing);
            }

        }
    };


    /**
     * Only the name is set here; the data fields start null and must be assigned by the caller.
     */
    public TrackableEvent(String name) {
        this.eventName = name;
    }

    /**
     * Final, so every subclass, EventRateExceededEvent included, reports "TrackableEvent" whatever
     * its eventName.
     */
    @Override
    public final String getType() {
        return "TrackableEvent";
    }

    @Override
    public final boolean isTrackable() {
        return true;
    }

    /**
     * Hands data to queryData.update rather than replacing queryData, which is final, so the
     * distribute override stays attached.
     */
    public final void setQueryData(BaseQueryData data) {
        queryData.update(data);
    }

    /**
     * For eventName "click" this yields "TrackableEvent<click, " followed by queryData's own
     * string and ">".
     */
    @Override
    public final String toString() {
        return "TrackableEvent<" + eventName + ", " + queryData.toString() + ">";
    }

    /**
     * Sections are appended in a fixed order: query JSON, session, app, device, network,
     * performance, session trace, crash, user, screen, battery, error info, timing; each null data
     * object adds an empty string.
     */
    public final String describe() {
        StringBuilder s = new StringBuilder("TrackableEvent: ");

        // The query JSON is written with an indent of 2.
        String queryDataString = "";
        if (queryData != null) {
            StringWriter writer = new StringWriter();
            String json;
            synchronized (writer.getBuffer()) {
                queryData.query.F(writer, 2, 0);
                json = writer.toString();
            }
            // The JSON goes under a "BaseQueryData:" line and then a "query:" line, each on its
            // own indented line.
            queryDataString = "\n  " + "BaseQueryData: \n    query: \n" + json;
        }

        s.append(queryDataString);

        s.append(sessionInfo != null
            ? "\n  " + sessionInfo.toDebugString()
            : ""
        );

        s.append(appInfo != null
            ? "\n  " + appInfo.toDebugString()
            : ""
        );

        s.append(deviceInfo != null
            ? "\n  " + deviceInfo.toDebugString()
            : ""
        );

        s.append(networkInfo != null
            ? "\n  " + networkInfo.toDebugString()
            : ""
        );

        s.append(performanceInfo != null
            ? "\n  " + performanceInfo.toDebugString()
            : ""
        );

        s.append(sessionTrace != null
            ? "\n  " + sessionTrace.toDebugString()
            : ""
        );

        s.append(crashInfo != null
            ? "\n  " + crashInfo.toDebugString()
            : ""
        );

        s.append(userInfo != null
            ? "\n  " + userInfo.toDebugString()
            : ""
        );

        s.append(screenInfo != null
            ? "\n  " + screenInfo.toDebugString()
            : ""
        );

        s.append(batteryInfo != null
            ? "\n  " + batteryInfo.toDebugString()
            : ""
        );

        // Unlike the other data objects, errorInfo is shown by writing its query as JSON, under
        // the same heading used for queryData.
        String errorInfoString = "";
        if (errorInfo != null) {
            StringWriter writer = new StringWriter();
            String json;
            synchronized (writer.getBuffer()) {
                errorInfo.query.F(writer, 2, 0);
                json = writer.toString();
            }
            errorInfoString = "\n  " + "BaseQueryData: \n    query: \n" + json;
        }

        s.append(errorInfoString);

        s.append(timingInfo != null
            ? "\n  " + timingInfo.toDebugString()
            : ""
        );

        return s.toString();
    }

}
