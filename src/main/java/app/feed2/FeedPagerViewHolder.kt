package app.feed2

import android.content.Context
import app.content5.Feed
import app.content5.FeedCard
import app.presentation.UiHelpers
import ui.binding.PagerIndicatorBinding

/**
 * The promoted feed on phones: its cards as pages of a pager, with the page indicator below. A
 * click on a card goes to the listener; the pages play no video.
 */
class FeedPagerViewHolder(
    context: Context,
    uiHelpers: UiHelpers,
    private val listener: FeedListener,
    private val binding: PagerIndicatorBinding,
) : FeedViewHolder(binding.root) {

    private val adapter = CardAdapter(
        context,
        object : PlaybackController {
            override fun selectItem(index: Int, item: FeedCard) = Unit

            override fun playItem(index: Int, item: FeedCard, playMode: Feed.FeedType) {
                listener.onItemClicked(index, item, playMode, feed?.hashKey ?: 0L)
            }

            override fun togglePlayback() = Unit

            override fun isMuted(): Boolean = true

            override fun release() = Unit

            override fun isPlaying(): Boolean = false
        },
        uiHelpers,
    )

    init {
        binding.pager.adapter = adapter
    }

    override fun bindFeed(position: Int, feed: Feed) {
        super.bindFeed(position, feed)
        adapter.playMode = feed.type
        adapter.items.clear()
        adapter.items.addAll(feed.cards)
        adapter.notifyDataSetChanged()
    }
}
