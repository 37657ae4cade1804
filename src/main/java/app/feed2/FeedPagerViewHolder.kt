/*
 * Plays a card's promo in a shared player on whichever pager page is selected, and moves to the
 * next page when a promo ends. The host hands in the player through attachPlayer and takes it back
 * through release or recycle; valdeLio and currentPosition hold that state between calls.
 * Selecting a page stops the old promo and then starts the new one. The adapter's controller
 * routes card actions to the listener or the player and refreshes the current page's controls
 * afterwards.
 */
package app.feed2

import android.content.Context
import android.graphics.Rect
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.content5.Feed
import app.content5.FeedCard
import app.presentation.UiHelpers
import episodes.PlaybackHost
import pager.getFirstPageView
import ui.binding.PagerIndicatorBinding
import valdelio.ValdeLio
import visibility.isVisibleByPercent

/**
 * The promoted feed on phones: its cards as pages of a pager, with the page indicator below. A
 * click on a card goes to the listener, its favourite button too; the page shown plays its promo
 * in the screen's preview player, as the full-width feed does.
 */
class FeedPagerViewHolder(
    context: Context,
    uiHelpers: UiHelpers,
    private val listener: FeedListener,
    private val binding: PagerIndicatorBinding,
) : FeedViewHolder(binding.root), PlaybackHost {

    /**
     * Used to look up the bound holder of a page by its adapter position.
     */
    private val recyclerView = binding.pager.getFirstPageView<RecyclerView>()
    private var valdeLio: ValdeLio? = null
    /**
     * The page whose promo is playing; NO_POSITION while nothing plays.
     */
    private var currentPosition = RecyclerView.NO_POSITION

    private val adapter = CardAdapter(
        context,
        object : PlaybackController {
            override fun selectItem(index: Int, item: FeedCard) {
                // Passes the feed's hash key, or 0 before any feed is bound, as the progress
                // value.
                listener.onItemProgress(item, feed?.hashKey ?: 0L)
            }

            override fun playItem(index: Int, item: FeedCard, playMode: Feed.FeedType) {
                // The promo is stopped before the listener opens the card.
                stopPlayback()
                listener.onItemClicked(index, item, playMode, feed?.hashKey ?: 0L)
            }

            override fun togglePlayback() {
                valdeLio?.let { player ->
                    player.isPlaying = !player.isPlaying
                    reset()
                }
            }

            // Reads as muted when no player is attached.
            override fun isMuted(): Boolean = valdeLio?.isMuted ?: true

            // Flips mute, as the full-width feed's mute button does.
            override fun release() {
                // Does nothing until a feed has been bound.
                valdeLio?.takeIf { feed != null }?.let { player ->
                    player.isMuted = !player.isMuted
                    reset()
                }
            }

            override fun isPlaying(): Boolean = valdeLio?.isPlaying ?: true
        },
        uiHelpers,
    )

    private val playerCallback = object : ValdeLio.Listener {
        override fun onPrepared() {
            // Fades the still image out once video frames are ready.
            findViewHolder(currentPosition)?.binding?.image?.let { image ->
                if (image.isVisible) image.animate().alpha(0f).withEndAction { image.isGone = true }.start()
            }
        }

        override fun onPlaybackEnded() {
            if (currentPosition != RecyclerView.NO_POSITION) {
                // Wraps to the first page after the last one: with 3 cards, ending on page 2
                // selects page 0. onPageSelected then starts that page's promo.
                binding.pager.setCurrentItem(if (currentPosition == adapter.itemCount - 1) 0 else currentPosition + 1)
            }
        }
    }

    init {
        binding.pager.adapter = adapter
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Stopping first frees the player before it is attached to the new page.
                stopPlayback()
                playPromoAt(position)
            }
        })
    }

    override fun bindFeed(position: Int, feed: Feed) {
        super.bindFeed(position, feed)
        adapter.playMode = feed.type
        adapter.items.clear()
        adapter.items.addAll(feed.cards)
        // Replaces every card, so all pages are refreshed.
        adapter.notifyDataSetChanged()
    }

    private fun findViewHolder(position: Int): CardAdapter.CardViewHolder? =
        recyclerView.findViewHolderForAdapterPosition(position) as? CardAdapter.CardViewHolder

    private fun playPromoAt(position: Int) {
        val player = valdeLio ?: return
        if (position !in 0 until adapter.itemCount) return
        // Set before the holder lookup, so stopPlayback can find this page even while a start is
        // being retried.
        currentPosition = position
        // The page may not be bound yet; the start is retried on the next loop pass.
        val viewHolder = findViewHolder(position) ?: return run { binding.root.post { playPromoAt(position) } }
        val card = adapter.getItem(position)
        // A card without a promo starts no playback, but its controls and overlay are still shown.
        card.promoId?.let { promoId ->
            player.listener = playerCallback
            player.attachView(viewHolder.binding.playerContainer)
            player.playPromo(promoId, card)
        }
        viewHolder.updatePlayerControls()
        viewHolder.showOverlayTemporarily()
    }

    private fun stopPlayback() {
        // Read before currentPosition is cleared below, so the playing page's image is the one
        // restored.
        val image = findViewHolder(currentPosition)?.binding?.image
        valdeLio?.let { player ->
            player.release()
            // Cleared so a released player's callbacks no longer move the pager or fade images.
            player.listener = null
        }
        // The still image comes back over the stopped player.
        if (image != null && (image.isGone || image.alpha != 1f)) {
            image.isVisible = true
            image.animate().alpha(1f).start()
        }
        currentPosition = RecyclerView.NO_POSITION
    }

    override fun recycle() = release()

    override fun isPlayerReady(): Boolean = valdeLio != null

    override fun isAttached(): Boolean =
        itemView.getGlobalVisibleRect(Rect()) && itemView.parent is RecyclerView && isVisibleByPercent(75, itemView)

    override fun attachPlayer(player: ValdeLio, position: Int?) {
        valdeLio = player
        // With no position given, the page the pager already shows is played.
        playPromoAt(position ?: binding.pager.currentItem)
    }

    override fun release() {
        stopPlayback()
        // Dropped after stopping, so later page changes play nothing until a player is attached
        // again.
        valdeLio = null
    }

    override fun reset() {
        findViewHolder(currentPosition)?.updatePlayerControls()
    }

    override fun showOverlayIfNeeded() {
        findViewHolder(currentPosition)?.showOverlayTemporarily()
    }
}
