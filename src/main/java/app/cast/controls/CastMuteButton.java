/*
 * Keeps a mute toggle ImageView in step with the current cast session. The button stays disabled
 * until a session connects. It is enabled only while the inherited client is active, and it shows
 * the mute state read from the session's cast client. On connect it adds a RemoteListener to the
 * session's listener list, and on end it removes that listener from whatever session is then
 * current. onResume refreshes the view and onPause disables it.
 */
package app.cast.controls;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import app.cast.ui2.CastUiController;
import cast.framework.CastContextHolder;
import cast.framework.CastSessionImpl;
import cast.internal.CastClient;
import de.ixravan.mobile.R;
import util.Preconditions;

public final class CastMuteButton extends CastUiController {
    public final ImageView imageView;
    public final Context appContext;
    public final String muteText;
    public final String unmuteText;
    /**
     * Created on the first connect and reused for later sessions, so the same listener object is
     * added and removed each time.
     */
    public RemoteListener remoteListener;

    public CastMuteButton(ImageView imageView, Activity parentActivity) {
        this.imageView = imageView;
        this.appContext = parentActivity.getApplicationContext();
        this.muteText = appContext.getString(R.string.cast_mute);
        this.unmuteText = appContext.getString(R.string.cast_unmute);
        imageView.setEnabled(false);
        remoteListener = null;
    }

    @Override
    public void onResume() {
        updateState();
    }

    @Override
    public void onPause() {
        imageView.setEnabled(false);
    }

    @Override
    public void onSessionConnected(CastSessionImpl session) {
        if (remoteListener == null) {
            remoteListener = new RemoteListener(this);
        }
        // Runs before the session's listener list is changed, so a call off the main thread fails
        // before the listener is added.
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (remoteListener != null) {
            session.castListeners.add(remoteListener);
        }
        super.onSessionConnected(session);
        // Runs after the superclass call, so the state it reads includes whatever the superclass
        // set up for this session.
        updateState();
    }

    @Override
    public void onSessionEnded() {
        imageView.setEnabled(false);
        // The listener is removed from the session current at this moment. If there is none,
        // nothing is removed.
        CastSessionImpl castSession = CastContextHolder.getInstance(appContext).getSessionManager().getCurrentSession();
        if (castSession != null) {
            if (remoteListener != null) {
                Preconditions.checkMainThread("Must be called from the main thread.");
                castSession.castListeners.remove(remoteListener);
            }
        }
        // Clearing the client makes a later updateState keep the button disabled, even while a
        // session is still connected.
        client = null;
    }

    public void updateState() {
        boolean isMuted = false;
        CastSessionImpl castSession = CastContextHolder.getInstance(appContext).getSessionManager().getCurrentSession();
        // The enabled state follows the inherited client, while the muted state comes from the
        // session's own cast client. With a connected session, an inactive client and a muted cast
        // client, the button is disabled but still shown selected, with the unmute description.
        if (castSession != null && castSession.isConnected()) {
            if (client != null && client.isActive()) {
                imageView.setEnabled(true);
            } else {
                imageView.setEnabled(false);
            }
            Preconditions.checkMainThread("Must be called from the main thread.");
            // The mute state is only read while the cast client is connected
            CastClient castClient = castSession.castClient;
            if (castClient != null && castClient.isConnected()) {
                Preconditions.checkState("Not connected to device", castClient.isConnected());
                if (castClient.muted) {
                    isMuted = true;
                }
            }
            imageView.setSelected(isMuted);
            // The description names the action a tap would take, so a muted device gets the unmute
            // text.
            imageView.setContentDescription(isMuted ? unmuteText : muteText);
            return;
        }
        // Without a connected session only the enabled flag changes. Selection and description
        // keep their last values.
        imageView.setEnabled(false);
    }
}
