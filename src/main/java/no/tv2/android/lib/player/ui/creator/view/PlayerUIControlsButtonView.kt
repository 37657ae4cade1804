/*
 * An image button that joins visibility transitions. On its own show or hide it turns clickability
 * on or off and passes the animation to the optional VisibilityAnimator. Group transitions are
 * passed on to propagateVisibilityToChildren, and it asks for its children to be notified.
 */
package no.tv2.android.lib.player.ui.creator.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import app.transition.TransitionContainer
import transition.VisibilityAnimator

class PlayerUIControlsButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0,
    private val listener: VisibilityAnimator? = null,
) : AppCompatImageButton(context, attrs, defStyleAttrs), TransitionContainer {
    override val notifyChildrenVisibilityChange = true

    override fun propagateVisibility(
        duration: Long,
        visible: Boolean,
    ) {
        // Clickability tracks visibility, so a hidden button takes no taps while it fades.
        isClickable = visible
        // With no listener, nothing is animated and only clickability changes.
        listener?.animateVisibility(this, visible, duration)
    }

    override fun applyTransitionVisibility(
        group: ViewGroup,
        visible: Boolean,
        duration: Long,
    ) = propagateVisibilityToChildren(group, visible, duration)
}
