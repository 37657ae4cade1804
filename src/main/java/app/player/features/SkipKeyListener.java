/*
 * Turns key-down events on the skip-button frame into requests to the frame's controls handler to
 * hide or show the player controls. Whether a key hides or shows them depends on whether focus is
 * enabled on the frame. Key-up events and keys that match no rule return false, so the view's
 * default key handling proceeds.
 */
package app.player.features;

import android.view.KeyEvent;
import android.view.View;

import no.tv2.android.player.base.ui.creator.features.PlayerSkipButtonCreator;
import overlay.PlayerOverlayState;

public final class SkipKeyListener implements View.OnKeyListener {

    public final PlayerSkipButtonCreator.SkipFrameLayout frameLayout;

    public SkipKeyListener(PlayerSkipButtonCreator.SkipFrameLayout frameLayout) {
        super();
        this.frameLayout = frameLayout;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        PlayerSkipButtonCreator.SkipFrameLayout skipFrameLayout = frameLayout;
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            boolean focusEnabled = skipFrameLayout.getFocusEnabled();
            // Up, back or escape hide the controls
            if (focusEnabled && (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)) {
                // Passing false asks the handler to hide the controls, and returning true stops
                // the key from also moving focus.
                skipFrameLayout.getControlsHandler().invoke(Boolean.FALSE);
                return true;
            }
            // When focus is enabled, keys other than up, back and escape fall through unconsumed,
            // leaving the frame's normal focus navigation alone.
            if (!focusEnabled) {
                boolean showControls;
                // While focus is disabled, up, down and right always bring the controls
                // back.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    showControls = true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // Left shows the controls unless the skip overlay is in its Visible state with
                    // getSponsVisible() true; any non-Visible state, including null, shows them.
                    PlayerOverlayState skipState = skipFrameLayout.getSkipState();
                    PlayerOverlayState.Visible visibleState = skipState instanceof PlayerOverlayState.Visible
                            ? (PlayerOverlayState.Visible) skipState
                            : null;
                    showControls = !(visibleState != null && visibleState.getSponsVisible());
                } else {
                    // Any other key, such as center or back, leaves showControls false and is not
                    // consumed here.
                    showControls = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
                }
                if (showControls) {
                    skipFrameLayout.getControlsHandler().invoke(Boolean.TRUE);
                    return true;
                }
            }
        }
        return false;
    }
}
