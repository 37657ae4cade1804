/*
 * Forwards play-header events to the holder's listener: a call-to-action click selects that item,
 * and a play click reports the header dismissed.
 */
package app.detail2

import app.content5.CallToAction
import no.tv2.android.ai.ui.phone.detail.PlayHeaderView

class PlayHeaderViewListenerAdapter(private val holder: DetailHeaderViewHolder) : PlayHeaderView.PlayHeaderListener {
    override fun onCallToActionClick(callToAction: CallToAction) {
        holder.headerListener.onPlayItemSelected(callToAction)
    }

    override fun onPlayClick() {
        holder.headerListener.onPlayHeaderDismissed()
    }
}
