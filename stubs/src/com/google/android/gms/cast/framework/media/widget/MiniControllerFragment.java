// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast.framework.media.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * The small cast controller bar: the title of the media the session's receiver plays, and a row of
 * three button slots, the first toggling playback. It shows only while the receiver has media; a
 * click on it opens the expanded controller activity of the cast media options.
 */
public class MiniControllerFragment extends Fragment {

    private static final int BUTTON_SLOTS = 3;

    private final ImageView[] buttons = new ImageView[BUTTON_SLOTS];
    private TextView title;
    private View root;
    private RemoteMediaClient client;

    private final RemoteMediaClient.Listener mediaListener = new RemoteMediaClient.Listener() {
        @Override
        public void onMediaStatusUpdated() {
            update();
        }

        @Override
        public void onMediaMetadataUpdated() {
            update();
        }
    };

    private final SessionManagerListener<CastSession> sessionListener = new SessionManagerListener<CastSession>() {
        public void onSessionStarting(CastSession session) { }
        public void onSessionStarted(CastSession session, String sessionId) { attach(session); }
        public void onSessionStartFailed(CastSession session, int error) { }
        public void onSessionEnding(CastSession session) { }
        public void onSessionEnded(CastSession session, int error) { attach(null); }
        public void onSessionResuming(CastSession session, String sessionId) { }
        public void onSessionResumed(CastSession session, boolean wasSuspended) { attach(session); }
        public void onSessionResumeFailed(CastSession session, int error) { }
        public void onSessionSuspended(CastSession session, int reason) { attach(null); }
    };

    /**
     * This stub builds only a title and three empty image slots in code, with slot 0 fixed as the
     * playback toggle, whereas the Cast SDK's fragment also shows a subtitle and a thumbnail and
     * takes its button types and look from XML attributes, which this stub ignores.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout bar = new LinearLayout(inflater.getContext());
        bar.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(inflater.getContext());
        bar.addView(title);
        LinearLayout row = new LinearLayout(inflater.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int slot = 0; slot < BUTTON_SLOTS; slot++) {
            buttons[slot] = new ImageView(inflater.getContext());
            row.addView(buttons[slot], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        bar.addView(row);
        buttons[0].setOnClickListener(v -> {
            if (client != null) {
                client.togglePlayback();
            }
        });
        bar.setOnClickListener(v -> openExpandedController());
        root = bar;
        return bar;
    }

    @Override
    public void onStart() {
        super.onStart();
        CastContext castContext = CastContext.getSharedInstance(requireContext());
        castContext.getSessionManager().addSessionManagerListener(sessionListener);
        attach(castContext.getSessionManager().getCurrentCastSession());
    }

    @Override
    public void onStop() {
        CastContext.getSharedInstance(requireContext()).getSessionManager().removeSessionManagerListener(sessionListener);
        attach(null);
        super.onStop();
    }

    public final ImageView getButtonImageViewAt(int slotIndex) {
        return buttons[slotIndex];
    }

    private void attach(CastSession session) {
        if (client != null) {
            client.unregisterCallback(mediaListener);
        }
        client = session != null ? session.getRemoteMediaClient() : null;
        if (client != null) {
            client.registerCallback(mediaListener);
        }
        update();
    }

    private void update() {
        boolean hasMedia = client != null && client.getMediaInfo() != null;
        root.setVisibility(hasMedia ? View.VISIBLE : View.GONE);
        MediaMetadata metadata = hasMedia ? client.getMediaInfo().getMetadata() : null;
        title.setText(metadata != null ? metadata.getString(MediaMetadata.KEY_TITLE) : null);
        buttons[0].setSelected(hasMedia && client.isPlaying());
        buttons[0].setContentDescription(hasMedia && client.isPlaying() ? "Pause" : "Play");
    }

    private void openExpandedController() {
        String activity = CastContext.getSharedInstance(requireContext()).getCastOptions().getCastMediaOptions()
                .getExpandedControllerActivityClassName();
        if (activity != null) {
            startActivity(new Intent().setClassName(requireContext(), activity));
        }
    }
}
