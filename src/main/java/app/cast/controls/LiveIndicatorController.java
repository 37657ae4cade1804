/*
 * Shows a live indicator text and dot in the expanded controller. The constructor tints the dot
 * from a styled attribute and hides both views. Session callbacks attach or detach a progress
 * listener, and every progress or status update recomputes visibility. The text is visible while
 * the media session holds a live stream; the dot is visible only when playback is also judged to
 * be at the live position.
 */
package app.cast.controls;

import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.cast.AppHelpers;
import app.cast.media.CastMediaClient;
import app.cast.ui2.MediaInfoProvider;
import app.cast.ui2.MediaUiController;
import cast.framework.CastSessionImpl;

import de.ixravan.mobile.R;

/**
 * {@code LiveIndicatorController} shows the live indicator text and dot while
 * live content is playing.
 */
public final class LiveIndicatorController extends MediaUiController implements CastMediaClient.ProgressListener
{
  public final TextView liveIndicatorText;
  public final ImageView liveIndicatorDot;
  public final MediaInfoProvider mediaInfoProvider;

  public LiveIndicatorController(View view, MediaInfoProvider infoProvider) {
    this.liveIndicatorText = (TextView) view.findViewById(R.id.live_indicator_text);
    this.liveIndicatorDot = (ImageView) view.findViewById(R.id.live_indicator_dot);
    this.mediaInfoProvider = infoProvider;

    TypedArray styledAttrs =
      liveIndicatorDot.getContext().obtainStyledAttributes(
        null,
        AppHelpers.castStyleableAttrs,
        R.attr.castExpandedControllerStyle,
        R.style.CastExpandedController);

    // With the default 0, a missing attribute makes the getColor call below receive id 0, which
    // fails with Resources.NotFoundException. The array is recycled only after the id has been
    // read.
    int liveIndicatorColorResId = styledAttrs.getResourceId(13, 0);
    styledAttrs.recycle();

    int liveIndicatorColor =
      liveIndicatorDot.getContext().getResources().getColor(liveIndicatorColorResId);
    // SRC_IN replaces the drawable's colors with the tint while keeping its alpha shape.
    liveIndicatorDot.getDrawable().setColorFilter(liveIndicatorColor, PorterDuff.Mode.SRC_IN);

    liveIndicatorText.setVisibility(View.GONE);
    liveIndicatorDot.setVisibility(View.GONE);
  }

  @Override
  public final void onProgressUpdated(long progressMs, long durationMs) {
    this.updateVisibility();
  }

  @Override
  public final void onMediaStatusUpdated() {
    this.updateVisibility();
  }

  @Override
  public final void onSessionConnected(CastSessionImpl session) {
    super.onSessionConnected(session);
    if (remoteMediaClient != null) {
      remoteMediaClient.addProgressListener(this, 1000L);
    }
    updateVisibility();
  }

  @Override
  public final void onSessionEnded() {
    if (remoteMediaClient != null) {
      remoteMediaClient.removeProgressListener(this);
    }
    // Clearing the client makes updateVisibility take the hidden branch.
    remoteMediaClient = null;
    updateVisibility();
  }

  public final void updateVisibility() {
    boolean isLive = false;

    CastMediaClient mediaClient = remoteMediaClient;
    if (mediaClient != null && mediaClient.hasMediaSession() && mediaClient.isLiveStream()) {
      MediaInfoProvider streamDurator = mediaInfoProvider;
      // Without a live seek range, the client's own live-edge answer is used. Otherwise the
      // provider checks progress plus its offset: for example, 50000 plus 2000 checks position
      // 52000.
      if (!mediaClient.usesLiveSeekRange()) {
        isLive = mediaClient.isAtLiveEdge();
      } else {
        long cur = streamDurator.progressMs();
        isLive = streamDurator.isLiveAt(
            cur + streamDurator.offsetMs());
      }
      liveIndicatorText.setVisibility(View.VISIBLE);
      liveIndicatorDot.setVisibility(isLive ? View.VISIBLE : View.GONE);
      UsageLogger.logEvent(UsageEvent.CAF_EXPANDED_CONTROLLER_WITH_LIVE_CONTENT);
    } else {
      liveIndicatorText.setVisibility(View.GONE);
      liveIndicatorDot.setVisibility(View.GONE);
    }
  }
}
