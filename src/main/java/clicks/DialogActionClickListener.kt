package clicks

import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * Button of a dialog that runs its action and then closes the dialog. type is kept from the shared
 * lambda class this was made from; the detail screen's permission dialog uses 4.
 */
class DialogActionClickListener(
    private val type: Int,
    private val action: () -> Unit,
    private val dialog: AlertDialog,
) : View.OnClickListener {
    override fun onClick(view: View) {
        action()
        dialog.dismiss()
    }
}
