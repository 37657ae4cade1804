/*
 * A FrameLayout that holds the progress bar and joins visibility transitions. Its own show or hide
 * goes to the optional VisibilityAnimator. Group transitions go to propagateVisibilityToChildren,
 * and it asks for children to be notified.
 */
package no.tv2.android.lib.player.ui.creator.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import app.transition.TransitionContainer
import transition.VisibilityAnimator

class PlayerUIProgressBarContainerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0,
    private val listener: VisibilityAnimator? = null,
) : FrameLayout(context, attrs, defStyleAttrs), TransitionContainer {
    init {
        // Children may draw into the padding area, for example a seek thumb at the edges.
        clipToPadding = false
    }

    override fun propagateVisibility(
        duration: Long,
        visible: Boolean,
    ) {
        // With no listener, the container's visibility is not changed here.
        listener?.animateVisibility(this, visible, duration)
    }

    override fun applyTransitionVisibility(
        group: ViewGroup,
        visible: Boolean,
        duration: Long,
    ) = propagateVisibilityToChildren(group, visible, duration)
    override val notifyChildrenVisibilityChange: Boolean = true
}
