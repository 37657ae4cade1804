/*
 * Dialog button listener whose onClick ignores the dialog and the button index and only reads
 * PhoneDetailFragment.Companion.
 */
package app.detail2;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialog, int which) {
        PhoneDetailFragment.Companion companion = PhoneDetailFragment.Companion;
    }
}
