package downloads

import app.dialog3.DownloadsPopupHelper
import no.amedia.direktesport.R

/**
 * Warns that the download cannot go to the memory card and offers to download it to the device.
 * The callback gets (true, true) when the user downloads anyway and (false, false) when the popup
 * is closed or cancelled.
 */
class StoragePopup(private val callback: (Boolean, Boolean) -> Unit) : (DownloadsPopupHelper.AlertBuilder) -> Unit {
    override fun invoke(builder: DownloadsPopupHelper.AlertBuilder) {
        builder.titleView.setText(R.string.settings_offline_storage_sd_not_available)
        builder.messageView.setText(R.string.download_storage_warning_message)
        builder.positiveButton.setText(R.string.download_state_download)
        builder.negativeButton.setText(R.string.close)
        builder.setPositiveClickListener { callback(true, true) }
        builder.setNegativeClickListener { callback(false, false) }
        builder.dialog.setOnCancelListener { callback(false, false) }
    }
}
