/*
 * Leanback presenter for TV that builds item views through SyvaVelPresenter and then attaches its
 * own click listener to each one. The listener gets the same callbacks passed to the base class,
 * together with the view and the feed.
 */
package tv.syvavel

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.content5.Feed
import app.feed.ui.SyvaVelPresenter
import app.presentation.UiHelpers
import no.tv2.android.player.tv.ui.creator.features.syvavel.TvPlayerSyvaVelView

class TvSyvaVelPresenter(
    private val callbacks: UiHelpers,
    private val view: TvPlayerSyvaVelView,
    private val feedMetrics: Feed,
    context: Context
) : SyvaVelPresenter(context, callbacks) {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        // Keeps the base holder, so only click handling differs from SyvaVelPresenter.
        val viewHolder = super.onCreateViewHolder(parent)
        // A View holds a single OnClickListener, so this replaces any listener set on the item
        // view during super.onCreateViewHolder.
        viewHolder.view.setOnClickListener(
            com.google.android.exoplayer2.ui.q(viewHolder, view, feedMetrics, callbacks, 1)
        )
        return viewHolder
    }
}
