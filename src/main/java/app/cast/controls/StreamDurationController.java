/*
 * Shows the media duration in a text view. It starts with the invalid-duration string, registers
 * for progress updates when a session connects, detaches when the session ends, and reformats the
 * duration on every progress or status update. Whenever there is no client holding a media
 * session, the invalid-duration string is shown again.
 */
package app.cast.controls;

import android.content.Context;
import android.widget.TextView;

import app.cast.media.CastMediaClient;
import app.cast.ui2.MediaInfoProvider;
import app.cast.ui2.MediaUiController;
import cast.framework.CastSessionImpl;

import com.google.android.gms.cast.MediaInfo;

import de.ixravan.mobile.R;

/**
 * {@code StreamDurationController} shows the stream duration in a text view.
 */
public final class StreamDurationController extends MediaUiController implements CastMediaClient.ProgressListener
{
  public final TextView durationText;
  public final MediaInfoProvider mediaInfoProvider;

  public StreamDurationController(TextView streamDuration, MediaInfoProvider mediaInfoProvider) {
    this.durationText = streamDuration;
    this.mediaInfoProvider = mediaInfoProvider;

    Context ctx = streamDuration.getContext();
    String invalidDuration = ctx.getString(R.string.cast_invalid_stream_duration_text);
    streamDuration.setText(invalidDuration);
  }

  @Override
  public final void onProgressUpdated(long progressMs, long durationMs) {
    this.updateDuration();
  }

  @Override
  public final void onMediaStatusUpdated() {
    this.updateDuration();
  }

  @Override
  public final void onSessionConnected(CastSessionImpl session) {
    super.onSessionConnected(session);
    CastMediaClient mediaClient = remoteMediaClient;
    if (mediaClient != null) {
      // Progress callbacks keep the text current during playback; the listener is removed again in
      // onSessionEnded.
      mediaClient.addProgressListener(this, 1000L);
    }
    updateDuration();
  }

  @Override
  public final void onSessionEnded() {
    CastMediaClient mediaClient = remoteMediaClient;
    if (mediaClient != null) {
      mediaClient.removeProgressListener(this);
    }
    // With the client cleared, updateDuration falls through to the invalid-duration branch.
    remoteMediaClient = null;
    updateDuration();
  }

  public final void updateDuration() {
    CastMediaClient mediaClient = remoteMediaClient;
    if ((mediaClient != null) && mediaClient.hasMediaSession()) {
      long durationMs = mediaClient.getDurationMs();
      // When the client reports MediaInfo.y as the duration, the client's fallback duration is
      // formatted instead.
      if (durationMs == MediaInfo.y) {
        durationMs = mediaClient.getFallbackDurationMs();
      }
      MediaInfoProvider streamDurator = mediaInfoProvider;

      // The provider formats the chosen value into the displayed text.
      String text = streamDurator.formatTime(durationMs);

      durationText.setText(text);
    } else {
      Context ctx = durationText.getContext();
      String invalidDuration = ctx.getString(R.string.cast_invalid_stream_duration_text);
      this.durationText.setText(invalidDuration);
    }
  }
}
