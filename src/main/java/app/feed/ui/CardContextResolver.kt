/*
 * Maps a card's layout back to the leanback row that holds it in the attached recycler view,
 * giving that row's horizontal grid and a CardContext; every lookup returns null until
 * recyclerView is set.
 */
package app.feed.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRowPresenter
import androidx.recyclerview.widget.RecyclerView
import app.di3.LayoutBinder
import app.ui5.FeedRow as FeedListRow

class CardContextResolver(var recyclerView: RecyclerView? = null) : LayoutBinder {

    /**
     * Only rows drawn by a ListRowPresenter have a grid; any other presenter yields null.
     */
    private fun gridViewOf(viewHolder: ItemBridgeAdapter.ViewHolder): HorizontalGridView? {
        val presenter = viewHolder.presenter
        return if (presenter is ListRowPresenter) {
            val rowViewHolder = presenter.getRowViewHolder(viewHolder.viewHolder) as? ListRowPresenter.ViewHolder
            rowViewHolder?.gridView
        } else null
    }

    override fun getHeader(layout: ConstraintLayout): CardContext? {
        val rv = recyclerView ?: return null
        val holder = (rv.findContainingViewHolder(layout) as? ItemBridgeAdapter.ViewHolder) ?: return null
        gridViewOf(holder)!!
        val feed = (holder.item as? FeedListRow)?.feed
        val selectedPosition = holder.absoluteAdapterPosition
        // getHeader needs the row's grid, so it throws for a row not drawn by a ListRowPresenter;
        // the card's position comes from that grid, and a row item that is not a feed row gives
        // null.
        val adapterPosition = gridViewOf(holder)!!.getChildAdapterPosition(layout)
        return if (feed != null) CardContext(feed, selectedPosition, adapterPosition) else null
    }

    override fun getGridView(layout: ConstraintLayout): HorizontalGridView? {
        val rv = recyclerView ?: return null
        return (rv.findContainingViewHolder(layout) as? ItemBridgeAdapter.ViewHolder)?.let { gridViewOf(it) }
    }
}
