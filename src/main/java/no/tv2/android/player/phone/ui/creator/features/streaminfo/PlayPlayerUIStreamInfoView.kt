/*
 * Adds two yes/no rows, related content and autoplay, to the stream info panel built by the parent
 * view. The owner sets the two flags first, then calls refreshInfo. Each row's label and value
 * come from string resources.
 */
package no.tv2.android.player.phone.ui.creator.features.streaminfo

import android.content.Context
import no.amedia.direktesport.R
import no.tv2.android.lib.player.ui.creator.view.PlayerUIStreamInfoView

class PlayPlayerUIStreamInfoView(context: Context) : PlayerUIStreamInfoView(context) {
    var relatedContent = false
    var autoPlay = false

    override fun refreshInfo() {
        // The parent rows are filled first, and these two rows are set after them on each refresh.
        super.refreshInfo()

        val labelRelatedContent = context.getString(R.string.player_stream_info_related_content)
        val valueRelatedContent = context.getString(if (relatedContent) R.string.player_stream_info_true else R.string.player_stream_info_false)
        setRowValue(labelRelatedContent, valueRelatedContent)

        val labelAutoPlay = context.getString(R.string.player_stream_info_autoplay)
        // The condition is written the other way round from the row above, but the mapping is the
        // same: true shows the true string.
        val valueAutoPlay = context.getString(if (!autoPlay) R.string.player_stream_info_false else R.string.player_stream_info_true)
        setRowValue(labelAutoPlay, valueAutoPlay)
    }
}
