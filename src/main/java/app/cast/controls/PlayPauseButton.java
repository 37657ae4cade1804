/*
 * Drives a play/pause/stop ImageView and an optional progress view from the inherited client's
 * playback state. updateState chooses a drawable and text, or the progress view, and showImage and
 * showProgress swap which of the two is visible. showProgress records whether the image had
 * accessibility focus. showImage later uses that flag to announce focus again when the drawable
 * actually changes, so screen-reader users are not left on a hidden view.
 */
package app.cast.controls;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.cast.ui2.CastUiController;
import cast.framework.CastSessionImpl;
import de.ixravan.mobile.R;

public final class PlayPauseButton extends CastUiController {

    public final ImageView imageView;
    public final Drawable pauseDrawable;
    public final Drawable playDrawable;
    public final Drawable stopDrawable;
    public final String pauseText;
    public final String playText;
    public final String stopText;
    public final View progressView;
    /**
     * When true, the image is made INVISIBLE while progress shows, so it keeps its layout space.
     * When false, the image stays VISIBLE next to the progress view.
     */
    public final boolean invisibleWhenHidden;
    /**
     * Set only by showProgress and read by showImage.
     */
    public boolean focused = false;

    public PlayPauseButton(ImageView imageView, Activity parentActivity, Drawable playDrawable,
            Drawable pauseDrawable, Drawable stopDrawable, ProgressBar progressView,
            boolean invisibleWhenHidden) {
        this.imageView = imageView;
        this.playDrawable = playDrawable;
        this.pauseDrawable = pauseDrawable;
        if (stopDrawable == null) {
            // Without a stop drawable, the buffering state shows the pause image.
            stopDrawable = pauseDrawable;
        }
        this.stopDrawable = stopDrawable;
        this.playText = parentActivity.getString(R.string.cast_play);
        this.pauseText = parentActivity.getString(R.string.cast_pause);
        this.stopText = parentActivity.getString(R.string.cast_stop);
        this.progressView = (View) progressView;
        this.invisibleWhenHidden = invisibleWhenHidden;
        imageView.setEnabled(false);
    }

    @Override
    public void onResume() {
        updateState();
    }

    @Override
    public void onPause() {
        // Pausing the host shows progress with the image disabled, until the next onResume
        // refreshes it.
        showProgress(true);
    }

    @Override
    public void onSessionConnected(CastSessionImpl session) {
        super.onSessionConnected(session);
        updateState();
    }

    @Override
    public void onSessionEnded() {
        imageView.setEnabled(false);
        client = null;
    }

    public void showImage(Drawable drawable, String text) {
        // Compared before the new drawable is set. Comparing afterwards would always find the two
        // equal and never send the focus event.
        boolean z = !drawable.equals(imageView.getDrawable());
        imageView.setImageDrawable(drawable);
        imageView.setContentDescription(text);
        imageView.setVisibility(View.VISIBLE);
        imageView.setEnabled(true);
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        // Example: the image had focus when progress appeared and the client then pauses. The play
        // drawable differs from the one last shown, so the focus event goes to the image again.
        if (z && focused) {
            imageView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

    @TargetApi(21)
    public void showProgress(boolean loading) {
        // Sampled before the progress view takes over, so showImage can later return focus to the
        // image.
        focused = imageView.isAccessibilityFocused();
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
            if (focused) {
                progressView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        }
        imageView.setVisibility(invisibleWhenHidden ? View.INVISIBLE : View.VISIBLE);
        // Every call here passes true, which leaves the image disabled while progress shows.
        imageView.setEnabled(!loading);
    }

    public void updateState() {
        // The states are checked in order: playing and buffering shows stop, playing shows pause,
        // paused or loading shows play, and idle shows progress. An active client in none of these
        // states leaves the view unchanged.
        if (client != null && client.isActive()) {
            if (client.isPlaying()) {
                if (client.isBuffering()) {
                    showImage(stopDrawable, stopText);
                } else {
                    showImage(pauseDrawable, pauseText);
                }
            } else if (client.isPaused()) {
                showImage(playDrawable, playText);
            } else if (client.isLoading()) {
                showImage(playDrawable, playText);
            } else if (client.isIdle()) {
                showProgress(true);
            }
        } else {
            imageView.setEnabled(false);
        }
    }
}
