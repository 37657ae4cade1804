/*
 * Per-frame listener for an overlay that, only while the age text has content, scales that text
 * and slides the label view. It also writes the animated fraction back to the presenter's
 * ageTrans.
 */
package app.feed.ui

import android.animation.ValueAnimator
import android.view.View
import app.bindings.OverlayBinding

class OverlayAnimationListener(
    private val overlayViewHolder: SettingsState.OverlayViewHolder,
    private val owner: SettingsState.OverlayPresenter,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val text = overlayViewHolder.textAge.text
        if (text.isNotEmpty()) {
            val value = animation.animatedValue as Float
            val textAge: View = overlayViewHolder.textAge
            // only scale the age text while it is shown
            if (textAge.visibility == View.VISIBLE) {
                textAge.scaleX = value
                textAge.scaleY = value
            }
            val labelView = (owner.binding as OverlayBinding).labelView
            // The label offset grows with the fraction: labelTrans 20 at a fraction of 0.5 gives
            // 10.
            labelView.translationX = owner.labelTrans * value
            owner.ageTrans = value
        }
    }
}
