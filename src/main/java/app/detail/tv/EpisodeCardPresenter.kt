/*
 * Shows episode cards in a leanback row, filling an EpisodeCardView from a ListItem.EpisodeItem.
 * The card's text, image, labels, progress and accessibility text are set on bind. On focus the
 * card fades its subtitle and availability texts and animates the image's corner radius for 300
 * ms. Each holder owns its fade animator, but the presenter shares one cardAnimator across all
 * holders. Detach and refocus cancel that shared animator only when it targets their own card's
 * image.
 */
package app.detail.tv

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.leanback.widget.Presenter
import app.accessibility.applyContentDescription
import app.feed.bindLabels
import app.feed.ui.FeedCardPresenter
import app.glide2.SumoImageUrl
import app.presentation.UiHelpers
import app.ui.extensions.getPixelSize
import ui.snackbar.OutlineRadiusProperty
import ui.snackbar.RoundRectOutlineProvider
import no.amedia.direktesport.R
import app.season.state.ListItem
import no.tv2.android.ai.ui.tv.detail.EpisodeCardView
import no.tv2.android.domain.entities.CardMetrics
import recycler.impression.CardMetricsSupplier

class EpisodeCardPresenter(context: Context, private val uiHelpers: UiHelpers) : FeedCardPresenter(context) {

    /**
     * LazyThreadSafetyMode.NONE skips synchronisation, which holds only while these values are
     * read on one thread.
     */
    private val cornerRadiusDefault by lazy(LazyThreadSafetyMode.NONE) { context.getPixelSize(R.dimen.item_card_rounded_corner_default) }
    private val cornerRadiusSelected by lazy(LazyThreadSafetyMode.NONE) { context.getPixelSize(R.dimen.sumotv_widget_button_rounded_corner_selected) }

    /**
     * Holds the most recently started radius animation of any card. A newer focus change on
     * another card replaces it without cancelling it.
     */
    private var cardAnimator: Animator? = null

    override fun onViewDetachedFromWindow(viewHolder: Presenter.ViewHolder) {
        // Stops view animations, this card's radius animation and the fade, then leaves both texts
        // fully opaque.
        Presenter.cancelAnimationsRecursive(viewHolder.view)
        // Throws for holders not made by createViewHolder.
        viewHolder as EpisodeCardViewHolder
        if ((cardAnimator as? ObjectAnimator)?.target === viewHolder.cardView.imageView) {
            cardAnimator?.cancel()
            cardAnimator = null
        }
        viewHolder.cardView.labelView.clearAnimation()
        viewHolder.focusAnimator?.cancel()
        viewHolder.focusAnimator = null
        viewHolder.cardView.textViewTitle.alpha = 1f
        viewHolder.cardView.textViewSubtitle.alpha = 1f
    }

    override fun bindItem(viewHolder: Presenter.ViewHolder, item: Any) {
        item as ListItem.EpisodeItem
        val vh = viewHolder as EpisodeCardViewHolder

        val imageLoader = uiHelpers.imageConfig()
        (viewHolder.view as EpisodeCardView).apply {
            vh.boundItem = item
            episode = item
            textViewTitle.text = item.title
            // The published flag also decides whether the image gets the future-episode overlay
            // drawable.
            imageViewClockIcon.visibility = if (!item.published) View.VISIBLE else View.GONE
            textViewPublishDateSelected.apply {
                // availableTo and availableFrom go on separate lines. With both set the text is
                // "to\nfrom"; with only availableTo it is "to\n". With neither, the view is
                // hidden.
                val spanned = SpannableStringBuilder()
                item.availableTo?.let {
                    spanned.append(it)
                    spanned.append("\n")
                }
                item.availableFrom?.let {
                    spanned.append(it)
                }
                setText(spanned)
                visibility = if (spanned.isNotEmpty()) View.VISIBLE else View.GONE
            }
            if (item.description.isNotEmpty()) {
                textViewSubtitle.text = item.description
                textViewSubtitle.visibility = View.VISIBLE
            } else {
                textViewSubtitle.visibility = View.GONE
            }
            // An empty image clears the bitmap, so a reused view does not keep an earlier picture.
            if (item.image.isNotEmpty()) {
                imageLoader.loadSumoImageUrl(
                    imageView,
                    SumoImageUrl(item.image, "list"),
                    drawable = if(!item.published) ContextCompat.getDrawable(context, R.drawable.tv_future_episode_overlay) else null
                )
            } else {
                imageView.setImageBitmap(null)
            }
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            // Missing values become empty strings but still get a separator, so, for example, no
            // labels leaves two spaces between description and availableTo.
            contentDescription = listOf(
                item.title,
                item.description,
                item.labels?.joinToString(transform = LabelTextExtractor) ?: "",
                item.availableTo ?: "",
                item.availableFrom ?: ""
            ).joinToString(separator = " ")
            // A negative progress hides the bar. Zero or more shows it, and visibility and
            // progress are written only when they differ.
            if(item.progress >= 0) {
                if (progressBar.visibility != View.VISIBLE) {
                    progressBar.visibility = View.VISIBLE
                }
                if (progressBar.progress != item.progress) {
                    progressBar.progress = item.progress
                }
                progressBar.contentDescription = context.getString(R.string.continue_watching_progress, item.progress)
            } else {
                progressBar.visibility = View.GONE
            }
            labelView.bindLabels(item.labels, imageLoader)
            // Visibility here follows hasProgress(). INVISIBLE keeps the bar's space in the
            // layout.
            if(item.hasProgress()) {
                vh.progressBar.contentDescription =
                    this@EpisodeCardPresenter.context.getString(R.string.continue_watching_progress, item.progress)
                vh.progressBar.progress = item.progress
                vh.progressBar.visibility = View.VISIBLE
            } else {
                vh.progressBar.visibility = View.INVISIBLE
            }

            // Both texts start transparent, and animateFocus fades them to 1 on focus and back to
            // 0 on focus loss.
            textViewSubtitle.alpha = 0f
            textViewPublishDateSelected.alpha = 0f

            // Adjust outline for unfocused state
            imageView.apply {
                // Each bind resets the image to the default radius, because focus may have left a
                // reused card at the selected radius.
                clipToOutline = true
                val radius = cornerRadiusDefault
                outlineProvider = RoundRectOutlineProvider(radius, this)
            }
        }
    }

