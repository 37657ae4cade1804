/*
 * Holds an item card binding whose click is throttled and then reports its position to callback,
 * if set.
 */
package app.feed2

import app.glide2.SumoImageLoader as ImageLoader
import app.ui.list.PositionListener
import app.ui.list.ThrottledViewHolder
import ui.binding.ItemCardBinding

class ItemViewHolder(
    private val binding: ItemCardBinding,
    private val imageLoader: ImageLoader,
    cornerRadius: Int
) : ThrottledViewHolder(binding.root) {

    private val cornerRadius = cornerRadius
    var callback: PositionListener? = null

    init {
        // A null callback makes the click a no-op inside ProgressSeekAction.
        binding.root.setOnClickListener { throttle(ProgressSeekAction(this)) }
    }

    override fun bind(position: Int) {}
}
