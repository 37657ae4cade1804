// Stand-in for the Mux Data SDK's monitor (no registry here serves it): only the members this app
// calls. It keeps the customer data and logs each event; there is no Mux server to send beacons to.
package bf;

import android.util.Log;

import app.analytics.PlayerInfo;
import events.Event;
import events.EventBase;

/** Watches one player for one view session; added to the event queue to receive its events. */
public class f extends EventBase {
    /** Reads the player's state for each event. */
    public final PlayerInfo player;
    /** The session key (app name and creation time). */
    public final String key;
    /** The customer data sent with every event. */
    public ye.e_2 d;
    /** The message of the last error the app reported; null before any. */
    public String j;
    /** The code of the last error the app reported. */
    public int k;
    /** The context of the last error the app reported; null when it has none. */
    public String l;
    /** The video's orientation against the screen: 1 portrait, 2 landscape; 0 until known. */
    public int m;
    /** Set once the view has failed: the player then counts as paused. */
    private boolean failed;
    /** Whether the monitor tracks the whole app session as well as this view; off unless set. */
    public boolean sessionEnabled;
    /** This monitor's entry in the session registry. */
    private final registry.SessionHandle handle = new registry.SessionHandle();
    private boolean registered;

    /** The host device every monitor reports on; the app sets it once (network.modules.MuxDeviceInfo). */
    public static a_2 hostDevice;
    /** Sends every monitor's beacons; the app sets it once (network.modules.MuxNetworkClient). */
    public static b_2 hostNetwork;

    public static void setHostDevice(a_2 device) {
        hostDevice = device;
    }

    public static void setHostNetworkApi(b_2 network) {
        hostNetwork = network;
    }

    public f(PlayerInfo player, String key, ye.e_2 customerData) {
        this.player = player;
        this.key = key;
        this.d = customerData;
    }

    /** Replaces the customer data. */
    public void g(ye.e_2 customerData) {
        d = customerData;
    }

    /** Replaces the video data, as for a new video in the same view. */
    public void h(ye.g_2 videoData) {
        d.d(videoData);
    }

    /** Marks the view as failed after an error the app reported; playback time stops counting. */
    public void d() {
        failed = true;
    }

    /** The player's state now: size, position and whether it is paused. */
    public ye.PlayerData e() {
        ye.PlayerData data = new ye.PlayerData();
        data.a.x(Integer.toString(player.getVideoWidth()), "pwd");
        data.a.x(Integer.toString(player.getVideoHeight()), "pht");
        data.a.x(Long.toString(player.getCurrentPosition()), "pphti");
        data.a.x(Boolean.toString(player.isPaused() || failed), "piisp");
        return data;
    }

    /** Ends the view: the monitor leaves the session registry and drops every later event. */
    public void release() {
        handle.state.active = false;
        registry.SessionRegistry.sessions.remove(key, handle);
    }

    /** Sends an event from the app itself. */
    public void c(Event event) {
        dispatch(event);
    }

    @Override
    public void dispatch(Event event) {
        // The monitor registers under its key with its first event; a later monitor under the
        // same key replaces the entry. A deactivated monitor drops its events.
        if (!registered) {
            registry.SessionRegistry.sessions.put(key, handle);
            registered = true;
        }
        if (!handle.state.active) {
            return;
        }
        Log.d("MuxStats", key + ": " + event.getType() + " " + d.e.a);
    }
}
