/*
 * Forwards a position to the card holder's callback, doing nothing while it is null.
 */
package app.feed2

class CardSeekAction(
    private val holder: CardListAdapter.CardViewHolder
) : Function1<Int, Unit> {

    override fun invoke(position: Int) {
        holder.callback?.onPositionChanged(position)
    }
}
