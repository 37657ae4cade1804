// Stand-in for the Google Cast TV receiver SDK (com.google.android.gms.cast.tv), which no registry here serves:
// only the members this app calls.
package com.google.android.gms.cast.tv;

import com.google.android.gms.cast.tv.media.MediaManager;

/**
 * The receiver's entry point. Senders reach it only through a launch intent that carries their
 * load (see MediaManager.onNewIntent).
 */
public class CastReceiverContext {
    private static CastReceiverContext instance;

    private final MediaManager mediaManager = new MediaManager();

    /** The process's one receiver context, made on first use. */
    public static synchronized CastReceiverContext getInstance() {
        if (instance == null) {
            instance = new CastReceiverContext();
        }
        return instance;
    }

    public MediaManager getMediaManager() {
        return mediaManager;
    }
}
