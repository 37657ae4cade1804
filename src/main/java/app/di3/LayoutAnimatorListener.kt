/*
 * Listens to a trailer item's layout animation and recomputes the item's layout height when that
 * animation is cancelled.
 */
package app.di3

import android.animation.Animator
import app.di3.FullWidthPromoRow.PromoViewHolder.TrailerAdapter.TrailerViewHolder

internal class LayoutAnimatorListener(
    private val item: TrailerViewHolder
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {}

    /**
     * Start, end and repeat are ignored, so the height update runs only on cancel.
     */
    override fun onAnimationCancel(animation: Animator) {
        item.updateLayoutHeight()
    }

    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
}
