/*
 * Forwards touches on a player controls frame to the nearest ancestor that implements
 * InputEventListener. On every touch it walks up the view hierarchy, starting from the frame's
 * parent.
 */
package app.player.features;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.input2.InputEventListener;
import no.tv2.android.player.base.ui.creator.features.PlayerControlsFrameCreator;

public final class ControlsTouchListener implements View.OnTouchListener {

    public final PlayerControlsFrameCreator.PlayerControlsFrameLayout frameLayout;

    public ControlsTouchListener(PlayerControlsFrameCreator.PlayerControlsFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Look for the closest ancestor that handles input events
        ViewParent parent = frameLayout.getParent();
        InputEventListener listener;
        while (true) {
            // Because this check runs first, a parent that is not a ViewGroup ends the search even
            // if it implements InputEventListener.
            if (parent == null || !(parent instanceof ViewGroup)) {
                listener = null;
                break;
            }
            if (parent instanceof InputEventListener) {
                listener = (InputEventListener) parent;
                break;
            }
            parent = ((ViewGroup) parent).getParent();
        }
        boolean sent;
        if (listener != null) {
            sent = listener.onMotionEvent(event);
        } else {
            // When no listener is found, the touch is still reported as consumed, so the frame
            // swallows it instead of letting it reach other views.
            sent = true;
        }
        return sent;
    }
}
