package app.ui.text;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import no.tv2.android.lib.authui.util.PhonePinPicker;

import androidx.core.view.ViewGroupKt;
import kotlin.sequences.SequencesKt;

public final class PhonePinKeyListener implements View.OnKeyListener {
    public final PhonePinPicker picker;
    public final EditText pinField;

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        int n;
        PhonePinPicker pinPicker = picker;
        EditText editText = pinField;
        // Only ACTION_DOWN is handled, so one press acts once and not again on key-up.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // The up key goes to the host Activity instead of moving between
            // fields.
            if (keyCode != KeyEvent.KEYCODE_DPAD_UP) {
                // Left moves focus to the previous pin field
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && (n = SequencesKt.indexOf(ViewGroupKt.getChildren(pinPicker), editText)) > 0) {
                    pinPicker.getChildAt(n - 1).requestFocus();
                }
            } else {
                Context context = pinPicker.getContext();
                Activity activity;
                if (context instanceof Activity) {
                    activity = (Activity) context;
                } else {
                    activity = null;
                }
                if (activity != null) {
                    activity.onKeyDown(keyCode, event);
                }
            }
        }
        // Returning false leaves every key unconsumed, so the field still handles it.
        return false;
    }

    public PhonePinKeyListener(PhonePinPicker phonePinPicker, EditText editText) {
        this.picker = phonePinPicker;
        this.pinField = editText;
    }
}
