/*
 * An image button that takes part in the transition-based visibility scheme. propagateVisibility
 * animates only when a VisibilityAnimator was given, and with none it does nothing.
 * applyTransitionVisibility forwards visibility to the given container's children, and the button
 * always reports that children should be notified.
 */
package no.tv2.android.lib.player.ui.creator.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import app.transition.TransitionContainer
import transition.VisibilityAnimator

class PlayerUISettingsButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val transition: VisibilityAnimator? = null
) : AppCompatImageButton(context, attrs, defStyleAttr), TransitionContainer {

    override fun propagateVisibility(duration: Long, visible: Boolean) {
        // With a null transition the call is skipped and the button's visibility stays as it is.
        transition?.animateVisibility(
            this,
            visible,
            duration
        )
    }

    override fun applyTransitionVisibility(container: ViewGroup, visibility: Boolean, duration: Long) {
        propagateVisibilityToChildren(
            child = container,
            visible = visibility,
            duration = duration
        )
    }

    override val notifyChildrenVisibilityChange: Boolean
        get() = true

    companion object
}
