package app.transition

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.transition.TransitionManager
import transition.VisibilityStrategy

interface TransitionContainer {
    val notifyChildrenVisibilityChange: Boolean

    /**
     * Propagates a visibility change with the given [timestamp] to this container.
     */
    fun propagateVisibility(timestamp: Long, visible: Boolean)

    /**
     * Applies the visibility change to [parent] over the given [duration].
     */
    fun applyTransitionVisibility(parent: ViewGroup, visible: Boolean, duration: Long)

    object TransitionContainerDefaults {
        fun TransitionContainer.propagateVisibilityToChildren(parent: ViewGroup, visible: Boolean, timestamp: Long) {
            // Only direct children that implement TransitionContainer are notified, and only when
            // the flag is set.
            if (notifyChildrenVisibilityChange) parent.children.forEach {
                if (it is TransitionContainer)
                    it.propagateVisibility(timestamp, visible)
            }
        }

        fun ViewGroup.applyVisibilityTransition(thisContainer: TransitionContainer, visibilityTransition: VisibilityStrategy, visible: Boolean, duration: Long) {
            when (visibilityTransition) {
                VisibilityStrategy.Gone -> thisContainer.applyTransitionVisibility(this, visible, duration)
                is VisibilityStrategy.Instant -> {
                    // Visibility is set at once, and the callback always gets a duration of 0.
                    visibility = if (visible) View.VISIBLE else visibilityTransition.visibilityFlag
                    thisContainer.applyTransitionVisibility(this, visible, 0)
                }

                is VisibilityStrategy.Animate -> {
                    // A duration of zero or less keeps the animation's own duration. A positive
                    // value overwrites it on the shared animation object, so it also applies to
                    // later calls.
                    if (duration > 0) {
                        visibilityTransition.animation.duration = duration
                    }
                    thisContainer.applyTransitionVisibility(this, visible, visibilityTransition.animation.duration)
                    // This must run before the visibility change so the transition captures the
                    // start state and animates the change.
                    TransitionManager.beginDelayedTransition(this, visibilityTransition.animation)
                    visibility = if (visible) View.VISIBLE else visibilityTransition.visibilityFlag
                }
            }
        }
    }
}
