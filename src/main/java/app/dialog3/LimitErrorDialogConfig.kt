/*
 * Fills a downloads alert builder for a limit error with the caller's title and message, a
 * show-downloads button and a close button.
 */
package app.dialog3

import no.amedia.direktesport.R

class LimitErrorDialogConfig(
        val title: String,
        val message: String,
        val onPositive: (Boolean) -> Any?
) : (DownloadsPopupHelper.AlertBuilder) -> Unit {

    override fun invoke(builder: DownloadsPopupHelper.AlertBuilder) {
        builder.titleView.setText(title)
        builder.messageView.setText(message)
        builder.positiveButton.setText(R.string.dialog_offline_limit_error_show_downloads_btn)
        builder.negativeButton.setText(R.string.close)
        // The positive button passes true and the negative passes false. The callback's return
        // value is ignored. No cancel listener is set, so cancelling calls nothing.
        builder.setPositiveClickListener { onPositive(true) }
        builder.setNegativeClickListener { onPositive(false) }
    }
}
