/*
 * Shows a leanback row containing an endlessly scrolling grid of full-width promo cards, with a
 * page indicator and a "next in" countdown. Binding a feed puts the grid's selection on a position
 * that maps to the first card. When a position is focused, FocusedIndexCallback records it, stops
 * any timer or playing trailer, and then either starts a 5-second countdown or plays the promo's
 * trailer. Playback callbacks on the same holder track analytics and, when the trailer ends or
 * fails, move the selection one position forward. The holder's promoIndex, autoAdvanceTimer and
 * trailerPlayer fields are shared by all of these steps.
 */
package app.di3

import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.updateLayoutParams
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.ItemAlignmentFacet
import androidx.recyclerview.widget.RecyclerView
import ageinfo.PromoAnalyticsTracker
import app.content5.Feed
import app.content5.FeedCard
import app.content5.Orientation
import com.google.android.exoplayer2.PlaybackException as PlaybackError
import app.feed.CardViewBinder
import app.feed.ui.CardCallback
import app.feed.ui.FeedItemListener
import app.presentation.UiHelpers
import app.ui.extensions.fadeIn
import app.ui.extensions.fadeOut
import app.ui5.BaseRecyclerAdapter2 as BaseRecyclerAdapter
import valdelio.ValdeLio
import no.amedia.direktesport.R
import no.tv2.android.ui.customview.AnimatedPageIndicatorView
import no.tv2.android.lib.commonui.Tv2TextView

/**
 * feed supplies the analytics controller and the image config; simpleCardListener receives the
 * card when a trailer is clicked.
 */
