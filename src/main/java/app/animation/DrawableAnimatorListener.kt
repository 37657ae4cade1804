/*
 * Removes the drawable's color filter when an animator it listens to ends; start, cancel and
 * repeat callbacks do nothing.
 */
package app.animation

import android.animation.Animator
import android.graphics.drawable.Drawable

internal class DrawableAnimatorListener(
        private val drawable: Drawable
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        drawable.clearColorFilter()
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}
}
