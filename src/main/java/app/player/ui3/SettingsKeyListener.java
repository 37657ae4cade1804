/*
 * Handles key presses on a player controls button so that D-pad up moves focus into the settings
 * container, which is looked up through the button's root view. Every other key is left unhandled,
 * so default processing goes on.
 */
package app.player.ui3;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

import app.player2.ChromecastPlayerControlKt;
import no.amedia.direktesport.R;
import no.tv2.android.lib.player.ui.creator.view.PlayerUIControlsButtonView;


public final class SettingsKeyListener implements View.OnKeyListener {
    public final PlayerUIControlsButtonView button;

    public SettingsKeyListener(PlayerUIControlsButtonView button) {
        this.button = button;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
        View button = this.button;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(button, "$button");
        // rv is the "consumed" result. It becomes true for D-pad up even when no container or
        // focusable view is found, so that key is always swallowed.
        boolean rv = false;
        // The D-pad up key moves focus to the last focusable child of the settings container
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            rv = true;
            View rootView = button.getRootView();
            ViewGroup settingsContainer = rootView != null ? (ViewGroup) rootView.findViewById(R.id.modules_player_ui_creator_settings_container) : null;
            if (settingsContainer != null) {
                Iterator<View> it = ChromecastPlayerControlKt.wrapViewGroup(settingsContainer).iterator();
                // Each focusable view from the iterator overwrites lastFocusable, so the last one
                // wins. With views A (focusable), B (not), C (focusable), the target is C. If none
                // is focusable it stays null and no focus is requested.
                Object lastFocusable = null;
                while (true) {
                    Iterator<View> childIterator = it;
                    if (childIterator.hasNext()) {
                        Object next = childIterator.next();
                        if (((View) next).isFocusable()) {
                            lastFocusable = next;
                        }
                    } else {
                        break;
                    }
                }
                View target = (View) lastFocusable;
                if (target != null) {
                    target.requestFocus();
                }
            }
        }
        return rv;
    }
}