internal class FullWidthPromoRow(
    private val feed: UiHelpers,
    private val simpleCardListener: FeedItemListener,
) : RowPresenter() {

    companion object {
        /**
         * Computed once when the class loads, as 280 dp in pixels at the system density; for
         * example, a density of 2.0 gives 560 px.
         */
        @JvmField
        val PROMO_WIDTH = (280 * Resources.getSystem().displayMetrics.density).toInt()
    }

    init {
        // Turns off RowPresenter's select effect for this row.
        selectEffectEnabled = false

        // Attach a fixed alignment offset of PROMO_WIDTH to the presenter's facets
        val gridSelection = ItemAlignmentFacet().apply {
            alignmentDefs = arrayOf(ItemAlignmentFacet.ItemAlignmentDef().apply {
                // An offset percent of -1 turns off percentage alignment, so only the fixed
                // PROMO_WIDTH pixel offset applies.
                itemAlignmentOffset = PROMO_WIDTH; itemAlignmentOffsetPercent = -1f
            })

        }
        // The alignment is stored under the ItemAlignmentFacet class key.
        setFacet(ItemAlignmentFacet::class.java, gridSelection)
    }

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder =
        PromoViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.tv_row_full_width_promo,
                parent,
                false
            )
        )

    override fun onBindRowViewHolder(
        vh: RowPresenter.ViewHolder,
        item: Any,
    ) {
        super.onBindRowViewHolder(vh, item)

        // The item must be a CardRowAdapter.RowIndexItem with a non-null feed; otherwise the cast
        // or the !! throws.
        val promoIndex = (item as CardRowAdapter.RowIndexItem).index
        val feed = item.feed!!
        vh as PromoViewHolder

        // The selection is reset only for a first bind or a changed card count; otherwise the
        // current position is kept and the visible items are just redrawn.
        if (vh.cardFeed == null || feed.cardCount != vh.cardFeed!!.cardCount) {
            vh.cardFeed = feed
            // Picks a position near half of Int.MAX_VALUE that is a multiple of cardCount, so it
            // maps to card 0 and leaves room to scroll both ways. With 3 cards, 1073741823 % 3 =
            // 0, so promoIndex = 1073741823. cardCount must be non-zero here because it is the
            // modulus.
            vh.promoIndex = 1073741823 - 1073741823 % vh.cardFeed!!.cardCount
            vh.trailerGrid.selectedPosition = vh.promoIndex
        } else {
            vh.cardFeed = feed
            vh.trailerGrid.adapter?.notifyDataSetChanged()
        }
        // promoPosition is the row's own index, which onClick reports to the tracker; promoIndex
        // is the position inside the grid.
        vh.promoPosition = promoIndex
        vh.itemView.contentDescription = feed.title

        vh.pageIndicator.setCount(feed.cardCount)
        vh.pageIndicator.setRadius(
            vh.resources.getDimension(
                R.dimen.tv_pager_indicator_radius
            )
        )
        vh.pageIndicator.setGap(
            vh.resources.getDimension(
                R.dimen.tv_pager_indicator_gap
            )
        )
    }

    override fun onRowViewAttachedToWindow(vh: RowPresenter.ViewHolder) {
        super.onRowViewAttachedToWindow(vh)

        vh as? PromoViewHolder ?: return
    }

    /**
     * Stops the indicator animation, then onRefresh cancels the countdown and unhooks the trailer
     * player before the view leaves the window.
     */
    override fun onRowViewDetachedFromWindow(vh: RowPresenter.ViewHolder) {
        (vh as? PromoViewHolder)?.pageIndicator?.cancelAnimation()
        (vh as? PromoViewHolder)?.onRefresh()
        super.onRowViewDetachedFromWindow(vh)
    }

    override fun onUnbindRowViewHolder(vh: RowPresenter.ViewHolder) {
        (vh as? PromoViewHolder)?.pageIndicator?.cancelAnimation()
        super.onUnbindRowViewHolder(vh)
    }

    /**
     * Holds the row's views and its playback state. As a CardCallback it receives the trailer
     * player, and as a ValdeLio.Listener it reacts to that player's playback events.
     */
    inner class PromoViewHolder(val itemView: View) : RowPresenter.ViewHolder(itemView),
        CardCallback,
        ValdeLio.Listener {
        val resources: Resources = itemView.resources
        var cardFeed: Feed? = null

        val pageIndicator: AnimatedPageIndicatorView =
            itemView.findViewById(R.id.position_indicator)
        val trailerGrid: HorizontalGridView =
            itemView.findViewById(R.id.grid_promo_trailers)
        val progressBar: ProgressBar =
            itemView.findViewById(R.id.state_progress)
        val nextText: Tv2TextView =
            itemView.findViewById(R.id.next_text)
        val nextBackground: View =
            itemView.findViewById(R.id.next_background)


        val feedTracker = PromoAnalyticsTracker(feed.analyticsController)
        var promoPosition = 0
        /**
         * The trailer holder that was focused last; loadAd attaches the video to its
         * playerContainer, and onPlaybackPaused fades its image.
         */
        var focusCallback: TrailerAdapter.TrailerViewHolder? = null
        /**
         * This is a grid position, not a card index; reduce it modulo cardCount to get the card.
         */
        var promoIndex = 0
        var trailerPlayer: ValdeLio? = null
        /**
         * Only one countdown is kept at a time; startAutoAdvance and stopAutoAdvance remove its
         * pending tick before replacing or clearing it.
         */
        var autoAdvanceTimer: ClickThrottle? = null
        var itemAnimator: ViewPropertyAnimator? = null
        var textAnimator: ViewPropertyAnimator? = null
        var nextAnimator: ViewPropertyAnimator? = null
        /**
         * Pixel sizes for the cover image, chosen per card by its feed orientation in bindPayload.
         */
        val portraitSize: Point
        val landscapeSize: Point
        val cornerRadius = resources.getDimensionPixelSize(R.dimen.item_card_rounded_corner_default)

        init {
            portraitSize = Point(
                resources.getDimensionPixelSize(R.dimen.tv_trailer_portrait_width),
                resources.getDimensionPixelSize(R.dimen.tv_trailer_portrait_height)
            )
            landscapeSize = Point(
                resources.getDimensionPixelSize(R.dimen.tv_trailer_landscape_width),
                resources.getDimensionPixelSize(R.dimen.tv_trailer_landscape_height)
            )
            trailerGrid.adapter = TrailerAdapter()
            trailerGrid.setRowHeight(WindowManager.LayoutParams.WRAP_CONTENT)
        }

        /**
         * Stops the countdown and any playing trailer first, then detaches this holder as the
         * player's listener and drops the reference.
         */
        override fun onRefresh() {
            stopAutoAdvance()
            trailerPlayer?.listener = null
            trailerPlayer = null
        }

        /**
         * Registers this holder as the listener, so playback callbacks for the new player arrive
         * here.
         */
        override fun onItemSelected(player: ValdeLio) {
            trailerPlayer = player
            player.listener = this
        }

        /**
         * Maps the grid position to a card. For example, with 3 cards, promoIndex 1073741824 gives
         * 1073741824 % 3 = 1, which is the second card. cardFeed must already be bound.
         */
        fun currentPromo(): FeedCard? {
            return cardFeed!!.cards[promoIndex % cardFeed!!.cardCount]
        }

        /**
         * Undoes the fade-outs started by loadAd so the countdown views are visible again.
         */
        fun cancelAnimations() {
            itemAnimator?.cancel()
            textAnimator?.cancel()
            nextAnimator?.cancel()
            progressBar.fadeIn()
            nextText.fadeIn()
            nextBackground.fadeIn()
        }

        fun startAutoAdvance() {
            cancelAnimations()
            // Removes the old timer's pending tick so two countdowns never run against the same
            // view.
            autoAdvanceTimer?.run { view.removeCallbacks(tickRunnable) }
            // Builds a 5-second countdown that reports to updateProgress. On completion it
            // increments promoIndex before the smooth scroll, so the grid moves exactly one
            // position forward. Its first tick is posted after 50 ms.
            autoAdvanceTimer = ClickThrottle(
                view = itemView, onTickDelay = 5_000,
                onValueChanged = ::updateProgress,
                onComplete = { trailerGrid.setSelectedPositionSmooth(++promoIndex) })
                .also {
                    it.lastTapTime = 0L
                    it.view.postDelayed(it.tickRunnable, 50L)
                }
        }

        fun stopAutoAdvance() {
            autoAdvanceTimer?.run {
                lastTapTime = 0L
                view.removeCallbacks(tickRunnable)
            }
            autoAdvanceTimer = null

            // Only a trailer that is still playing is tracked, with false as the fifth flag, and
            // is then detached, released and stopped.
            trailerPlayer
                ?.takeIf { it.isPlaying }
                ?.run {
                    feedTracker.trackPromoPlaybackEvents(
                        this,
                        promoIndex,
                        currentPromo()!!.cardMetrics,
                        cardFeed!!.experiments,
                        false
                    )
                    detachView()
                    owner = null
                    release()
                    videoPlayer?.stop()
                }
        }

        /**
         * Plays the current promo's trailer in the focused trailer's player area; the countdown views
         * fade out while it plays. Nothing happens without a trailer player.
         */
        fun loadAd(promoId: String) {
            val valdeLio = trailerPlayer ?: return
            itemAnimator = progressBar.fadeOut()
            textAnimator = nextText.fadeOut()
            nextAnimator = nextBackground.fadeOut()
            focusCallback?.let { valdeLio.attachView(it.playerContainer) }
            val promo = currentPromo()!!
            valdeLio.playPromo(promoId, promo)
            feedTracker.trackPromoPlaybackEvents(valdeLio, promoIndex, promo.cardMetrics, cardFeed!!.experiments, true, true)
        }

        fun updateProgress(progress: Float, lastTick: Int) {
            // Shows lastTick + 1 in the "next in" text.
            nextText.text = resources.getString(R.string.tv_trailer_promo_next_in, lastTick + 1)
            // Scales the 0–1 fraction to the bar's range; for example, 0.4 with max 100 gives 40.
            progressBar.progress = (progress * progressBar.max).toInt()
        }

        internal fun updatePromoProgress(progress: Float, lastTick: Int) {
            // Negative progress is ignored, leaving the views unchanged.
            if (progress >= 0f) {
                cancelAnimations()
                updateProgress(progress, lastTick)
            }
        }


        /**
         * Tracks completion only while a card is current, then moves the selection one position
         * forward, as the countdown does.
         */
        override fun onPlaybackEnded() {
            trailerPlayer
                ?.takeIf { currentPromo() != null }
                ?.run {
                    feedTracker.trackPromoComplete(
                        promoIndex,
                        cardFeed!!.experiments,
                        this,
                        currentPromo()!!.cardMetrics
                    )
                }

            trailerGrid.setSelectedPositionSmooth(++promoIndex)
        }

        override fun onPrepared() {}

        /**
         * When the promo cannot be played, the row falls back to the plain countdown.
         */
        override fun onPromoFailed() {
            startAutoAdvance()
        }

        /**
         * Does nothing until at most 9.5 s remain. For example, with a 30 000 ms duration and a
         * position of 25 000 ms, remaining is 5 000 and autoAdvanceTimeMs is 8 000 − 5 000 = 3
         * 000. With no player, remaining is 1, which gives 7 999.
         */
        override fun onPlaybackProgress(progress: Float) {
            val p = trailerPlayer
            val progressMs = p?.position ?: 0L
            val remaining = (p?.duration ?: 1L) - progressMs
            if (remaining > 9_500L)
                return

            val autoAdvanceTimeMs = 8_000L - remaining

            // The 8-second timer, which has no completion action, is created once per playback
            // tail; later progress calls only update its lastTapTime.
            if (autoAdvanceTimer == null)
                autoAdvanceTimer = ClickThrottle(
                    view = itemView, onTickDelay = 8_000L,
                    onValueChanged = ::updatePromoProgress,
                    onComplete = null
                ).also {
                    it.lastTapTime = 0L
                    it.view.postDelayed(it.tickRunnable, 50L)
                }

            autoAdvanceTimer?.lastTapTime = autoAdvanceTimeMs
        }

        override fun onPlaybackError(playbackError: PlaybackError) {
            trailerPlayer
                ?.takeIf { currentPromo() != null }
                ?.run {
                    feedTracker.trackPromoError(
                        promoIndex,
                        cardFeed!!.experiments,
                        this,
                        currentPromo()!!.cardMetrics
                    )
                }

            // After tracking the error, the row continues with the countdown.
            startAutoAdvance()
        }

        override fun onPlaybackPaused() {
            // Keeps the fade animator on the trailer holder so that holder's resetViews can cancel
            // it.
            focusCallback?.overlayAnimator = focusCallback?.imageView?.fadeOut()
        }

        override fun onFullscreenChanged(paused: Boolean) {}

        /**
         * Returns Int.MAX_VALUE items whenever the feed has cards, and reduces every position
         * modulo the card list size, so the grid loops through the cards without an end.
         */
        inner class TrailerAdapter : BaseRecyclerAdapter(
            itemView.context,
            feed.imageConfig()
        ) {

            init {
                setHasStableIds(true)
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.tv_trailer_item,
                    parent,
                    false
                )

                view.updateLayoutParams {
                    // Each trailer item takes the grid's full width.
                    width = parent.width
                }

                return TrailerViewHolder(view)
            }

            override fun getItemCount(): Int {
                // A null or empty card list gives 0 items; any other list gives Int.MAX_VALUE.
                return if (cardFeed!!.cards.isNullOrEmpty())
                    0
                else
                    Int.MAX_VALUE
            }

            override fun getItemId(position: Int): Long {
                // For example, position 7 with 3 cards maps to card 1, and its cardKey becomes the
                // id.
                val p = position % cardFeed!!.cards.size
                return cardFeed!!.cards[p].cardKey
            }

            override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
                holder.bind(position)
                val trailerVh = holder as TrailerViewHolder
                trailerVh.bindPayload(position, cardFeed!!.cards[position % cardFeed!!.cards.size])
            }

            inner class TrailerViewHolder(itemView: View) : BaseViewHolder(itemView),
                View.OnClickListener {

                var imageAnimator: ViewPropertyAnimator? = null
                var coverAnimator: ViewPropertyAnimator? = null
                var playerAnimator: ViewPropertyAnimator? = null
                var overlayAnimator: ViewPropertyAnimator? = null
                var progressAnimator: ValueAnimator? = null

                val imageView = itemView.findViewById<AppCompatImageView>(de.ixravan.mobile.R.id.image)
                val titleView = itemView.findViewById<Tv2TextView>(R.id.text_title)
                val secondaryTitleView = itemView.findViewById<Tv2TextView>(R.id.text_secondary_title)
                val coverView = itemView.findViewById<AppCompatImageView>(R.id.cover)
                val playerContainer = itemView.findViewById<FrameLayout>(R.id.player_container)
                val imagePlayerContainer =
                    itemView.findViewById<FrameLayout>(R.id.image_player_container)

                val cornerRadius =
                    context.resources.getDimension(R.dimen.tv_feed_full_width_rounded_corner)
                var promo: FeedCard? = null
                val DEFAULT_STATE = 0

                init {
                    itemView.setOnClickListener(this)
                    // Both containers clip to a rounded outline, so the image and the video share
                    // the same corners.
                    imagePlayerContainer.outlineProvider = RoundedOutlineProvider(this)
                    imagePlayerContainer.clipToOutline = true
                    playerContainer.outlineProvider = RoundedOutlineProvider(this)
                    playerContainer.clipToOutline = true
                }

                /**
                 * Rebinds only when the card changed and an image loader is set; an unchanged card
                 * keeps its current view state. Returns true in both cases.
                 */
                override fun bindPayload(position: Int, payload: Any): Boolean {

                    if (promo != payload && imageLoader != null) {
                        promo = payload as? FeedCard
                        resetViews()

                        promo?.run {
                            titleView.text = title
                            secondaryTitleView.text = title

                            CardViewBinder.renderImage(
                                imageView,
                                imageLoader!!,
                                image,
                                true,
                                this@PromoViewHolder.cornerRadius
                            )

                            // Landscape feeds use the landscape size and every other format uses
                            // the portrait size; height is chosen the same way below.
                            coverView.layoutParams.width = when (feedStyle.feedFormat) {
                                Orientation.LANDSCAPE -> landscapeSize.x
                                else -> portraitSize.x
                            }.toInt()

                            coverView.layoutParams.height = when (feedStyle.feedFormat) {
                                Orientation.LANDSCAPE -> landscapeSize.y
                                else -> portraitSize.y
                            }.toInt()

                            CardViewBinder.renderImage(
                                coverView,
                                imageLoader!!,
                                image,
                                feedStyle.feedFormat == Orientation.LANDSCAPE,
                                this@PromoViewHolder.cornerRadius
                            )

                            // A new focus listener is installed on each rebind; resetViews reads
                            // it first to cancel its pending expandTask.
                            itemView.setOnFocusChangeListener(
                                HeaderFocusListener(
                                    this@TrailerViewHolder,
                                    this@PromoViewHolder
                                )
                            )
                        }
                    }
                    return true
                }

                /**
                 * Returns the item to its resting state: it cancels the pending expand and every
                 * animator, restores the default visibility, and resets the player container's
                 * height and bottom constraint.
                 */
                fun resetViews() {
                    itemView.apply {
                        (onFocusChangeListener as? HeaderFocusListener)?.let { imagePlayerContainer.removeCallbacks(it.expandTask) }
                    }

                    imageAnimator?.cancel()
                    imageAnimator = null

                    coverAnimator?.cancel()
                    coverAnimator = null

                    playerAnimator?.cancel()
                    playerAnimator = null

                    overlayAnimator?.cancel()
                    overlayAnimator = null

                    progressAnimator?.cancel()
                    progressAnimator = null

                    coverView.visibility = View.VISIBLE
                    titleView.visibility = View.VISIBLE
                    secondaryTitleView.visibility = View.GONE
                    imageView.visibility = View.VISIBLE

                    updateLayoutHeight()
                }

                /**
                 * Copies the image container's current height to the player container, then ties
                 * the player's bottom to the parent when useTop is true, or to the image
                 * container's bottom otherwise.
                 */
                internal fun updateLayoutHeight(useTop: Boolean = false) {
                    playerContainer.updateLayoutParams {
                        height = imagePlayerContainer.height
                    }
                    val cs = ConstraintSet()
                    val id = if (useTop) R.id.parent else R.id.image_player_container

                    (itemView as ConstraintLayout).let {
                        cs.clone(it)
                        cs.connect(R.id.player_container, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM, 0)
                        cs.applyTo(it)
                    }
                }

                override fun onClick(view: View) {
                    dispatchClick {
                        val player = trailerPlayer
                        val cardFeed1 = cardFeed!!
                        val cardMetrics = currentPromo()
                        // The click has an effect only when a trailer player and a current card
                        // both exist.
                        if (player != null && cardMetrics != null) {
                            feedTracker.trackPromoClick(
                                promoPosition,
                                cardFeed1.experiments,
                                player,
                                cardMetrics.cardMetrics
                            )
                            feedTracker.analytics.run {
                                cardMetrics.cardMetrics.let {
                                    // The item click is logged only when the card metrics carry a
                                    // title.
                                    it.title?.let { title ->
                                        logItemClick(
                                            cardFeed1.metrics.originalIndex,
                                            it.originalIndex,
                                            cardFeed1.metrics.trackingInfo,
                                            title
                                        )
                                    }
                                }
                            }

                            // Stops the countdown and any playing trailer before the card is
                            // handed to the listener.
                            stopAutoAdvance()
                            simpleCardListener.onCardAction(cardMetrics, cardFeed1)
                        }
                    }
                }

                /**
                 * Runs with a newly focused grid position. It makes that position and trailer
                 * current, moves the indicator to position % cardCount, and stops the previous
                 * countdown or playback. A card without a promoId then starts the countdown;
                 * otherwise loadAd is posted to run after the current message.
                 */
                inner class FocusedIndexCallback(
                    private val trailerViewHolder: TrailerViewHolder,
                    private val promoViewHolder: PromoViewHolder,
                ) : Function1<Int, Unit> {
                    override fun invoke(position: Int) {
                        promoViewHolder.promoIndex = position
                        promoViewHolder.focusCallback = trailerViewHolder
                        promoViewHolder.pageIndicator.animateToIndex(position % promoViewHolder.cardFeed!!.cardCount)
                        promoViewHolder.stopAutoAdvance()

                        val slug = promoViewHolder.currentPromo()?.promoId
                        if (slug == null)
                            promoViewHolder.startAutoAdvance()
                        else
                            promoViewHolder.itemView.post ({ promoViewHolder.loadAd(slug) })
                    }
                }
            }
        }
    }
}
