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

    /** The player's state now: size, position and whether it is paused. */
    public ye.PlayerData e() {
        ye.PlayerData data = new ye.PlayerData();
        data.a.x(Integer.toString(player.getVideoWidth()), "pwd");
        data.a.x(Integer.toString(player.getVideoHeight()), "pht");
        data.a.x(Long.toString(player.getCurrentPosition()), "pphti");
        data.a.x(Boolean.toString(player.isPaused()), "piisp");
        return data;
    }

    /** Sends an event from the app itself. */
    public void c(Event event) {
        dispatch(event);
    }

    @Override
    public void dispatch(Event event) {
        Log.d("MuxStats", key + ": " + event.getType() + " " + d.e.a);
    }
}
