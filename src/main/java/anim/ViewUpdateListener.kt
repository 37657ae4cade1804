package anim

import android.animation.ValueAnimator
import android.view.View

/**
 * Applies the animated Int value of a ValueAnimator to a layout dimension of [view]: [dimension] 1
 * is the height (the programme guide grows and collapses its detail area with it), any other value
 * the width.
 */
class ViewUpdateListener(private val view: View, private val dimension: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        val layoutParams = view.layoutParams
        if (dimension == 1) {
            layoutParams.height = value
        } else {
            layoutParams.width = value
        }
        view.layoutParams = layoutParams
    }
}
