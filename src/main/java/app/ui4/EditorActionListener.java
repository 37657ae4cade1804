/*
 * Handles IME actions for two screens chosen by kind. A search field hides the keyboard on the
 * search action, and any other kind submits a parental-control PIN on the done action. The return
 * value tells the TextView whether the action was consumed.
 */
package app.ui4;

import android.view.KeyEvent;
import android.widget.TextView;

import no.tv2.android.ai.ui.phone.customview.Tv2SearchView;
import no.tv2.android.lib.commontoolkit.extensions.AndroidExtensionsKt;
import parentalcontrol.ParentalControlFragment;

public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final int kind;
    public final Object target;

    public EditorActionListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
        boolean handled = false;
        switch (this.kind) {
            case 0: {
                Tv2SearchView searchView = (Tv2SearchView) this.target;
                // 3 is EditorInfo.IME_ACTION_SEARCH
                if (actionId == 3) {
                    AndroidExtensionsKt.hideKeyboard(searchView);
                }
                // Returns false even after hiding the keyboard, so this branch never reports the
                // action as consumed.
                return false;
            }
            default: {
                ParentalControlFragment fragment = (ParentalControlFragment) this.target;
                // 6 is EditorInfo.IME_ACTION_DONE
                if (actionId == 6) {
                    fragment.submitPin();
                    handled = true;
                }
                // True only when the PIN was submitted; any other action id is left unconsumed.
                return handled;
            }
        }
    }
}
