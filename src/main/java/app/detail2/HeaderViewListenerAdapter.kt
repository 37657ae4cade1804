/*
 * Forwards header view events to the holder's DetailHeaderListener. Trailer and details clicks
 * both request a collapse. Season and single download clicks both map to onDownloadPressed.
 */
package app.detail2

import no.tv2.android.ai.ui.phone.customview.HeaderView

class HeaderViewListenerAdapter(private val holder: DetailHeaderViewHolder) : HeaderView.HeaderViewListener {
    override fun onTrailerClicked() {
        holder.headerListener.onCollapseRequested()
    }

    override fun onFavoriteClicked() {
        holder.headerListener.onFavoritePressed()
    }

    override fun onDownloadSeasonClicked() {
        holder.headerListener.onDownloadPressed()
    }

    override fun onRatingClicked() {
        holder.headerListener.onRatingPressed()
    }

    override fun onDownloadClicked() {
        holder.headerListener.onDownloadPressed()
    }

    override fun onDetailsClicked() {
        holder.headerListener.onCollapseRequested()
    }
}