    override fun createViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        EpisodeCardView(context).let {
            return EpisodeCardViewHolder(it)
        }
    }

    /**
     * Nothing is released on unbind; animations are stopped in onViewDetachedFromWindow.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {}

    inner class EpisodeCardViewHolder(val cardView: EpisodeCardView) : Presenter.ViewHolder(cardView),
        CardMetricsSupplier {

        val progressBar: ProgressBar = cardView.findViewById(R.id.continue_watching_progress)
        /**
         * Kept so each fade frame can rebuild the accessibility description. It is null until the
         * first bind.
         */
        var boundItem: ListItem.EpisodeItem? = null
        var focusAnimator: ValueAnimator? = null

        init {
            cardView.imageView.clipToOutline = true
            cardView.onFocusChangeListener = View.OnFocusChangeListener { _, focused -> animateFocus(focused) }
        }

        fun animateFocus(focused: Boolean) {
            // This card's animations still running from a quick focus change are cancelled first,
            // so they don't fight the new ones.
            focusAnimator?.cancel()
            if ((cardAnimator as? ObjectAnimator)?.target === cardView.imageView) cardAnimator?.cancel()
            // Runs from 0 to 1 on focus and from 1 to 0 on loss, linearly over 300 ms. Each frame
            // sets the text alpha and the element translations.
            focusAnimator = ValueAnimator.ofFloat(if (focused) 0f else 1f, if (focused) 1f else 0f).apply {
                // Runs alongside the fade for the same 300 ms with an ease-in-out curve, from the
                // default to the selected radius on focus and back on loss.
                cardAnimator =
                    ObjectAnimator.ofInt(
                        cardView.imageView,
                        OutlineRadiusProperty,
                        (if (focused) cornerRadiusDefault else cornerRadiusSelected),
                        (if (focused) cornerRadiusSelected else cornerRadiusDefault)
                    ).apply {
                        duration = 300
                        interpolator = AccelerateDecelerateInterpolator()
                    }
                cardAnimator?.start()
                duration = 300
                interpolator = LinearInterpolator()
                addUpdateListener { animation: ValueAnimator ->
                    cardView.textViewSubtitle.alpha = animation.animatedValue as Float
                    cardView.textViewPublishDateSelected.alpha = animation.animatedValue as Float
                    // Rebuilt on every frame from the subtitle and availability texts, joined with
                    // commas.
                    boundItem?.let {
                        applyContentDescription(
                            context, it, cardView, listOf(
                            cardView.textViewSubtitle.text,
                            cardView.textViewPublishDateSelected.text
                        ).joinToString()
                        )
                    }
                    val materialized = listOf(cardView.layoutImage, cardView.labelView)
                    val strictMaterialized = listOf(cardView.layoutInfo, cardView.progressBar)
                    val decorations = listOf(cardView.labelView)
                    val anchor = cardView.layoutImage
                    applyAnimationTranslations(
                        materialized,
                        strictMaterialized,
                        decorations,
                        anchor,
                        animation.animatedValue as Float,
                        FeedCardPresenter.Animation.Large
                    )
                }
                start()
            }
            cardView.labelView.animateRadius(focused)
        }

        /**
         * Returns null, so this card supplies no CardMetrics.
         */
        override fun getCardMetrics(): CardMetrics? = null

    }
}
