// Stand-in for Firebase Remote Config, which no registry here serves: only the members this app calls.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Remote config from the backend stand-in: a fetch reads the keys of its "config" resource, at the
 * address the app is given in the system property "backend.url" or the environment variable
 * BACKEND_URL (with neither, nothing is fetched), and activate makes them the active values. A key
 * with no active value comes from the in-app defaults (or is the static default when it has none).
 */
public class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        String backend = System.getProperty("backend.url", System.getenv("BACKEND_URL"));
        if (backend == null) {
            return Tasks.forResult(null);
        }
        Map<String, String> read = new HashMap<>();
        try {
            HttpURLConnection connection =
                    (HttpURLConnection) new URL(backend + (backend.endsWith("/") ? "" : "/") + "config").openConnection();
            try (InputStream in = connection.getInputStream()) {
                JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    read.put(key, String.valueOf(json.get(key)));
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        synchronized (this) {
            fetched.clear();
            fetched.putAll(read);
        }
        return Tasks.forResult(null);
    }

    /** Returns whether fetched values were activated: false when they already were (or none came). */
    public synchronized Task<Boolean> activate() {
        boolean changed = !fetched.isEmpty() && !fetched.equals(active);
        if (changed) {
            active.clear();
            active.putAll(fetched);
        }
        return Tasks.forResult(changed);
    }

    public synchronized Task<Void> reset() {
        defaults.clear();
        fetched.clear();
        active.clear();
        return Tasks.forResult(null);
    }

    /** Reads the defaults from an XML resource of entry elements holding a key and a value. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> read = new HashMap<>();
        FirebaseApp app;
        try {
            app = FirebaseApp.getInstance();
        } catch (IllegalStateException e) {
            // A build without Firebase options starts no FirebaseApp, whose context holds the
            // defaults: there are none to read then.
            return Tasks.forResult(null);
        }
        try (XmlResourceParser parser = app.getApplicationContext().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null && value != null) {
                        read.put(key, value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        synchronized (this) {
            defaults.putAll(read);
        }
        return Tasks.forResult(null);
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        final boolean remote = active.containsKey(key);
        final String value = remote ? active.get(key) : defaults.get(key);
        return new FirebaseRemoteConfigValue() {
            @Override
            public boolean asBoolean() {
                return value != null && (value.equalsIgnoreCase("true") || value.equals("1"));
            }

            @Override
            public int getSource() {
                return remote ? VALUE_SOURCE_REMOTE : value != null ? VALUE_SOURCE_DEFAULT : VALUE_SOURCE_STATIC;
            }
        };
    }

    /** The value as a number, or 0 when the key has no default or is not a number. */
    public synchronized long getLong(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The SDK's getString under the short name the app calls: the value, or "" when the key has none. */
    public synchronized String d(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value != null ? value : "";
    }

    /** The SDK's getBoolean under the short name the app calls: false when the key has none. */
    public boolean c(String key) {
        return getValue(key).asBoolean();
    }
}
