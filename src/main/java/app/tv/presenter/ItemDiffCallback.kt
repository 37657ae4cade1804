/*
 * Compares feed cards for leanback diffing: identity by cardKey, contents by equality, with one
 * shared instance in the companion.
 */
package app.tv.presenter

import androidx.leanback.widget.DiffCallback
import app.content5.FeedCard

class ItemDiffCallback : DiffCallback<FeedCard>() {
  override fun areItemsTheSame(oldItem: FeedCard, newItem: FeedCard): Boolean {
    return oldItem.cardKey == newItem.cardKey
  }

  override fun areContentsTheSame(oldItem: FeedCard, newItem: FeedCard): Boolean {
    return oldItem == newItem
  }

  companion object {
    val instance = ItemDiffCallback()
  }
}
