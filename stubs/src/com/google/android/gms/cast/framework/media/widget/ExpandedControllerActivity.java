// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast.framework.media.widget;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * The full-screen cast controller. Its layout holds the views the app's subclasses look up: the
 * controller layout with its inner controls layout (status text, closed captions button), the ad
 * container and the ad label. The status text shows the title of the media the session's receiver
 * plays.
 */
public class ExpandedControllerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(no.amedia.direktesport.R.layout.cast_expanded_controller_activity);
        CastSession session = CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession();
        RemoteMediaClient client = session != null ? session.getRemoteMediaClient() : null;
        MediaMetadata metadata = client != null && client.getMediaInfo() != null ? client.getMediaInfo().getMetadata() : null;
        ((TextView) findViewById(no.amedia.direktesport.R.id.status_text))
                .setText(metadata != null ? metadata.getString(MediaMetadata.KEY_TITLE) : null);
    }
}
