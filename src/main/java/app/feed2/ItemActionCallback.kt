package app.feed2

import no.tv2.android.domain.entities.FeedCard

/**
 * Receives the position and card of an action on a feed item.
 */
interface ItemActionCallback {
    fun onItemAction(position: Int, item: FeedCard)
}
