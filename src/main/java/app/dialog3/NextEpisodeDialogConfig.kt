/*
 * Configures a downloads alert that asks whether to stream the next episode online, and reports
 * the answer to a single Boolean callback.
 */
package app.dialog3

import no.amedia.direktesport.R

class NextEpisodeDialogConfig(private val callback: (Boolean) -> Unit) : (DownloadsPopupHelper.AlertBuilder) -> Unit {
    override fun invoke(builder: DownloadsPopupHelper.AlertBuilder) {
        builder.titleView.setText(R.string.dialog_offline_next_episode_streaming_title)
        builder.messageView.setText(R.string.dialog_offline_next_episode_streaming_message)
        builder.positiveButton.setText(R.string.dialog_offline_next_episode_streaming_btn_play_online)
        builder.negativeButton.setText(R.string.dialog_offline_next_episode_streaming_btn_cancel)
        builder.setPositiveClickListener { callback(true) }
        builder.setNegativeClickListener { callback(false) }
        // Cancelling the dialog also reports false, just like the cancel button. This way the
        // callback gets an answer however the dialog is dismissed.
        builder.dialog.setOnCancelListener { callback(false) }
    }
}
