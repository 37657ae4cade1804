package app.detail2

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * Closes the rating dialog of [fragment] on the back key; other keys go on to the dialog.
 */
class RatingDialogKeyListener(private val fragment: PhoneDetailFragment) : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            dialog.dismiss()
            return true
        }
        return false
    }
}
