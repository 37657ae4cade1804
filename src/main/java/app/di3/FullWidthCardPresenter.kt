/*
 * Presents full-width feed cards in a leanback row and can play a video on the selected card.
 * Binding fills title, image, description, original title, branding logo and labels, and the
 * holder keeps the bound card so player and click callbacks can read it. Attaching registers five
 * text views with the accessibility controller, and detaching removes them and calls onRefresh to
 * stop playback. When onItemSelected hands a player to a holder, the holder plays the card's promo
 * or feed item in a video container it creates on demand. Playback is tracked through one shared
 * analytics tracker, the thumbnail fades on prepare, and playback end moves selection to the next
 * card.
 */
package app.di3

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.leanback.widget.Presenter
import ageinfo.PromoAnalyticsTracker
import app.bindings.cards.LabelCardBinding
import app.content5.Feed
import app.content5.FeedCard
import app.content5.Orientation
import com.google.android.exoplayer2.PlaybackException as PlaybackError
import androidx.appcompat.content.res.AppCompatResources
import app.feed.CardViewBinder
import app.feed.LabelViewBinder
import app.feed.ui.CardCallback
import app.feed.ui.CardContextResolver
import app.presentation.UiHelpers
import app.resources.ResourceUtils
import valdelio.ValdeLio
import no.amedia.direktesport.R
import no.tv2.android.ui.customview.VideoFrameLayout

