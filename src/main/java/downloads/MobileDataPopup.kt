package downloads

import app.dialog3.DownloadsPopupHelper
import no.amedia.direktesport.R

/**
 * Tells that the download may run over the mobile network: [onConfirm] runs when the user goes on,
 * [onCancel] when the popup is closed or cancelled.
 */
class MobileDataPopup(
    private val popupHelper: DownloadsPopupHelper,
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit,
) : (DownloadsPopupHelper.AlertBuilder) -> Unit {
    override fun invoke(builder: DownloadsPopupHelper.AlertBuilder) {
        builder.titleView.text = popupHelper.context.getString(R.string.settings_download_network)
        builder.messageView.text = popupHelper.context.getString(R.string.download_mobile_data_message)
        builder.positiveButton.setText(R.string.download_state_download)
        builder.negativeButton.setText(R.string.close)
        builder.setPositiveClickListener { onConfirm() }
        builder.setNegativeClickListener { onCancel() }
        builder.dialog.setOnCancelListener { onCancel() }
    }
}
