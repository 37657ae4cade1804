package app.detail2

import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * The close button of the rating dialog: closes it without rating. Only mode 0 is used.
 */
class RatingDialogCloseListener(private val dialog: AlertDialog, private val mode: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