class FullWidthCardPresenter(
    private val context: Context,
    private val feedContext: UiHelpers,
    private val childCardContextProvider: CardContextResolver,
    private val fullWidthCardListener: FullWidthCardListener
) :
    Presenter() {

    interface FullWidthCardListener {
        fun onCardAction(card: FeedCard, feed: Feed)
    }

    /**
     * A single tracker shared by all holders records promo start, stop, completion and error
     * events.
     */
    private val playbackTracker = PromoAnalyticsTracker(feedContext.analyticsController)
    private val layoutInflater = LayoutInflater.from(context)
    private val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.item_card_rounded_corner_selected)
    /**
     * Because of the !!, the presenter throws during construction if the drawable resolves to
     * null.
     */
    @JvmField
    val cardBackground: Drawable = AppCompatResources.getDrawable(context, R.drawable.card_background)!!

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val inflater = layoutInflater.inflate(R.layout.tv_item_full_width_card, parent, false)
        val viewHolder = CardViewHolder(LabelCardBinding.bind(inflater))
        return viewHolder
    }

    /**
     * The casts throw if the holder or item has another type. The card is stored first so that
     * listeners and the click handler can use it later.
     */
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val viewHolder = viewHolder as CardViewHolder
        val card = item as FeedCard
        viewHolder.item = card
        val binding = viewHolder.binding
        val feedStyle = card.feedStyle

        // Holders are recycled, so any error text left from a previous card's playback is hidden
        // here.
        binding.textPlaybackError.isVisible = false
        CardViewBinder.bindTitle(binding.textTitle, feedStyle.showText, card.title)

        CardViewBinder.renderImage(
            binding.image,
            feedContext.imageConfig(),
            card.image,
            feedStyle.feedFormat == Orientation.LANDSCAPE,
            cornerRadius = cornerRadius
        )

        binding.textDescription.text = card.description
        binding.textOriginalTitle.apply {
            text = card.originalTitle
            // GONE rather than INVISIBLE, so an empty original title takes no layout space.
            visibility = if (card.originalTitle.isNotEmpty()) View.VISIBLE else View.GONE
        }

        binding.brandingLogo.isVisible = !card.brandingLogo.isNullOrEmpty()
        binding.brandingLogo.contentDescription = card.branding
        card.brandingLogo?.let { logo ->
            feedContext.imageConfig().loadImageUrl(binding.brandingLogo, logo, circle = false)
        }

        LabelViewBinder.bindLabels(binding.labelView, card.labels, feedContext.imageConfig())
    }

    /**
     * Once item is null, the click handler and playback callbacks all return early for this
     * holder.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        (viewHolder as CardViewHolder).item = null
    }

    override fun onViewAttachedToWindow(holder: Presenter.ViewHolder) {
        val cardHolder = holder as CardViewHolder

        feedContext.accessibilityController.registerViews(
            cardHolder.binding.textOriginalTitle,
            cardHolder.binding.labelView,
            cardHolder.binding.brandingLogo,
            cardHolder.binding.textTitle,
            cardHolder.binding.textDescription
        )
    }

    /**
     * Removes the same five views that attach registered, then releases any player bound to this
     * holder.
     */
    override fun onViewDetachedFromWindow(holder: Presenter.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val cardHolder = holder as CardViewHolder
        feedContext.accessibilityController.removeViews(
            cardHolder.binding.textOriginalTitle,
            cardHolder.binding.labelView,
            cardHolder.binding.brandingLogo,
            cardHolder.binding.textTitle,
            cardHolder.binding.textDescription
        )
        cardHolder.onRefresh()
    }

    inner class CardViewHolder(@JvmField val binding: LabelCardBinding) : Presenter.ViewHolder(binding.root), CardCallback {

        /**
         * Created lazily by getVideoContainer and reused for every later playback in this holder.
         */
        private var videoContainer: VideoFrameLayout? = null
        var item: FeedCard? = null
        /**
         * Assigned in onItemSelected and cleared in onRefresh; every listener callback reads it to
         * decide whether to act.
         */
        var videoPlayer: ValdeLio? = null

        /**
         * Stops playback first, then drops the listener so a reused player sends no more callbacks
         * to this holder.
         */
        override fun onRefresh() {
            stopPlayer()

            videoPlayer?.listener = null
            videoPlayer = null
        }

        private val playerListener = object : ValdeLio.Listener {
            override fun onPlaybackEnded() {
                // Each guard ends the callback silently if the holder was refreshed, unbound or
                // has no row info.
                val player = videoPlayer ?: return
                val card = item ?: return
                val cardContext = getCardInfo() ?: return
                playbackTracker.trackPromoComplete(
                    cardContext.cardIndex, cardContext.cardFeed.experiments, player, card.cardMetrics
                )

                // Move the selection on to the next card in the row, if there is one
                childCardContextProvider.getGridView(binding.root)?.let {
                    // At cardIndex 2 in a row of 4 items, nextItem is 3 and 3 < 4, so the
                    // selection moves. At index 3, 4 is not < 4, so nothing moves. A null adapter
                    // counts as 0 items.
                    val nextItem = cardContext.cardIndex + 1
                    if (nextItem < (it.adapter?.itemCount ?: 0)) {
                        it.setSelectedPositionSmooth(nextItem)
                    }
                }
            }

            override fun onPlaybackError(error: PlaybackError) {
                // The error is tracked only when a card and row info exist, but the reset and the
                // error text happen regardless.
                videoPlayer?.let { player ->
                    val card = item ?: return@let
                    val cardContext = getCardInfo() ?: return@let
                    playbackTracker.trackPromoError(
                        cardContext.cardIndex, cardContext.cardFeed.experiments, player, card.cardMetrics
                    )
                }
                videoPlayer?.reset()
                binding.textPlaybackError.apply {
                    isVisible = true
                    text = feedContext.textHelper.formatString(R.string.front_feeds_playback_error, item?.title.orEmpty())
                }
            }

            override fun onPrepared() {
                binding.image.let { thumbnailView ->
                    if (thumbnailView.isVisible) {
                        // Cancelling first stops a fade-in started by stopPlayer. Ending INVISIBLE
                        // keeps the image's layout space.
                        thumbnailView.animate().cancel()
                        thumbnailView.animate().alpha(0f).withEndAction {
                            thumbnailView.isInvisible = true
                        }.start()
                    }
                }
            }

            // No-op callbacks that the listener interface requires.
            override fun onBuffering() {

            }

            override fun onVolumeChanged(volume: Float) {

            }

            override fun onStopped() {

            }

            override fun onLoadingChanged(loading: Boolean) {
            }
        }

        init {
            binding.root.apply {
                isFocusableInTouchMode = true
                isFocusable = true
                // FOCUS_AFTER_DESCENDANTS lets children such as layoutImage take focus before the
                // root does. Disabling clipping lets content draw beyond the bounds.
                descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                isActivated = true
                clipToPadding = false
                clipChildren = false
            }
            binding.layoutImage.onFocusChangeListener = FocusBackgroundListener(this, this@FullWidthCardPresenter)
            // A click opens the card only when both the card and its row info are bound.
            binding.layoutImage.setOnClickListener {
                val card = item
                val info = getCardInfo()
                if (card != null && info != null) {
                    fullWidthCardListener.onCardAction(card, info.cardFeed)
                }
            }
        }

        override fun onItemSelected(player: ValdeLio) {
            // The listener is set before any play call so that this playback's callbacks reach
            // this holder.
            player.listener = playerListener
            videoPlayer = player

            item?.promoId?.let extract@{ promoId ->
                val card = item ?: return@extract
                // The container is attached before playing, and startPlayback then logs the start
                // event.
                player.attachView(getVideoContainer())
                player.playPromo(promoId, card)
                startPlayback()
            }

            // videoPlayer was set just above, so this block runs whenever feedItemPlayer is
            // present and the card has no promo.
            videoPlayer?.let extract@{ player ->
                val item = item?.takeIf { it.promoId == null }?.feedItemPlayer ?: return@extract
                player.attachView(getVideoContainer())
                player.play(item.assetId, item.timestampStart, true)
                startPlayback()
            }
        }

        /**
         * Repeated calls return the same view. The first call builds it with a 16:9 ratio and adds
         * it at index 0, so it draws beneath the container's other children.
         */
        private fun getVideoContainer(): VideoFrameLayout {
            return videoContainer ?: run {
                val view = VideoFrameLayout(context)
                view.id = View.generateViewId()
                videoContainer = view
                view.setAspectRatio(ResourceUtils.getFloat(view.resources, R.dimen.aspect_ratio_16_9))
                binding.playerContainer.clipToOutline = true
                binding.playerContainer.addView(view, 0)
                view
            }
        }

        /**
         * Returns null when the row info cannot be resolved, and the tracking and click guards
         * depend on that.
         */
        private fun getCardInfo() = childCardContextProvider.getHeader(binding.root)

        /**
         * Shared by onRefresh. It restores the thumbnail, logs a stop event only if the player is
         * playing, and then releases the player, but leaves videoPlayer set.
         */
        fun stopPlayer() {
            binding.textPlaybackError.isVisible = false

            // Show thumbnail image when unbinding
            binding.image.apply {
                animate().cancel()
                // If onPrepared left the image invisible, alpha 0 makes it reappear with a fade
                // from 0 rather than a jump.
                if (isInvisible) {
                    alpha = 0f
                    isVisible = true
                }
                if (alpha != 1f) {
                    animate().alpha(1f).start()
                }
            }

            videoPlayer?.let { player ->
                if (player.isPlaying) {
                    val card = item
                    val cardContext = getCardInfo()
                    if (card != null && cardContext != null) {
                        playbackTracker.trackPromoPlaybackEvents(
                            player, cardContext.cardIndex, card.cardMetrics, cardContext.cardFeed.experiments, false
                        )
                    }
                }

                // Reset, owner cleared, view detached and inner player stopped, so the player no
                // longer outputs into this card.
                player.reset()
                player.owner = null
                player.detachView()
                player.videoPlayer?.stop()
            }
        }

        /**
         * Logs the playback start event, and silently does nothing if the card, row info or player
         * is missing.
         */
        fun startPlayback() {
            val card = item ?: return
            val cardContext = getCardInfo() ?: return
            val player = videoPlayer ?: return
            playbackTracker.trackPromoPlaybackEvents(
                player, cardContext.cardIndex, card.cardMetrics, cardContext.cardFeed.experiments, true, true
            )
        }
    }
}
