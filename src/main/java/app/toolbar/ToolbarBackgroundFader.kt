/*
 * Fades the toolbar background by copying each animated value into its alpha; the animator must
 * produce Int values, or the cast fails.
 */
package app.toolbar

import android.animation.ValueAnimator
import android.view.View
import no.tv2.android.phone.ui.customview.ToolbarContainer

class ToolbarBackgroundFader(private val toolbar: ToolbarContainer) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        toolbar.background.alpha = animator.animatedValue as Int
    }
}
