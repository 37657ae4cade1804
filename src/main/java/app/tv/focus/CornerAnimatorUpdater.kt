/*
 * Writes each animation frame's float into the helper's current corner radius and reapplies it to
 * the background.
 */
package app.tv.focus

import android.animation.ValueAnimator

class CornerAnimatorUpdater(
    private val owner: ButtonFocusHelper
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        owner.currentCornerRadius = animation.animatedValue as Float
        owner.applyCornerRadiusToBackground()
    }
}
