/*
 * Adapts a list of FeedCard items into full-width card rows and drives an overlay of play, mute
 * and favourite controls on each row. The adapter owns the list, the play mode and the shared
 * corner radius and outline provider. Each CardViewHolder renders one card in bind, forwards
 * playback actions to the PlaybackController, and uses its own Handler to fade the controls out
 * about four seconds after they appear. A rebind that carries payloads refreshes only the
 * favourite button, so changing the favourite state does not rebuild the rest of the row.
 */
package app.feed2

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import app.content5.Feed
import app.content5.FeedCard
import app.drawable.GradientFillDrawable
import app.drawable.BorderBackgrounds.createCircularBorderBackground
import app.feed.bindLabels
import app.glide2.SumoImageUrl
import app.presentation.UiHelpers
import app.ui.list.BaseImageAdapter
import app.ui.list.ThrottledViewHolder
import no.amedia.direktesport.R
import recycler.impression.CardMetricsByPosition
import ui.binding.CardItemFullWidthBinding

class CardAdapter(
    context: Context,
    val playerController: PlaybackController,
    val uiHelpers: UiHelpers
) : BaseImageAdapter(
    context, uiHelpers.imageConfig()
), CardMetricsByPosition {

    /**
     * Resolved once per adapter and used as the solid end colour of both overlay gradients built
     * in the companion.
     */
    val backgroundColor = ContextCompat.getColor(context, R.color.background)
    var pendingPosition = 0
    val items = ArrayList<FeedCard>()
    /**
     * Read by ItemPlayAction when the call-to-action runs, not when the card is bound, so a later
     * change applies to rows that are already bound.
     */
    var playMode = Feed.FeedType.DEFAULT
    /**
     * Description text is shown only for cards without video, and only while this is true; bind
     * reads it, so it takes effect on the next bind.
     */
    var descriptionVisible = true

    /**
     * Resolved on first use and then shared by every row for image corners and clipping outlines.
     */
    val cornerRadius = lazy(CornerRadiusProvider(context))
    /**
     * Reading this value also forces cornerRadius, because the factory builds the provider from
     * the adapter's radius.
     */
    val outlineProvider = lazy(OutlineProviderFactory(this))

    override fun onBindViewHolder(holder: ThrottledViewHolder, position: Int, payloads: List<Any>) {
        // Any non-empty payload is treated as a favourite-only update; the payload contents are
        // not inspected.
        if (payloads.isNotEmpty()) {
            holder as CardViewHolder
            holder.bindFavorite(getItem(position))
        } else {
            (holder as CardViewHolder).bind(getItem(position))
        }
    }

    fun getItem(position: Int) = items[position]

    /**
     * Indexes items directly, so a position outside 0 until items.size throws
     * IndexOutOfBoundsException.
     */
    override fun getCardMetrics(position: Int) = items[position].cardMetrics

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThrottledViewHolder {
        return CardViewHolder(CardItemFullWidthBinding.inflate(inflater, parent, false))
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ThrottledViewHolder, position: Int) {
        holder as CardViewHolder
        holder.bind(getItem(position))
    }

    inner class CardViewHolder(
        val binding: CardItemFullWidthBinding
    ) : ThrottledViewHolder(binding.root), DefaultFocusProvider {
        /**
         * The no-argument Handler posts to the Looper of the thread that creates the holder, so
         * the hide callbacks run on that thread.
         */
        val handler = Handler()

        init {

            // Both ratios are lazy, so only the one picked by the tablet check below is read from
            // resources.
            val aspectRatio16_9 = lazy {
                val ratio = TypedValue()
                context.resources.getValue(R.dimen.aspect_ratio_16_9, ratio, true)
                ratio.float
            }
            val aspectRatio9_16 = lazy {
                val ratio = TypedValue()
                context.resources.getValue(R.dimen.aspect_ratio_9_16, ratio, true)
                ratio.float
            }

            // The video layout and the progress indicator share the same provider instance, so
            // both clip to the same rounded shape.
            binding.layoutVideo.setClipToOutline(true)
            binding.layoutVideo.setOutlineProvider(outlineProvider.value)

            binding.indicatorProgress.setClipToOutline(true)
            binding.indicatorProgress.setOutlineProvider(outlineProvider.value)

            binding.buttonPlayPauseToggle.setBackground(
                createCircularBorderBackground(
                    context, R.color.branding_icon
                )
            )
            binding.buttonMuteToggle.setBackground(
                createCircularBorderBackground(
                    context, R.color.branding_icon
                )
            )

            val playerContainer = binding.playerContainer

            val isTablet = uiHelpers.deviceInfo.isTablet

            playerContainer.setAspectRatio(
                if (isTablet) aspectRatio16_9.value
                else aspectRatio9_16.value
            )
            playerContainer.setResizeMode(1)
        }

        var item: FeedCard? = null
        /**
         * Derived in bind from promoId; it gates the play and mute buttons, the overlay background
         * and whether taps show the controls.
         */
        var hasVideo = false
        /**
         * Cached by updatePlayerControls and read by hideOverlay, which does nothing while this is
         * false.
         */
        var isPlaying = false
        /**
         * Tracks the last fade requested, so repeated show or hide calls do not restart an
         * animation that is already heading the same way.
         */
        var overlayVisible = false

        fun bind(item: FeedCard) {
            this.item = item
            hasVideo = item.promoId != null

            if (!hasVideo) {
                binding.buttonPlayPauseToggle.setVisibility(View.GONE)
                binding.buttonMuteToggle.setVisibility(View.GONE)
            } else {
                binding.buttonPlayPauseToggle.setVisibility(View.VISIBLE)
                binding.buttonMuteToggle.setVisibility(View.VISIBLE)
            }

            binding.overlayContainer.setBackground(
                if (hasVideo) createBackgroundVideo(backgroundColor)
                else createBackgroundDefault(backgroundColor)
            )

            binding.indicatorProgress.singleSegment = hasVideo
            binding.textDescription.text = item.description
            // For example, a card with a promoId hides its description even when
            // descriptionVisible is true.
            binding.textDescription.setVisibility(if (!hasVideo && descriptionVisible) View.VISIBLE else View.GONE)
            binding.textTitle.text = item.title
            binding.textOriginalTitle.text = item.originalTitle
            binding.textOriginalTitle.setVisibility(if (item.originalTitle.isNotEmpty()) View.VISIBLE else View.GONE)

            bindLabels(binding.labelView, item.labels, imageLoader)

            binding.btnCta.text = context.getString(R.string.see_more)
            binding.btnCta.setVisibility(View.VISIBLE)
            // The lambda captures the card passed to this bind, so a later rebind sets a new
            // listener rather than reusing the old card.
            binding.btnCta.setOnClickListener { item?.let { throttle(ItemPlayAction(this@CardAdapter, it)) } }

            val imageUrl = item.image?.src
            // Clearing the bitmap when there is no URL stops a recycled row from showing the
            // previous card's image.
            if (!imageUrl.isNullOrEmpty()) {
                val imageSpec = SumoImageUrl(imageUrl, "identity16x9")
                imageLoader.loadSumoImageUrl(
                    binding.image, imageSpec, cornerRadius = cornerRadius.value
                )
            } else {
                binding.image.setImageBitmap(null)
            }
            val brandingLogoUrl = item.brandingLogo
            // The logo is visible only for a non-null, non-empty URL.
            binding.brandingLogo.setVisibility(if (!brandingLogoUrl.isNullOrEmpty()) View.VISIBLE else View.GONE)
            if (brandingLogoUrl != null) {
                imageLoader.loadImageUrl(binding.brandingLogo, brandingLogoUrl, false)
            }

            binding.cardContainer.setOnClickListener(
                View.OnClickListener { if (hasVideo) showOverlayTemporarily() }
            )

            binding.btnFavorite.setOnClickListener(
                View.OnClickListener { throttle(ItemSeekListener(this, this@CardAdapter)) }
            )
            binding.buttonPlayPauseToggle.setOnClickListener(
                View.OnClickListener {
                    // The toggle acts only while the overlay shows; playing schedules a hide in 4 s.
                    if (binding.overlayContainer.alpha > 0f) {
                        playerController.togglePlayback()
                        // Passing null drops every pending callback on this handler, including the
                        // delayed hide, so the controls stay visible while paused.
                        if (!playerController.isPlaying()) handler.removeCallbacksAndMessages(null)
                        else handler.postDelayed({ hideOverlay() }, 4000L)
                        updatePlayerControls()
                    }
                }
            )
            binding.buttonMuteToggle.setOnClickListener(
                View.OnClickListener { playerController.release(); updatePlayerControls() }
            )

            // The overlay is shown before updatePlayerControls refreshes isPlaying. The delayed
            // hide runs about four seconds later and reads the refreshed value, so a paused player
            // keeps its controls on screen.
            showOverlayTemporarily()
            updatePlayerControls()
            bindFavorite(item)
        }

        fun hideOverlay() {
            // Controls are hidden only while playing; a paused card keeps them until the next show
            // or toggle.
            if (!isPlaying) return
            handler.removeCallbacksAndMessages(null)
            if (overlayVisible) {
                overlayVisible = false
                // Cancelling first stops a fade-in that is still running, so its start action
                // cannot make the buttons visible again during this fade-out.
                binding.layoutButtons.animate().cancel()
                binding.layoutButtons.animate().alpha(0f).withEndAction(
                    Runnable { binding.layoutButtons.setVisibility(View.INVISIBLE) }
                )
                    .start()
            }
        }

        fun showOverlayTemporarily() {
            // Each call restarts the four-second timer, so repeated taps keep the controls up
            // longer. The timer is also posted for cards without video, where hideOverlay only
            // acts if playback is running.
            handler.removeCallbacksAndMessages(null)
            // Hide the controls again after a few seconds
            handler.postDelayed(
                Runnable { hideOverlay() },
                4000L
            )
            if (!overlayVisible && hasVideo) {
                overlayVisible = true
                binding.layoutButtons.animate().cancel()
                binding.layoutButtons.animate().alpha(1f).withStartAction(
                    Runnable { binding.layoutButtons.setVisibility(View.VISIBLE) }
                ).start()
            }
        }

        fun bindFavorite(card: FeedCard) {
            val view = binding.btnFavorite
            // A card that is not favoritable hides the button and leaves its icon and description
            // unchanged.
            view.setVisibility(if (card.favoritable) View.VISIBLE else View.GONE)
            if (card.favoritable) {
                val resId = if (card.favorite) R.drawable.ic_heart_white_selected else R.drawable.ic_heart_white_unselected
                view.setContentDescription(context.getString(if (card.favorite) R.string.mylist_remove else R.string.mylist_add))
                view.setImageResource(resId)
            }
        }

        fun updatePlayerControls() {
            isPlaying = playerController.isPlaying()
            // The mute and play icons are both taken from the controller on each call, so this is
            // the single place that keeps both buttons in step with playback.
            if (playerController.isPlaying()) {
                binding.buttonPlayPauseToggle.setContentDescription(context.getString(R.string.button_pause))
                binding.buttonPlayPauseToggle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.branding_ic_player_pause))
            } else {
                binding.buttonPlayPauseToggle.setContentDescription(context.getString(R.string.button_play))
                binding.buttonPlayPauseToggle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.branding_ic_player_play))
            }
            if (playerController.isMuted()) {
                binding.buttonMuteToggle.setContentDescription(context.getString(R.string.button_unmute))
                binding.buttonMuteToggle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.branding_ic_player_sound_off))
            } else {
                binding.buttonMuteToggle.setContentDescription(context.getString(R.string.button_mute))
                binding.buttonMuteToggle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.branding_ic_player_sound_on))
            }
        }

        override fun defaultFocusedView(): View? {
            return binding.btnCta
        }
    }

    /**
     * Shared by the video layout and the progress indicator to clip them to rounded corners.
     */
    class RoundedOutlineProvider(val radius: Int) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // A view shorter than two radii gets an outline one radius tall. For example, with
            // radius 12 and height 20, 20 < 24, so the outline is 12 pixels tall; at height 30 it
            // uses the full 30.
            val effectiveHeight = if (view.height < radius * 2) radius else view.height
            outline.setRoundRect(0, 0, view.width, effectiveHeight, radius.toFloat())
            outline.setAlpha(1f)
        }
    }

    companion object {

        /**
         * The middle stop is the background colour at alpha 140 of 255. The curve fades from
         * transparent at 0, through that stop at 0.4, to solid at 1.
         */
        private fun createBackgroundDefault(color: Int): Drawable {
            val colors = intArrayOf(
                Color.TRANSPARENT,
                ColorUtils.setAlphaComponent(color, 140),
                color
            )
            return GradientFillDrawable(floatArrayOf(0f, 0.4f, 1f), colors)
        }

        /**
         * Same colours as the default background, but the half-opaque stop moves to 0.7, so more
         * of the overlay stays clear over video.
         */
        private fun createBackgroundVideo(color: Int): Drawable {
            val colors = intArrayOf(
                Color.TRANSPARENT,
                ColorUtils.setAlphaComponent(color, 140),
                color
            )
            return GradientFillDrawable(floatArrayOf(0f, 0.7f, 1f), colors)
        }
    }
}
