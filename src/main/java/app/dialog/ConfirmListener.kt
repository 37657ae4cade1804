package app.dialog

import android.view.View
import app.window.signal.SuspendSignal

/**
 * The confirm button reports the answer as yes, then closes the dialog; the no that onDismiss
 * sends after it comes second, so the waiting caller has already taken the yes.
 */
class ConfirmListener(private val fragment: ConfirmationDialogFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        SuspendSignal.sendSignal(true)
        fragment.dismiss()
    }
}
