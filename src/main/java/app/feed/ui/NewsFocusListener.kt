package app.feed.ui

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * Moves a news card's container up on focus gain and back on focus loss, like the button cards'
 * listener: 300 ms, linear, by the Landscape distance.
 */
class NewsFocusListener(
    private val viewHolder: NewsCardPresenter.NewsCardViewHolder,
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // No animation starts while the root is temporarily detached.
        if (viewHolder.binding.rootLayout.isTemporarilyDetached) return
        // Cancels any running animation first, so two animators never drive the same container.
        viewHolder.cancelAnimation()
        val animator = ValueAnimator.ofFloat(if (hasFocus) 0f else 1f, if (hasFocus) 1f else 0f)
        animator.duration = 300L
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            viewHolder.presenter.applyAnimationTranslations(
                listOf(viewHolder.binding.cardLayout),
                emptyList(),
                emptyList(),
                null,
                it.animatedValue as Float,
                FeedCardPresenter.Animation.Landscape
            )
        }
        animator.start()
        // Kept so the next focus change can cancel it.
        viewHolder.animator = animator
    }
}
