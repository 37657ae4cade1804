/*
 * Clickable text span that hands its cast-and-crew link to the holder's header listener when
 * tapped.
 */
package app.detail2

import android.text.style.ClickableSpan
import android.view.View
import app.content5.CastAndCrew

class PlayLinkSpan(private val holder: DetailHeaderViewHolder, private val link: CastAndCrew) : ClickableSpan() {
    override fun onClick(widget: View) {
        holder.headerListener.onLinkClicked(link)
    }
}
