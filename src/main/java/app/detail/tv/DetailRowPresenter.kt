/*
 * Leanback row presenter that draws a TV detail header from a DetailHeaderRow's HeaderState and
 * routes its button clicks to a DetailHeaderListener. Each DetailViewHolder keeps the last bound
 * HeaderState, so a rebind only touches views whose part of the state changed. While attached, a
 * holder also listens to the optional background player controller: player events fade the row in,
 * and a main-looper Handler runs delayed runnables. Attaching registers the text views with the
 * accessibility focus manager, and detaching undoes both registrations and drops pending
 * callbacks.
 */
package app.detail.tv

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.leanback.widget.RowPresenter
import app.content5.CallToAction
import app.content5.Content.ThumbsRating
import app.controllers.AccessibilityFocusManager
import app.feed.CardViewBinder
import app.feed.LabelViewBinder
import app.feed.ui.DetailHeaderRow
import app.glide2.SumoImageLoader
import com.google.android.exoplayer2.PlaybackException
import app.rating.RatingClickListener
import app.runnable.HideControlsRunnable
import app.season.state.HeaderState
import app.ui5.BackgroundPlayerController
import app.ui5.PlayerListener
import app.util3.ViewRunnable
import no.amedia.direktesport.R
import no.tv2.android.ai.ui.customview.LabelView
import no.tv2.android.ai.ui.tv.detail.TvPlayHeaderView
import no.tv2.android.ui.tv.customview.TvImageButton

