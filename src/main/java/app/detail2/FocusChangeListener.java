/*
 * Reacts to focus changes according to mode. Mode 0 notifies the season list adapter's listener on
 * every change, whether focus is gained or lost. Any other mode acts only when focus is gained: it
 * sets the soft input mode on the input dialog's window. Losing focus in the dialog case leaves
 * the window as it was.
 */
package app.detail2;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import app.phoneverification.InputDialogFragment;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int mode;
    public final Object target;

    public FocusChangeListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.mode) {
            case 0:
                SeasonListAdapter seasonListAdapter = (SeasonListAdapter) this.target;
                // hasFocus is not passed on, so the listener cannot tell gaining focus from losing
                // it.
                seasonListAdapter.listener.onFocusChanged();
                return;
            default:
                InputDialogFragment inputDialogFragment = (InputDialogFragment) this.target;
                if (hasFocus) {
                    // The dialog and its window are each null-checked, and if either is missing
                    // the soft input mode is left unchanged.
                    Dialog dialog = inputDialogFragment.x0;
                    if (dialog != null) {
                        Window window = dialog.getWindow();
                        if (window != null) {
                            // Show the soft keyboard while the field is focused
                            window.setSoftInputMode(5);
                        }
                    }
                }
        }
    }
}
