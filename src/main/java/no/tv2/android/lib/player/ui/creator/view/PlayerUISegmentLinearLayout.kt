/*
 * A linear container whose visibility changes run through a transition strategy, a fade by
 * default. propagateVisibility applies the strategy to this container. applyTransitionVisibility
 * forwards visibility to the given container's children, and notifyChildrenVisibilityChange is
 * always true.
 */
package no.tv2.android.lib.player.ui.creator.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.transition.Fade
import app.transition.TransitionContainer
import transition.VisibilityStrategy

class PlayerUISegmentLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val visibilityTransition: VisibilityStrategy = VisibilityStrategy.Animate(Fade())
) : LinearLayout(context, attrs, defStyleAttr), TransitionContainer {

    override val notifyChildrenVisibilityChange: Boolean
        get() = true

    override fun propagateVisibility(duration: Long, visible: Boolean) {
        applyVisibilityTransition(
            container = this,
            transition = visibilityTransition,
            isVisible = visible,
            duration = duration
        )
    }

    /**
     * The container passed in, not necessarily this one, is the one whose children receive the
     * change.
     */
    override fun applyTransitionVisibility(container: ViewGroup, visibility: Boolean, duration: Long) {
        propagateVisibilityToChildren(
            child = container,
            visible = visibility,
            duration = duration
        )
    }
}