class DetailRowPresenter(
    val imageLoader: SumoImageLoader,
    val detailHeaderListener: DetailHeaderListener,
    val accessibilityController: AccessibilityFocusManager,
    var autoHideController: BackgroundPlayerController? = null
) : RowPresenter() {
    /**
     * The row shows no header view and is not dimmed on selection.
     */
    init {
        headerPresenter = null
        selectEffectEnabled = false
    }

    override fun isUsingDefaultSelectEffect(): Boolean = false

    override fun createRowViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tv_row_metadata, parent, false)
        return DetailViewHolder(view)
    }

    /**
     * Binding works in three passes. The play header gets every new state. Text, images and
     * margins are reset only when isSameHeader reports a different header. Labels, favorite,
     * trailer and rating each compare their own field with the previously bound state. detailState
     * is assigned only after all comparisons; assigning it earlier would make every check see
     * equal values and skip its update. The first bind compares against HeaderState.EMPTY.
     */
    override fun onBindRowViewHolder(holder: ViewHolder, item: Any) {
        super.onBindRowViewHolder(holder, item)
        holder as DetailViewHolder
        val headerState = (item as DetailHeaderRow).headerState
        holder.playHeaderView.updateState(headerState)
        val currentIsSameHeader = holder.detailState.isSameHeader(headerState)
        if (!currentIsSameHeader) {
            // The callbacks are attached only here, when a header is bound as new.
            holder.playHeaderView.playHeaderViewListener = holder.headerCallbacks
            holder.titleText.text = headerState.title
            holder.ageText.text = headerState.ageLimit
            holder.ageText.contentDescription = headerState.ageLimitDescription
            holder.ageText.visibility = if (headerState.ageLimit.isNotEmpty()) View.VISIBLE else View.GONE
            holder.descriptionText.text = headerState.description
            // When the age text shows, the metadata gets a separator prefix, so the subtitle is
            // never empty and stays visible even with empty metadata. Example: ageLimit "" and
            // metadata "" leave the age, the subtitle and their shared container all gone.
            val ageVisible = holder.ageText.visibility == View.VISIBLE
            holder.subtitleText.text = if (ageVisible) {
                DOT_SPACING + headerState.metadata
            } else {
                headerState.metadata
            }

            holder.titleText.visibility = if (holder.titleText.text.isNotEmpty()) View.VISIBLE else View.GONE
            holder.subtitleText.visibility = if (holder.subtitleText.text.isNotEmpty()) View.VISIBLE else View.GONE
            holder.descriptionText.visibility = if (holder.descriptionText.text.isNotEmpty()) View.VISIBLE else View.GONE
            // The shared container hides only when both the age and subtitle views are gone.
            holder.ageSubtitleContainer.visibility = if (holder.ageText.isVisible || holder.subtitleText.isVisible) View.VISIBLE else View.GONE

            // Holders are recycled, so the non-movie branch restores the margin captured at holder
            // creation. Without it, an earlier movie bind would leave its movie margin in place.
            if (headerState.isMovie) {
                val layoutParams = holder.detailsFrame.layoutParams as FrameLayout.LayoutParams
                layoutParams.marginEnd = holder.context.resources.getDimensionPixelSize(R.dimen.tv_details_movie_image_margin)
                CardViewBinder.renderImage(holder.movieImage, imageLoader, headerState.image, false, holder.cornerRadius)
                holder.movieImage.visibility = View.VISIBLE
            } else {
                (holder.detailsFrame.layoutParams as FrameLayout.LayoutParams).marginEnd = holder.defaultDetailsMarginEnd
                holder.movieImage.visibility = View.GONE
            }

            val notice = headerState.notice
            if (notice != null) {
                holder.noticeText.text = notice.text
                holder.noticeText.isVisible = true
            } else {
                holder.noticeText.isVisible = false
            }

            if (headerState.branding.isNotEmpty()) {
                holder.brandingImage.visibility = View.VISIBLE
                imageLoader.loadImageUrl(holder.brandingImage, headerState.branding, false)
            } else {
                holder.brandingImage.visibility = View.GONE
            }
        }

        // Labels are rebound only when the list differs from the previous state's list.
        if (holder.detailState.labels != headerState.labels) {
            LabelViewBinder.bindLabels(holder.labelView, headerState.labels, imageLoader)
        }

        if (holder.detailState.favorite != headerState.favorite) {
            val favoriteState = headerState.favorite
            holder.favoriteButtons.let {
                // A null favorite state hides the whole favorite container. Otherwise the filled
                // or outline heart is chosen from the lazily loaded drawables.
                it.favoriteContainer.isVisible = favoriteState != null
                if (favoriteState != null) {
                    it.favoriteText.text = favoriteState.text
                    it.favoriteButton.contentDescription = favoriteState.contentDescription
                    if (favoriteState.favorite) {
                        it.favoriteButton.setImageDrawable(it.filledHeartIcon.value)
                    } else {
                        it.favoriteButton.setImageDrawable(it.outlineHeartIcon.value)
                    }
                }
            }
        }

        if (holder.detailState.showTrailerButton != headerState.showTrailerButton) {
            holder.trailerContainer.isVisible = headerState.showTrailerButton
        }

        if (holder.detailState.showRatingButton != headerState.showRatingButton || holder.detailState.thumbsRatingState != headerState.thumbsRatingState) {
            val showRatingButton = headerState.showRatingButton
            val thumbsRatingState = headerState.thumbsRatingState

            // showRatingButton is compared with true, so null hides the container just as false
            // does. The content description, label and icon all follow the same three-way thumbs
            // mapping, and UNRATED shows the outlined thumbs-up icon.
            holder.ratingContainer.isVisible = showRatingButton == true

            holder.ratingButton.contentDescription = holder.context.getString(
                when (thumbsRatingState) {
                    ThumbsRating.UP -> R.string.button_rate_up_alt
                    ThumbsRating.DOWN -> R.string.button_rate_down_alt
                    ThumbsRating.UNRATED -> R.string.button_rate_unrated_alt
                }
            )

            holder.ratingText.text = holder.context.getString(
                when (thumbsRatingState) {
                    ThumbsRating.UP -> R.string.button_rate_up
                    ThumbsRating.DOWN -> R.string.button_rate_down
                    ThumbsRating.UNRATED -> R.string.button_rate_unrated
                }
            )

            holder.ratingButton.setImageDrawable(
                ResourcesCompat.getDrawable(
                    holder.context.resources,
                    when (thumbsRatingState) {
                        ThumbsRating.UP -> R.drawable.branding_ic_general_thumbs_up
                        ThumbsRating.DOWN -> R.drawable.branding_ic_general_thumbs_down
                        ThumbsRating.UNRATED -> R.drawable.branding_ic_general_thumbs_up_outline
                    }, null
                )
            )
        }

        holder.detailState = headerState

        // With TalkBack on, the play header is linked to the description. The description's
        // downward focus goes to the first visible of favorite, rating and trailer. With none
        // visible, NO_ID clears any target left by an earlier bind, so default focus search
        // applies.
        if (accessibilityController.isTalkBackEnabled()) {
            holder.playHeaderView.setFocusLinks(holder.descriptionText)
            holder.descriptionText.nextFocusDownId = when {
                holder.favoriteButtons.favoriteContainer.isVisible -> holder.favoriteButton.id
                holder.ratingContainer.isVisible -> holder.ratingButton.id
                holder.trailerContainer.isVisible -> holder.trailerButton.id
                else -> View.NO_ID
            }
        }
    }

    /**
     * Registers the text and label views for accessibility focus handling and subscribes this
     * holder to player events. Detaching reverses both.
     */
    override fun onRowViewAttachedToWindow(holder: ViewHolder) {
        super.onRowViewAttachedToWindow(holder)
        holder as DetailViewHolder
        accessibilityController.registerViews(holder.descriptionText, holder.titleText, holder.subtitleText, holder.ageText, holder.labelView)
        autoHideController?.addListener(holder)
    }

    override fun onRowViewDetachedFromWindow(holder: ViewHolder) {
        super.onRowViewDetachedFromWindow(holder)
        holder as DetailViewHolder
        accessibilityController.removeViews(holder.descriptionText, holder.titleText, holder.subtitleText, holder.ageText, holder.labelView)
        autoHideController?.removeListener(holder)
        // Drops pending buffering and hide runnables so none runs against a detached row.
        holder.handler.removeCallbacksAndMessages(null)
    }

    /**
     * Holds the row's views, the last bound HeaderState and a main-looper Handler for delayed
     * visibility changes. It acts as a PlayerListener between attach and detach.
     */
    inner class DetailViewHolder(view: View) : ViewHolder(view), PlayerListener {
        val cornerRadius: Int
        val context: Context
        var detailState: HeaderState = HeaderState.EMPTY
        val detailsFrame: LinearLayout
        val defaultDetailsMarginEnd: Int
        val playHeaderView: TvPlayHeaderView
        val brandingImage: ImageView
        val noticeText: TextView
        val labelView: LabelView
        val ageSubtitleContainer: View
        val ageText: TextView
        val titleText: TextView
        val subtitleText: TextView
        val descriptionText: TextView
        val movieImage: ImageView
        val ratingButton: TvImageButton
        val ratingContainer: View
        val ratingText: TextView
        val favoriteButton: TvImageButton
        val trailerButton: TvImageButton
        val trailerContainer: View
        val favoriteButtons: FavoriteButtonHolder
        val handler: Handler = Handler(Looper.getMainLooper())
        /**
         * Forwards play-header events to the presenter's listener; binding assigns it to the play
         * header.
         */
        val headerCallbacks = object : TvPlayHeaderView.PlayHeaderViewListener {
            override fun onActionSelected(action: CallToAction) {
                this@DetailRowPresenter.detailHeaderListener.onItemClicked(action)
            }

            override fun onPlayClicked() {
                this@DetailRowPresenter.detailHeaderListener.onPlayClicked()
            }
        }

        init {
            cornerRadius = view.resources.getDimensionPixelSize(R.dimen.item_card_rounded_corner_selected)
            context = view.context
            detailsFrame = view.findViewById(R.id.details_frame)
            // Read before any bind changes it, so non-movie bindings restore the margin from the
            // inflated layout.
            defaultDetailsMarginEnd = (detailsFrame.layoutParams as FrameLayout.LayoutParams).marginEnd
            playHeaderView = view.findViewById(R.id.play_header)
            brandingImage = view.findViewById(R.id.details_branding)
            noticeText = view.findViewById(R.id.text_notice)
            labelView = view.findViewById(R.id.details_label_view)
            ageSubtitleContainer = view.findViewById(R.id.details_age_subtitle_container)
            ageText = view.findViewById(R.id.details_age)
            titleText = view.findViewById(R.id.details_title)
            subtitleText = view.findViewById(R.id.details_subtitle)
            descriptionText = view.findViewById(R.id.details_description)
            movieImage = view.findViewById(R.id.details_movie_image)
            ratingButton = view.findViewById(R.id.btn_rating)
            ratingContainer = view.findViewById(R.id.btn_rating_container)
            ratingText = view.findViewById(R.id.btn_rating_text)
            favoriteButton = view.findViewById(R.id.btn_favorite)
            val favoriteContainer = view.findViewById<View>(R.id.btn_favorite_container)
            val favoriteText = view.findViewById<TextView>(R.id.btn_favorite_txt)
            trailerButton = view.findViewById(R.id.btn_trailer)
            trailerContainer = view.findViewById(R.id.btn_trailer_container)
            favoriteButtons = FavoriteButtonHolder(favoriteButton, favoriteText, favoriteContainer)
            // Rating clicks go through RatingClickListener with this presenter. Favorite clicks
            // report onInfoClicked and trailer clicks report onTrailerClicked.
            ratingButton.setOnClickListener(RatingClickListener(this@DetailRowPresenter, 2))
            favoriteButton.setOnClickListener { detailHeaderListener.onInfoClicked() }
            trailerButton.setOnClickListener { detailHeaderListener.onTrailerClicked() }
        }

        /**
         * Player readiness fades the row fully in.
         */
        override fun onReady() {
            setControlsVisible(true)
        }

        /**
         * Schedules ViewRunnable 5000 ms later on the main thread; any setControlsVisible call or
         * a detach cancels it first.
         */
        override fun onBuffering() {
            handler.postDelayed(ViewRunnable(this, 7), 5000)
        }

        /**
         * On a playback error the controller is asked to skip backward and the row is shown.
         */
        override fun onError() {
            autoHideController?.skipBackward()
            setControlsVisible(true)
        }

        override fun onComplete() {}
        override fun onTracksChanged(error: PlaybackException) {}
        override fun onPlayingChanged(isPlaying: Boolean) {}
        override fun onVolumeChanged(volume: Float) {}

        /**
         * Acts only while the row is at least partly faded out: it shows the row, then schedules
         * HideControlsRunnable after HIDE_CONTROLS_DELAY. At full alpha nothing happens, so an
         * already pending runnable is kept.
         */
        fun showTemporarily() {
            if (view.alpha < 1) {
                setControlsVisible(true)
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(HideControlsRunnable(this, 5), HIDE_CONTROLS_DELAY)
            }
        }

        /**
         * Every call first cancels pending runnables. Showing fades to alpha 1 over 500 ms in
         * every case. Hiding runs only if the controller reports playing and TalkBack is off,
         * because && binds tighter than ||, and it then also calls hideControls. Example: visible
         * false while playing with TalkBack off fades to 0 and hides the controls. Visible false
         * with TalkBack on only cancels the pending runnables.
         */
        fun setControlsVisible(visible: Boolean) {
            handler.removeCallbacksAndMessages(null)
            if (visible || autoHideController?.isPlaying() == true && !accessibilityController.isTalkBackEnabled()) {
                view.animate().alpha(if (visible) 1f else 0f).setDuration(500).start()
                if (!visible) {
                    autoHideController?.hideControls()
                }
            }
        }
    }

    /**
     * Receives the row's user actions: play and call-to-action events from the play header,
     * onInfoClicked from the favorite button and onTrailerClicked from the trailer button.
     */
    interface DetailHeaderListener {
        fun onPlayClicked()
        fun onTrailerClicked()
        fun onRatingClicked()
        fun onInfoClicked()
        fun onItemClicked(callToAction: CallToAction)
    }

    companion object {
        private const val HIDE_CONTROLS_DELAY = 5000L
        /**
         * Separator put in front of the metadata when the age text is visible.
         */
        private const val DOT_SPACING = "\u200B\u00A0\u00A0\u2022\u00A0\u00A0"
    }
}
