// Stand-in for the Google Cast TV receiver SDK (com.google.android.gms.cast.tv), which no registry here serves:
// only the members this app calls.
package com.google.android.gms.cast.tv.media;

import android.content.Intent;

import com.google.android.gms.cast.MediaLoadRequestData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes the senders' media commands to the app's callbacks and reports the media status back to
 * them. The status is the player's own, overridden by what the app set in the status modifier.
 */
public class MediaManager {
    /** The extra of a launch intent that holds a sender's LOAD message. */
    public static final String EXTRA_LOAD_REQUEST = "com.google.android.gms.cast.tv.media.LOAD_REQUEST";

    private final MediaStatusModifier mediaStatusModifier = new MediaStatusModifier();
    private final MediaQueueManager mediaQueueManager = new MediaQueueManager();
    private MediaLoadCommandCallback mediaLoadCommandCallback;
    private MediaCommandCallback mediaCommandCallback = new MediaCommandCallback();
    private android.support.v4.media.session.MediaSessionCompat.Token sessionCompatToken;

    /** Receives the senders' load requests. */
    public void setMediaLoadCommandCallback(MediaLoadCommandCallback callback) {
        this.mediaLoadCommandCallback = callback;
    }

    /** Receives the senders' other media commands (seek, ...). */
    public void setMediaCommandCallback(MediaCommandCallback callback) {
        this.mediaCommandCallback = callback;
    }

    /**
     * Takes an intent that carries a sender's command and returns whether it was one: a sender's
     * load starts the app's launcher with the LOAD message (MediaLoadRequestData.toJson) under
     * EXTRA_LOAD_REQUEST, and it goes to the load callback.
     */
    public boolean onNewIntent(Intent intent) {
        String load = intent == null ? null : intent.getStringExtra(EXTRA_LOAD_REQUEST);
        if (load == null || mediaLoadCommandCallback == null) {
            return false;
        }
        try {
            mediaLoadCommandCallback.onLoad(null, MediaLoadRequestData.fromJson(new JSONObject(load)));
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    /**
     * The app's media session, whose playback state the receiver reports to the senders. No
     * sender ever connects here, so the token is only kept.
     */
    public void setSessionCompatToken(android.support.v4.media.session.MediaSessionCompat.Token token) {
        this.sessionCompatToken = token;
    }

    public MediaStatusModifier getMediaStatusModifier() {
        return mediaStatusModifier;
    }

    public MediaQueueManager getMediaQueueManager() {
        return mediaQueueManager;
    }

    /**
     * Sends the current media status to every connected sender. No sender ever connects here
     * (see CastReceiverContext), so there is no one to send it to.
     */
    public void broadcastMediaStatus() {
    }
}
