package com.google.android.exoplayer2.ui

import android.view.View
import androidx.leanback.widget.Presenter
import app.content5.Feed
import app.feed.ui.SyvaVelPresenter
import app.presentation.UiHelpers
import events.SyvaVelClickEvent
import no.tv2.android.player.tv.ui.creator.features.syvavel.TvPlayerSyvaVelView

/**
 * Click on a card of the TV end poster row: logs the click against the row's feed, then hands the
 * card and its place in the feed to the end poster's event handler. A holder with no card bound
 * does nothing. Only mode 1 is used.
 */
class q(
    private val holder: Presenter.ViewHolder,
    private val view: TvPlayerSyvaVelView,
    private val feed: Feed,
    private val uiHelpers: UiHelpers,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(clicked: View) {
        val card = (holder as SyvaVelPresenter.CardViewHolder).item ?: return
        uiHelpers.feedMetricsTracker.trackCardSecondary(card.cardMetrics, feed.metrics)
        view.eventHandler.invoke(SyvaVelClickEvent(feed.cards.indexOf(card), card))
    }
}
