/*
 * Cross-fades the fragment's confirmation text against its step layout on each animator frame.
 * With slideLeft, a value of 0.25 gives text alpha 0.25 and layout alpha 0.75; otherwise the two
 * are reversed.
 */
package app.di13

import android.animation.ValueAnimator

internal class StepFadeListener(val fragment: TvProfileEditFragment, val slideLeft: Boolean) : ValueAnimator.AnimatorUpdateListener {
	override fun onAnimationUpdate(animation: ValueAnimator) {
		val value = animation.animatedValue as Float
		val textAlpha = if (slideLeft) value else 1f - value
		val layoutAlpha = if (slideLeft) 1f - value else value

		fragment.textViewStepConfirmation.alpha = textAlpha
		fragment.layoutStep.alpha = layoutAlpha
	}
}
