package app.dialog3

import analytics.AnalyticsController
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.model.ContentMetadata
import app.player.api.PlayerApi2
import app.preferences.DownloadsPreferences
import app.restring.ResourceStringProvider
import model.DownloadAsset
import no.amedia.direktesport.R

/**
 * Shows the download popups (limits, options, delete confirmation, "already downloaded") as
 * alert dialogs built from R.layout.alert_dialog. Each popup is a configuration function that
 * fills an [AlertBuilder].
 */
class DownloadsPopupHelper(
    val context: Context,
    val player: PlayerApi2,
    val tracker: AnalyticsController,
    val formatter: ResourceStringProvider,
) {

    val settings = DownloadsPreferences(context)

    /** Builds the dialog, lets [config] fill its texts and buttons, then shows it. */
    fun showPopup(config: (AlertBuilder) -> Unit) {
        val builder = AlertBuilder(context)
        config(builder)
        builder.dialog.show()
    }

    /** Offers to delete a downloaded content; [onResult] gets true when the user chose delete. */
    fun showDownloadOptions(contentMetadata: ContentMetadata, cancelable: Boolean, onResult: (Boolean) -> Unit) {
        showPopup { builder ->
            builder.dialog.setCancelable(cancelable)
            builder.titleView.text = contentMetadata.title
            builder.messageView.setText(R.string.download_state_finished)
            builder.positiveButton.setText(R.string.details_button_abort_download_alt)
            builder.negativeButton.setText(R.string.close)
            builder.setPositiveClickListener { onResult(true) }
            builder.setNegativeClickListener { onResult(false) }
        }
    }

    /** Asks before deleting a download; [onResult] gets true when confirmed. */
    fun showDeleteConfirmation(contentMetadata: ContentMetadata, cancelable: Boolean, onResult: (Boolean) -> Unit) {
        showPopup { builder ->
            builder.dialog.setCancelable(cancelable)
            builder.titleView.text = contentMetadata.title
            builder.messageView.text = context.getString(R.string.details_button_abort_download_alt, contentMetadata.title)
            builder.positiveButton.text = builder.messageView.text
            builder.negativeButton.setText(R.string.close)
            builder.setPositiveClickListener { onResult(true) }
            builder.setNegativeClickListener { onResult(false) }
        }
    }

    /**
     * Tells that the asset is downloaded: [onResult] gets true to stream it anyway and false to
     * go to the downloads. Cancelling counts as streaming.
     */
    fun showForAsset(asset: DownloadAsset, cancelable: Boolean, onResult: (Boolean) -> Unit) {
        showPopup { builder ->
            builder.dialog.setCancelable(cancelable)
            builder.titleView.text = asset.title
            builder.messageView.setText(R.string.download_state_finished)
            builder.positiveButton.setText(R.string.dialog_offline_renew_expired_btn_play_online)
            builder.negativeButton.setText(R.string.dialog_offline_limit_error_show_downloads_btn)
            builder.setPositiveClickListener { onResult(true) }
            builder.setNegativeClickListener { onResult(false) }
            builder.dialog.setOnCancelListener { onResult(true) }
        }
    }

    /** The views of one alert; either button click runs its listener and closes the dialog. */
    class AlertBuilder(context: Context) {
        val view: View = View.inflate(context, R.layout.alert_dialog, null)
        val titleView: TextView = view.findViewById<TextView>(R.id.text_title)!!
        val messageView: TextView = view.findViewById<TextView>(R.id.text_message)!!
        val positiveButton: Button = view.findViewById<Button>(R.id.btn_first)!!
        val negativeButton: Button = view.findViewById<Button>(R.id.btn_second)!!
        val dialog: Dialog = AlertDialog.Builder(context, R.style.AppDialogTheme_NoTitle).setView(view).create()

        fun setPositiveClickListener(listener: () -> Unit) {
            positiveButton.setOnClickListener {
                listener()
                dialog.dismiss()
            }
        }

        fun setNegativeClickListener(listener: () -> Unit) {
            negativeButton.setOnClickListener {
                listener()
                dialog.dismiss()
            }
        }
    }

    /** A dialog with three text fields whose texts go to [callback] on confirm. */
    class Holder(val dialog: Dialog, val edit1: EditText, val edit2: EditText, val edit3: EditText) {
        var callback: ((String, String, String) -> Unit)? = null
        var action: State? = null

        class Listener(val view: View, val clickListener: (View) -> Unit)
    }

    sealed class State {
        class Action(val listener: Holder.Listener) : State()
    }

    /** Same three-field dialog, as seen by the Java click listeners. */
    class PopupDialog(val dialog: Dialog, val firstInput: EditText, val secondInput: EditText, val thirdInput: EditText) {
        var onConfirm: ((String, String, String) -> Unit)? = null
        var result: Result? = null
    }

    sealed class Result {
        class Confirmed(val action: Any) : Result()
    }
}
