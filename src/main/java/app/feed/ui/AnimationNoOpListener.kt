/*
 * Update listener that casts each frame's animated value to Float and does nothing else.
 */
package app.feed.ui

import android.animation.ValueAnimator

class AnimationNoOpListener : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(it: ValueAnimator) {
        val value = it.animatedValue as Float
    }
}
