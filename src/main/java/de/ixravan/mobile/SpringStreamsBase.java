package de.ixravan.mobile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The sensor core: keeps the running {@link Stream}s, updates each of them once a second on the
 * main thread and lets them sync their play states.
 *
 * The collector that would receive the states is not part of this app, so {@link #send} keeps
 * nothing and only logs what it gets while debug is on.
 */
public abstract class SpringStreamsBase {

    private static final String TAG = "SpringStreams";

    /** Seconds of playback between two syncs, unless {@link #getSyncRates()} steps through others. */
    public int syncrate = 20;
    /** Play states one stream may record before it closes. */
    public int maxstates = 50;
    /** Seconds without a position change after which a pause is synced. */
    public int pausesync = 6;

    protected final Context context;
    private final String site;
    private final String appName;
    private final List<Stream> streams = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick;

    private boolean debug = false;
    private boolean tracking = true;
    private boolean offlineMode = false;
    private int timeout = 10;
    private boolean ticking = false;

    protected SpringStreamsBase(String site, String appName, Context context) {
        this.site = site;
        this.appName = appName;
        this.context = context.getApplicationContext();
        this.tick = () -> a(this, this.context);
    }

    /** One update round: every open stream reads its position and syncs what changed. */
    public static void a(SpringStreamsBase sensor, Context context) {
        List<Stream> current = new ArrayList<>(sensor.streams);
        for (Stream stream : current) {
            if (stream.isClosed()) {
                sensor.unregister(stream);
                continue;
            }
            stream.update(sensor.timeout);
            stream.sync(sensor.timeout);
        }
        sensor.ticking = false;
        sensor.scheduleTick();
    }

    private void scheduleTick() {
        if (ticking || streams.isEmpty()) return;
        ticking = true;
        handler.postDelayed(tick, 1000L);
    }

    /** Starts measuring one playback; the meta map's "stream" entry names it. */
    public Stream track(StreamAdapter adapter, Map<String, Object> meta) {
        Object name = meta.get("stream");
        Stream stream = new Stream(this, name != null ? name.toString() : "", adapter, meta, null);
        streams.add(stream);
        scheduleTick();
        return stream;
    }

    public void unregister(Stream stream) {
        streams.remove(stream);
    }

    /** No sync rate steps: every sync uses {@link #syncrate}. */
    public int[] getSyncRates() {
        return null;
    }

    public void send(StreamAdapter.Meta player, Map<String, Object> states, boolean casting) {
        if (offlineMode) return;
        debug("send " + site + "/" + appName + " " + player.getPlayerName() + " casting=" + casting + " " + states);
    }

    public void debug(String message) {
        if (debug) Log.d(TAG, message);
    }

    /** Stops every stream and the updates. */
    public void unload() {
        for (Stream stream : new ArrayList<>(streams)) {
            stream.stop();
        }
        streams.clear();
        handler.removeCallbacks(tick);
        ticking = false;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isTracking() {
        return tracking;
    }

    public void setTracking(boolean tracking) {
        this.tracking = tracking;
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }

    public void setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
