package app.ui.widgets

import android.animation.Animator

/**
 * Convenience class that makes it easy to only listen for onAnimationEnd
 */
abstract class SimpleAnimatorListener : Animator.AnimatorListener {
	/**
	 * The other callbacks are final no-ops, so subclasses implement only onAnimationEnd.
	 */
	final override fun onAnimationCancel(animation: Animator) = Unit
	final override fun onAnimationRepeat(animation: Animator) = Unit
	final override fun onAnimationStart(animation: Animator) = Unit
}
