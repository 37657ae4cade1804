/*
 * Declares a callback receiving an action for a card at a list position.
 */
package app.feed2

import app.content5.FeedCard

interface ItemActionCallback {
    fun onItemAction(position: Int, item: FeedCard)
}
