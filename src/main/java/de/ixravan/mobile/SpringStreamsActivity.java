/*
 * Base activity that keeps one SpringStreams sensor shared by every subclass instance and tracks
 * at most one Stream per activity. The constructors record site, app name and market into static
 * fields, where the first values set win. onCreate obtains the sensor by reflection once and
 * counts live instances, and onDestroy unloads and clears the sensor when that count drops to
 * zero. onStop and track stop the current stream before it is dropped or replaced. The sensor
 * getters and setters depend on onCreate having set the sensor.
 */
package de.ixravan.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public abstract class SpringStreamsActivity extends Activity {

    /**
     * Static, so all activities share it; it is null until the first successful init and again
     * after the last onDestroy.
     */
    private static SpringStreams sensor;
    /**
     * Counts onCreate calls not yet matched by onDestroy, including calls whose init failed.
     */
    private static int instances = 0;
    private static String appName = null;
    private static String site = null;
    private static String market = null;
    private Stream stream = null;

    public SpringStreamsActivity(String site, String appName) {
        super();
        if (site == null) {
            throw new NullPointerException("parameter site may not be null");
        }
        if (appName == null) {
            throw new NullPointerException("parameter appName may not be null");
        }
        // Only the first constructed activity's values are kept; different values from later
        // activities are ignored.
        if (SpringStreamsActivity.site == null)
            SpringStreamsActivity.site = site;
        if (SpringStreamsActivity.appName == null)
            SpringStreamsActivity.appName = appName;
    }

    public SpringStreamsActivity(String site, String appName, String market) {
        super();
        if (site == null) {
            throw new NullPointerException("parameter site may not be null");
        }
        if (appName == null) {
            throw new NullPointerException("parameter appName may not be null");
        }
        if (market == null) {
            throw new NullPointerException("parameter market may not be null");
        }
        if (SpringStreamsActivity.site == null)
            SpringStreamsActivity.site = site;
        if (SpringStreamsActivity.appName == null)
            SpringStreamsActivity.appName = appName;
        if (SpringStreamsActivity.market == null)
            SpringStreamsActivity.market = market;
    }

    /**
     * Looks up both getInstance overloads by reflection, ignoring lookup failures, and prefers the
     * three-argument one, so market is passed only when that overload is absent. If neither
     * overload exists or no application context is available, sensor stays null.
     */
    private void init()
            throws InvocationTargetException, IllegalAccessException {
        if (sensor == null) {
            Method getInstance = null;
            try {
                getInstance = SpringStreams.class.getDeclaredMethod("getInstance",
                        String.class, String.class, Context.class);
            } catch (Exception e) {
            }
            Method getInstance2 = null;
            try {
                getInstance2 = SpringStreams.class.getDeclaredMethod("getInstance",
                        String.class, String.class, Context.class, String.class);
            } catch (Exception e) {
            }

            if (this.getApplicationContext() != null) {
                if (getInstance != null) {
                    sensor = (SpringStreams) getInstance.invoke(null, site,
                            appName, this.getApplicationContext());
                } else if (getInstance2 != null) {
                    sensor = (SpringStreams) getInstance2.invoke(null, site,
                            appName, this.getApplicationContext(), market);
                }
            } else {
                Log.e("SpringStreamsActivity",
                        "getApplicationContext() returns NULL");
            }
        }
    }

    public Stream getStream() {
        return this.stream;
    }

    public int getTimeout() {
        return sensor.getTimeout();
    }

    public boolean isOfflineMode() {
        return sensor.isOfflineMode();
    }

    public boolean isSensorDebug() {
        return sensor.isDebug();
    }

    public boolean isTracking() {
        return sensor.isTracking();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            this.init();
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        // Counted even if init threw, so the decrement in onDestroy stays balanced.
        instances++;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        instances--;
        // Only the last destroyed activity unloads the sensor; a count of zero or below triggers
        // it.
        if (instances <= 0) {
            if (sensor != null) {
                sensor.unload();
            }
            sensor = null;
            this.stream = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        if (this.stream != null) {
            this.stream.stop();
            this.stream = null;
        }
        super.onStop();
    }

    public void setOfflineMode(boolean offlineMode) {
        sensor.setOfflineMode(offlineMode);
    }

    public void setSensorDebug(boolean sensorDebug) {
        sensor.setDebug(sensorDebug);
    }

    public void setTimeout(int timeout) {
        // The value is in seconds: for example, 4 throws, while 5 is passed on to the sensor.
        if (timeout < 5) {
            throw new IllegalArgumentException("timeout less than 5 seconds.");
        }
        sensor.setTimeout(timeout);
    }

    public void setTracking(boolean tracking) {
        sensor.setTracking(tracking);
    }

    public void track(StreamAdapter sa, Map<String, Object> meta) {
        // Stops and drops any earlier stream first, so each activity owns at most one tracked
        // stream.
        if (this.stream != null) {
            this.stream.stop();
            this.stream = null;
        }
        this.stream = sensor.track(sa, meta);
    }

}
