/*
 * Turns the keyboard's Done action into a verifyCode call on the PhoneVerificationFragment passed
 * in at construction.
 */
package auth.phoneverification;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class DoneEditorActionListener implements TextView.OnEditorActionListener {
    public final PhoneVerificationFragment fragment;

    public DoneEditorActionListener(PhoneVerificationFragment phoneVerificationFragment) {
        this.fragment = phoneVerificationFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_DONE) {
            this.fragment.verifyCode();
            // Returning true marks the action as consumed; any other action id returns false so
            // the framework applies its default behavior instead.
            return true;
        }
        return false;
    }
}
