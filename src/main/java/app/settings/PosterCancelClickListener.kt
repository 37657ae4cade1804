/*
 * Click handler for a poster dialog's cancel button: it logs the title, message and cancel label
 * to analytics, then dismisses the dialog without sending any view model action.
 */
package app.settings

import android.view.View
import androidx.appcompat.app.AlertDialog

internal class PosterCancelClickListener(
        private val fragment: SettingsFragment,
        private val title: String,
        private val message: String,
        private val buttonTextCancel: String,
        private val alertDialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.analyticsController.logPosterClick(title, message, buttonTextCancel)
        alertDialog.dismiss()
    }
}
