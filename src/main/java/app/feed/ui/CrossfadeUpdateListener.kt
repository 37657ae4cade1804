/*
 * Per-frame listener for live cards. It passes the animated fraction to
 * TvLiveCardPresenter.applyAnimationTranslations for the image frame and info container,
 * crossfades the two images, and stores the fraction as the holder's scale.
 */
package app.feed.ui

import android.animation.ValueAnimator
import android.view.View
import app.bindings.cards.TvItemFeedCardLiveBinding

class CrossfadeUpdateListener(
    private val outer: TvLiveCardPresenter,
    private val holder: TvLiveCardPresenter.LiveCardViewHolder,
    private val binding: TvItemFeedCardLiveBinding,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float

        var items = listOf<View>(holder.binding.imageFrame)
        outer.applyAnimationTranslations(
            items,
            listOf(holder.binding.infoContainer),
            emptyList(),
            holder.binding.image,
            value,
            FeedCardPresenter.Animation.Landscape
        )

        // update content
        binding.imageSecond.alpha = value
        // The two alphas always sum to 1: at 0.25 the second image is at 0.25 and the first at
        // 0.75.
        binding.image.alpha = 1.toFloat() - value
        holder.scale = value
    }
}
