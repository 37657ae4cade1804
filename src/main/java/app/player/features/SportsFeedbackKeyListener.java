/*
 * Lets D-pad keys on the sports feedback view bring up the player controls while getShouldShow()
 * is false. The up key instead cancels the view's pending auto-dismiss. Only key-down events are
 * handled, and every other case returns false.
 */
package app.player.features;

import android.view.KeyEvent;
import android.view.View;

import no.tv2.android.player.base.ui.creator.features.PlayerSportsFeedbackCreator;

public final class SportsFeedbackKeyListener implements View.OnKeyListener {

    public final PlayerSportsFeedbackCreator.SportsFeedbackView feedbackView;

    public SportsFeedbackKeyListener(PlayerSportsFeedbackCreator.SportsFeedbackView feedbackView) {
        this.feedbackView = feedbackView;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        final PlayerSportsFeedbackCreator.SportsFeedbackView sportsFeedbackView = this.feedbackView;
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            boolean controlsVisible = sportsFeedbackView.getShouldShow();
            // Down, left and right pass true to the controls handler and are consumed; once
            // getShouldShow() is true they fall through untouched.
            if (!controlsVisible && (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                sportsFeedbackView.getControlsHandler().invoke(Boolean.TRUE);
                return true;
            }
            // Up cancels the countdown and hides its text, but it is not
            // consumed, so the key keeps its default handling.
            if (!controlsVisible && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // Removing the dismiss runnable stops the scheduled dismissal from running, so the
                // view stays up after the countdown text is hidden.
                sportsFeedbackView.removeCallbacks(sportsFeedbackView.getDismissRunnable());
                sportsFeedbackView.getTextCountdown().setVisibility(View.GONE);
            }
        }
        return false;
    }
}
