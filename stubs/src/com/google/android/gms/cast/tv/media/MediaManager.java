// Stand-in for the Google Cast TV receiver SDK (com.google.android.gms.cast.tv), which no registry here serves:
// only the members this app calls.
package com.google.android.gms.cast.tv.media;

import android.content.Intent;

/**
 * Routes the senders' media commands to the app's callbacks and reports the media status back to
 * them. The status is the player's own, overridden by what the app set in the status modifier.
 */
public class MediaManager {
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
     * Takes an intent that carries a sender's command (a load sent through the launcher) and
     * returns whether it was one. No sender ever connects here, so no intent is one.
     */
    public boolean onNewIntent(Intent intent) {
        return false;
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
