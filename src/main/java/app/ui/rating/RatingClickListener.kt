package app.ui.rating

import android.view.View
import app.ui.injection.NotificationTakeoverDialog

/**
 * The cancel button of the notification takeover: closes it without an action, so onDismiss
 * reports suspend feedback. Only mode 5 is used.
 */
class RatingClickListener(private val dialog: NotificationTakeoverDialog, private val mode: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismissAllowingStateLoss()
    }
}
