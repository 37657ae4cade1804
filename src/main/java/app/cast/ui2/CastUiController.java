package app.cast.ui2;

import app.cast.media.CastMediaClient;
import cast.framework.CastSessionImpl;

/**
 * A control of the cast screens that follows the cast session's media client and is told when its
 * screen resumes or pauses.
 */
public abstract class CastUiController {

    /** The media client of the connected session, null while no session is connected. */
    public CastMediaClient client;

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSessionConnected(CastSessionImpl session) {
        this.client = session.getRemoteMediaClient();
    }

    public void onSessionEnded() {
        this.client = null;
    }
}
