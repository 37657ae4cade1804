/*
 * Turns each animator tick into card motion: it reads the animated fraction, picks an animation
 * variant from the bound item's feed style, and hands the holder's views to the presenter, which
 * applies the offsets and scaling.
 */
package app.feed.ui

import android.animation.ValueAnimator
import app.content5.FeedLayout
import app.content5.Orientation

class CardAnimationListener<I>(
    private val presenter: ImageCardPresenter<I>,
    private val holder: ImageCardPresenter<I>.CardViewHolder<*>
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val progress = animator.animatedValue as Float

        val animateUpViews = holder.getAnimateUpViews()
        val textViews = holder.getTextViews()
        val imageOverlayViews = holder.getImageOverlayViews()
        val imageContainer = holder.getImageContainer()

        // Landscape format is checked before the large list types, so a landscape large card gets
        // Landscape; a holder with no item falls back to Default.
        val animation = holder.item?.let { item ->
            val feedStyle = holder.getFeedStyle(item)
            when {
                feedStyle == null -> FeedCardPresenter.Animation.Default
                feedStyle.feedFormat == Orientation.LANDSCAPE ->
                    FeedCardPresenter.Animation.Landscape
                feedStyle.type == FeedLayout.LIST_EXTRALARGE ||
                    feedStyle.type == FeedLayout.LIST_LARGE ->
                    FeedCardPresenter.Animation.Large
                else -> FeedCardPresenter.Animation.Default
            }
        } ?: FeedCardPresenter.Animation.Default

        presenter.applyAnimationTranslations(
            animateUpViews,
            textViews,
            imageOverlayViews,
            imageContainer,
            progress,
            animation
        )
    }
}
