package com.google.android.exoplayer2.ui

import android.view.View
import app.feed2.CardListAdapter

/**
 * Click on a card of the feed card list: throttled by the holder, then the clicked position goes to
 * the holder's callback, if one is set. Only mode 1 is used.
 */
class p_2(
    private val holder: CardListAdapter.CardViewHolder,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(clicked: View) {
        holder.throttle { position -> holder.callback?.onPositionChanged(position) }
    }
}
