package de.ixravan.mobile;

import android.content.Context;

/**
 * The sensor of the app: one instance per process, made by the first {@link #getInstance} call
 * and dropped by {@link #unload()}.
 */
public class SpringStreams extends SpringStreamsBase {

    private static SpringStreams instance;

    private SpringStreams(String site, String appName, Context context) {
        super(site, appName, context);
    }

    public static synchronized SpringStreams getInstance(String site, String appName, Context context) {
        if (instance == null) {
            instance = new SpringStreams(site, appName, context);
        }
        return instance;
    }

    @Override
    public void unload() {
        super.unload();
        synchronized (SpringStreams.class) {
            instance = null;
        }
    }
}
