package popups

import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * Button of a popup that closes the dialog and then runs its action. type is kept from the shared
 * lambda class this was made from; the detail screen's permission dialog uses 2.
 */
class DialogButtonClickListener(
    private val type: Int,
    private val action: () -> Unit,
    private val dialog: AlertDialog,
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        action()
    }
}
