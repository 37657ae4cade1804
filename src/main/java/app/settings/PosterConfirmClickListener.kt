/*
 * Click handler for a poster dialog's confirm button: it logs the click with the title, message
 * and confirm label, dismisses the dialog, and then sends OpenAppInfoAction to the view model.
 */
package app.settings

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.settings.SettingsAction.OpenAppInfoAction

internal class PosterConfirmClickListener(
        private val fragment: SettingsFragment,
        private val title: String,
        private val message: String,
        private val buttonTextConfirm: String,
        private val alertDialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        with(fragment) { analyticsController.logPosterClick(title, message, buttonTextConfirm) }
        alertDialog.dismiss()
        fragment.viewModel.onUserEvent(OpenAppInfoAction)
    }
}
