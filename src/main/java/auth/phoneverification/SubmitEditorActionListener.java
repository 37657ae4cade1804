/*
 * Turns the keyboard's Done action into a requestCode call on the PhoneVerificationFragment held
 * since construction.
 */
package auth.phoneverification;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class SubmitEditorActionListener implements TextView.OnEditorActionListener {
    public final PhoneVerificationFragment fragment;

    public SubmitEditorActionListener(PhoneVerificationFragment phoneVerificationFragment) {
        this.fragment = phoneVerificationFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_DONE) {
            this.fragment.requestCode();
            // true consumes the Done action; for every other action id the method returns false,
            // leaving the event to the framework's normal handling.
            return true;
        }
        return false;
    }
}
