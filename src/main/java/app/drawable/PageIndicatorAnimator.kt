/*
 * Moves a page indicator's selected bounds from an animation's float value, with the end edge
 * leading and the start edge trailing behind it.
 */
package app.drawable

import android.animation.ValueAnimator
import no.tv2.android.ui.customview.AnimatedPageIndicatorView

internal class PageIndicatorAnimator(private val animator: ValueAnimator, private val scale: Float, private val offset: Float, private val endValue: Float, private val indicatorView: AnimatedPageIndicatorView) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val v = animation.getAnimatedValue() as Float
        // The start edge stays at offset until v reaches one third, then eases over the remaining
        // two thirds; at v = 0.5 it uses the interpolation of 0.25.
        val startVal = if (v >= 0.33333334f) offset + animator.interpolator.getInterpolation((v - 0.33333334f) / 0.6666666f) * scale else offset
        // The end edge eases over the first two thirds, then holds at endValue instead of the
        // offset-plus-scale formula.
        val endVal = if (v <= 0.6666666f) offset + animator.interpolator.getInterpolation(v / 0.6666666f) * scale else endValue
        indicatorView.setSelectedBounds(startVal, endVal)
    }

}
