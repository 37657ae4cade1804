/*
 * Shows or hides a ViewGroup through a VisibilityStrategy and passes the change to nested
 * containers. applyVisibilityTransition sets visibility immediately, animates it, or leaves it
 * alone for Gone. It then calls applyTransitionVisibility, whose default forwards to
 * propagateVisibilityToChildren.
 */
package app.transition

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.transition.TransitionManager
import transition.VisibilityStrategy

interface TransitionContainer {
    /**
     * When false, children are never told of visibility changes.
     */
    val notifyChildrenVisibilityChange: Boolean

    /**
     * Propagates a visibility change with the given [timestamp] to this container.
     */
    fun propagateVisibility(timestamp: Long, visible: Boolean)

    /**
     * Applies the visibility change to [parent] over the given [duration]; by default it is handed
     * on to the children.
     */
    fun applyTransitionVisibility(parent: ViewGroup, visible: Boolean, duration: Long) =
        propagateVisibilityToChildren(parent, visible, duration)

    fun propagateVisibilityToChildren(child: ViewGroup, visible: Boolean, duration: Long) {
        // Only direct children are reached. Deeper levels depend on each child's own
        // propagateVisibility.
        if (notifyChildrenVisibilityChange) child.children.forEach {
            if (it is TransitionContainer)
                it.propagateVisibility(duration, visible)
        }
    }

    fun applyVisibilityTransition(container: ViewGroup, transition: VisibilityStrategy, isVisible: Boolean, duration: Long) {
        when (transition) {
            // Gone leaves container.visibility untouched and only propagates the caller's
            // duration.
            VisibilityStrategy.Gone -> applyTransitionVisibility(container, isVisible, duration)
            is VisibilityStrategy.Instant -> {
                container.visibility = if (isVisible) View.VISIBLE else transition.hidingStrategyVisibilityFlag
                // Children get duration 0 to match the immediate switch.
                applyTransitionVisibility(container, isVisible, 0)
            }

            is VisibilityStrategy.Animate -> {
                // A positive duration overwrites the animation's own, and it stays on that
                // animation object for later calls. Zero or less keeps the existing value.
                if (duration > 0) {
                    transition.animation.duration = duration
                }
                applyTransitionVisibility(container, isVisible, transition.animation.duration)
                // Must run before the visibility change so the framework captures the start state
                // and animates to the new one.
                TransitionManager.beginDelayedTransition(container, transition.animation)
                container.visibility = if (isVisible) View.VISIBLE else transition.hidingStrategyVisibilityFlag
            }
        }
    }
}
