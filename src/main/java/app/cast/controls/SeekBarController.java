/*
 * Drives a CastSeekBar from the session's media client. On connect it joins the client's progress
 * updates at a one-second interval and refreshes everything; each progress tick recomputes the bar
 * state and the live range, while metadata changes also rebuild the ad-break markers. The
 * inherited mediaClient is the shared state: it is detached and cleared on session end before a
 * final refresh, so the bar falls back to disabled with no markers and no range. refreshSeekBar
 * sets the state first, then the markers, then the range.
 */
package app.cast.controls;

import app.cast.media.CastMediaClient;
import app.cast.ui2.CastMediaController;
import app.cast.ui2.ProgressProvider;
import app.cast.ui2.SessionController;
import app.cast.widget.ProgressRange;
import app.cast.widget.SeekBarMarker;
import app.cast.widget.SeekBarState;
import cast.framework.CastSessionImpl;
import cast.internal.MediaStatus;
import cast.internal.QueueItem;
import cast.internal.TrackInfo;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Updates a CastSeekBar
 */
public final class SeekBarController extends SessionController implements CastMediaClient.Listener {

    public final CastSeekBar seekBar;

    public final ProgressProvider progressState;

    public final long updateIntervalMs;

    public SeekBarController(CastSeekBar seekBar, ProgressProvider progressState) {
        // Interval in milliseconds handed to addProgressListener when the session connects.
        this.updateIntervalMs = 1000;
        this.seekBar = seekBar;
        this.progressState = progressState;
        // The bar starts disabled, with no markers and no range, until a session supplies media.
        this.seekBar.setEnabled(false);
        this.seekBar.a(null);
        this.seekBar.e = null;
        this.seekBar.postInvalidate();
    }

    @Override
    public void onProgressUpdated(long progressMs, long durationMs) {
        updateSeekBarState();
        updateSeekRange();
    }

    @Override
    public void onMetadataUpdated() {
        refreshSeekBar();
    }

    @Override
    public void onSessionConnected(CastSessionImpl session) {
        super.onSessionConnected(session);
        if(mediaClient != null) mediaClient.addProgressListener(this, updateIntervalMs);
        refreshSeekBar();
    }

    @Override
    public void onSessionEnded() {
        // The listener is removed while the client reference still exists, since it cannot be
        // reached after the field is cleared.
        if(mediaClient != null) mediaClient.removeProgressListener(this);
        mediaClient = null;
        refreshSeekBar();
    }

    public void updateSeekRange() {
        if (mediaClient != null && mediaClient.isLive()) {
            // Only live streams get a range, and the approximate position is truncated to int
            // milliseconds.
            int progress = (int) mediaClient.getApproximateStreamPosition();
            int duration;

            QueueItem item = null;

            final MediaStatus status = mediaClient.getMediaStatus();

            if(status != null) {
                item = status.getCurrentItem();
            }

            if (item != null) {
                duration = (int) item.duration;
            } else {
                duration = progress;
            }
            // Example: progress -20 with no current item makes duration -20, then progress clamps
            // to 0 and duration to 1, giving the range 0 to 1; progress 400000 against an item
            // duration of 300000 stretches duration to 400000.
            if(progress < 0) {
                progress = 0;
            }
            if(duration < 0) {
                duration = 1;
            }
            if(progress > duration) {
                duration = progress;
            }
            seekBar.e = new ProgressRange(progress, duration);
            seekBar.postInvalidate();
        }
        else {
            // Non-live or absent media clears the range.
            seekBar.e = null;
            seekBar.postInvalidate();
        }
    }

    public void updateSeekBarState() {
        // Live streams leave the bar disabled even when media is present.
        if (mediaClient != null && mediaClient.hasMedia() && !mediaClient.isLive()) {
            seekBar.setEnabled(true);
        }
        else {
            seekBar.setEnabled(false);
        }
        final SeekBarState state = new SeekBarState();

        state.minimum = progressState.getMinimum();
        state.maximum = progressState.getMaximum();
        // The provider's offset is stored negated.
        state.offset = (int) -progressState.getOffset();
        // Without seekable media, both seekable bounds collapse to the minimum, giving an empty
        // seekable span.
        state.seekableStart = mediaClient != null && mediaClient.hasMedia() && mediaClient.isSeekable() ? progressState.getSeekableStart() : progressState.getMinimum();
        state.seekableEnd = mediaClient != null && mediaClient.hasMedia() && mediaClient.isSeekable() ? progressState.getSeekableEnd() : progressState.getMinimum();
        state.seekable = mediaClient != null && mediaClient.hasMedia() && mediaClient.isSeekable();

        // A copy is pushed into the bar only while c is false; otherwise the built state is
        // dropped, though the enabled flag set above still applies.
        if(!this.seekBar.c) {
            final SeekBarState curstate = new SeekBarState();
            curstate.minimum = state.minimum;
            curstate.maximum = state.maximum;
            curstate.offset = state.offset;
            curstate.seekableStart = state.seekableStart;
            curstate.seekableEnd = state.seekableEnd;
            curstate.seekable = state.seekable;
            this.seekBar.a = curstate;
            this.seekBar.d = null;
            CastMediaController castMediaController = this.seekBar.g;
            if (castMediaController != null) {
                // Tells the attached controller about the bar's current progress, passing false as
                // the second argument.
                castMediaController.notifyPlaybackChanged(this.seekBar.getProgress(), false);
            }
            this.seekBar.postInvalidate();
        }
    }

    public void refreshSeekBar() {
        updateSeekBarState();

        final MediaInfo mediaInfo = mediaClient == null ? null : mediaClient.getMediaInfo();
        // Markers are rebuilt only for loaded media that is not still loading; any other case
        // clears them with null.
        if (mediaClient != null && mediaClient.hasMedia() && !mediaClient.isLoadingMedia() && mediaInfo != null) {
            List<TrackInfo> adBreaks;
            int min;
            final CastSeekBar castSeekBar = seekBar;
            if(mediaInfo.n == null) adBreaks = null;
            else {
                adBreaks = Collections.unmodifiableList(mediaInfo.n);
            }

            List<SeekBarMarker> markers = null;

            if(adBreaks != null) {
                markers = new ArrayList<SeekBarMarker>();

                for(TrackInfo item : adBreaks) {
                    // Null entries are skipped.
                    if(item == null) continue;

                    // A break at -1000 is placed at the maximum; other starts are shifted by the
                    // offset and capped at the maximum. With offset 2000 and maximum 60000, a
                    // start of 5000 lands at 3000 and a start of 1000 gives -1000, which is
                    // dropped.
                    if(item.startMs == -1000) {
                        min = progressState.getMaximum();
                    }
                    else {
                        min = Math.min((int) (item.startMs - progressState.getOffset()), progressState.getMaximum());
                    }
                    if(min >= 0) {
                        markers.add(new SeekBarMarker(min, (int)item.durationMs, item.text));
                    }
                }
            }
            // Gets an empty list when every break was dropped, but null when the media lists no
            // breaks.
            castSeekBar.a(markers);
        }
        else seekBar.a(null);
        updateSeekRange();
    }

}
