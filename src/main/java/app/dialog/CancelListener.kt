package app.dialog

import android.view.View

/** The cancel button closes the dialog; its onDismiss then reports the answer as no. */
class CancelListener(private val fragment: ConfirmationDialogFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.dismiss()
    }
}
