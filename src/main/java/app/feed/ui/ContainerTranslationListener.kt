/*
 * Animates a button card by moving only its card layout with the Landscape image offset; the empty
 * lists and the null container mean no text motion, overlays or scaling.
 */
package app.feed.ui

import android.animation.ValueAnimator
import app.bindings.TvItemFeedButtonCardBinding as ButtonCardBinding

class ContainerTranslationListener(
    private val presenter: ButtonCardPresenter,
    private val item: ButtonCardBinding
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val progress = animator.animatedValue as Float
        val allViews = listOf(item.cardLayout)
        presenter.applyAnimationTranslations(
            allViews, // animateUpViews
            emptyList(), // textViews
            emptyList(), // imageOverlayViews
            null, // imageContainer
            progress,
            FeedCardPresenter.Animation.Landscape
        )
    }
}
