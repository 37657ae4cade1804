/*
 * Selects the holder's current card at a new index and then re-shows its overlay; does nothing
 * while the holder has no card.
 */
package app.feed2

class ItemSeekListener(
    val holder: CardAdapter.CardViewHolder,
    val adapter: CardAdapter
) : Function1<Int, Unit> {
    override fun invoke(newPosition: Int) {
        if (holder.item != null) {
            adapter.playerController.selectItem(newPosition, holder.item!!)
            holder.showOverlayTemporarily()
        }
    }
}
