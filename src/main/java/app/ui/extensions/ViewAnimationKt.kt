/*
 * Fades views in and out using the platform's long and short animation durations. fadeIn acts only
 * on a view that is not VISIBLE, and fadeOut acts only on one that is. Otherwise each returns null
 * and does nothing. On end or cancel, both listeners restore full alpha. fadeOut hides with
 * INVISIBLE, so the view keeps its layout space. fadeVisibleIn animates alpha alone and never
 * touches visibility.
 */
package app.ui.extensions

import android.animation.Animator
import android.view.View
import android.view.ViewPropertyAnimator

fun View.fadeIn(): ViewPropertyAnimator? {
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
        // Starting at zero keeps the newly visible view from flashing at full opacity before the
        // animation runs.
        alpha = 0f
        val animator = animate()
            .alpha(1f)
            .setDuration(context.resources.getInteger(android.R.integer.config_longAnimTime).toLong())
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    visibility = View.VISIBLE
                    alpha = 1f
                }

                override fun onAnimationCancel(animation: Animator) {
                    visibility = View.VISIBLE
                    alpha = 1f
                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
        animator.start()
        return animator
    }
    return null
}

fun View.fadeOut(): ViewPropertyAnimator? {
    if (visibility == View.VISIBLE) {
        alpha = 1f
        val animator = animate()
            .alpha(0f)
            .setDuration(context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // Alpha is reset while the view is hidden so a later show is not stuck
                    // transparent.
                    visibility = View.INVISIBLE
                    alpha = 1f
                }

                override fun onAnimationCancel(animation: Animator) {
                    // A cancelled fade-out leaves the view shown, not hidden.
                    visibility = View.VISIBLE
                    alpha = 1f
                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
        animator.start()
        return animator
    }
    return null
}

fun View.fadeVisibleIn(alpha: Float = 1f) {
    if (this.alpha == alpha) return
    // The default animator duration is used, and nothing is reset on cancel.
    this.animate().alpha(alpha).start()
}
