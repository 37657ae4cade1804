/*
 * Configures a downloads alert for expired content that offers renewal or online play. Renew maps
 * to true, and both play-online and cancel map to false.
 */
package app.dialog3

import no.amedia.direktesport.R

class RenewExpiredDialogConfig(private val callback: (Boolean) -> Unit) : (DownloadsPopupHelper.AlertBuilder) -> Unit {
    override fun invoke(builder: DownloadsPopupHelper.AlertBuilder) {
        builder.titleView.setText(R.string.dialog_offline_renew_expired_title)
        builder.messageView.setText(R.string.dialog_offline_renew_expired_message)
        builder.positiveButton.setText(R.string.dialog_offline_renew_expired_btn_renew)
        builder.negativeButton.setText(R.string.dialog_offline_renew_expired_btn_play_online)
        builder.setPositiveClickListener { callback(true) }
        builder.setNegativeClickListener { callback(false) }
        // A cancelled dialog is treated like choosing play online, not renew.
        builder.dialog.setOnCancelListener { callback(false) }
    }
}
