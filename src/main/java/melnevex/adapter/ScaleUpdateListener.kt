/*
 * Copies each animated value from a ValueAnimator onto the view's X and Y scale alike, then passes
 * it to the callback.
 */
package melnevex.adapter

import android.animation.ValueAnimator
import android.view.View

internal class ScaleUpdateListener(
    private val view: View,
    private val animationCallback: (value: Float) -> Unit,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast holds because animateScale builds its animator with ValueAnimator.ofFloat.
        val scale = animation.animatedValue as Float
        view.scaleX = scale
        view.scaleY = scale
        animationCallback(scale)
    }
}
