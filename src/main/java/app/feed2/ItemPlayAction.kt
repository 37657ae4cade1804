/*
 * Starts playback of one card at the given index, using the adapter's play mode as it is at the
 * time of the call.
 */
package app.feed2

import app.content5.FeedCard

class ItemPlayAction(
    val cardAdapter: CardAdapter,
    val item: FeedCard
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        cardAdapter.playerController.playItem(index, item, cardAdapter.playMode)
    }
}
