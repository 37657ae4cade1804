/*
 * Forwards a position to the item holder's callback, skipping it while null.
 */
package app.feed2

class ProgressSeekAction(
    private val holder: ItemViewHolder
) : Function1<Int, Unit> {

    override fun invoke(position: Int) {
        holder.callback?.onPositionChanged(position)
    }
}
