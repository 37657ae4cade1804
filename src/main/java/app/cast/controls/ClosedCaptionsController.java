/*
 * Keeps a closed-captions button enabled only while a session is connected and the current media
 * offers a real track choice. Session callbacks set a coarse enabled state, then updateButtonState
 * reads the media tracks and may override it, setting a matching accessibility description. The
 * inherited mediaClient is the shared state: it is cleared when the session ends, so later
 * metadata updates fall through to the disabled, unavailable state.
 */
package app.cast.controls;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import app.cast.ui2.SessionController;
import cast.framework.CastSessionImpl;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;

import de.ixravan.mobile.R;

import java.util.List;

public final class ClosedCaptionsController extends SessionController {

    /**
     * Main caption button view
     */
    public final View             button;
    /**
     * Both labels are read once from resources and reused as the button's content description each
     * time the state is evaluated.
     */
    public final String           captionsLabel, unavailableLabel;

    public ClosedCaptionsController(Activity activity, ImageView imageView) {
        this.button = imageView;

        this.captionsLabel = activity.getString(R.string.cast_closed_captions);
        this.unavailableLabel = activity.getString(R.string.cast_closed_captions_unavailable);

        // Configure initial button
        button.setEnabled(false);
    }

    // Controller interface ===========================================================================================

    @Override
    public void onMetadataUpdated() {
        updateButtonState();
    }

    // SessionController ==============================================================================================

    @Override
    public void onSessionSuspended() {
        button.setEnabled(false);
    }

    @Override
    public void onSessionConnected(CastSessionImpl session) {
        super.onSessionConnected(session);
        // This enable is provisional, because the next call disables the button again when the
        // media has no selectable tracks.
        button.setEnabled(true);
        updateButtonState();
    }

    @Override
    public void onSessionEnded() {
        button.setEnabled(false);
        // Clearing the client makes any later updateButtonState call take the disabled branch
        // instead of reading the ended session's media.
        mediaClient       = null;
    }

    // Private ========================================================================================================

    /**
     * Update a button to its current state.
     */
    public void updateButtonState() {
        // Each failed guard (no client, no media, no info, no or empty track list) drops through
        // to the disabled state at the end.
        if (mediaClient != null && mediaClient.hasMedia()) {
            MediaInfo mediaInfo = mediaClient.getMediaInfo();
            if (mediaInfo != null) {
                List<MediaTrack> tracks = mediaInfo.k;
                if (tracks != null && !tracks.isEmpty()) {
                    // Selectable when there is more than one audio track or any text track
                    boolean captionsExist = false;
                    // Two tracks whose g equals TYPE_AUDIO make the count reach 2 and enable
                    // selection; one such track alone, for example with a video track, leaves
                    // captionsExist false, while a single TYPE_TEXT track is enough.
                    int audioTrackCount=0;
                    for (MediaTrack track : tracks) {
                        if(track.g == MediaTrack.TYPE_AUDIO) {
                            if(++audioTrackCount > 1) {
                                captionsExist = true;
                                break;
                            }
                        }
                        else if(track.g == MediaTrack.TYPE_TEXT) {
                            captionsExist = true;
                            break;
                        }
                    }
                    // Live streams keep the button disabled even when selectable tracks exist.
                    if (captionsExist && !mediaClient.isLive()) {
                        button.setEnabled(true);
                        button.setContentDescription(captionsLabel);
                        return;
                    }
                }
            }
        }
        button.setEnabled(false);
        button.setContentDescription(unavailableLabel);
    }
}
