/*
 * Image button that takes part in transition-driven visibility, handing its show and hide
 * animation to the PipButton's pipMode.
 */
package no.tv2.android.lib.player.pip.ui

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import app.player.pip2.PipButton
import app.transition.TransitionContainer

class PipButtonView(context: Context, private val pipButton: PipButton) : AppCompatImageButton(context), TransitionContainer {

    override fun propagateVisibility(duration: Long, visible: Boolean) {
        // While hidden the button takes no clicks, even if it stays drawn during the animation.
        isClickable = visible
        pipButton.pipMode.animateVisibility(this, visible, duration)
    }

    override fun applyTransitionVisibility(group: ViewGroup, visible: Boolean, duration: Long) {
        super.applyTransitionVisibility(group, visible, duration)
    }

    /**
     * Always true, so changes in visibility are passed on to this view's children.
     */
    override val notifyChildrenVisibilityChange: Boolean
        get() = true
}
