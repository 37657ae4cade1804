package app.cast.ui2;

import app.cast.media.CastMediaClient;
import cast.framework.CastSessionImpl;

/**
 * A view controller of the cast screens: it follows the cast session and its media client and
 * refreshes its view when the media status changes.
 */
public abstract class MediaUiController {

    /** The media client of the connected session, null while no session is connected. */
    public CastMediaClient remoteMediaClient;

    /** Called when the media status of the session changes. */
    public void onMediaStatusUpdated() {
    }

    public void onSessionConnected(CastSessionImpl session) {
        this.remoteMediaClient = session.getRemoteMediaClient();
        onMediaStatusUpdated();
    }

    public void onSessionEnded() {
        this.remoteMediaClient = null;
    }
}
