/*
 * A frame container for the player's top UI that passes visibility changes to an optional animator
 * and does not change its own visibility.
 */
package no.tv2.android.player.base.ui.creator.features

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import transition.VisibilityAnimator
import app.transition.TransitionContainer

class PlayerUITopContainerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    private val animator: VisibilityAnimator? = null
) : FrameLayout(context, attrs, defStyleAttr), TransitionContainer {

    init {
        // Only the container is skipped by accessibility services; its children stay reachable.
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * Without an animator this does nothing.
     */
    override fun propagateVisibility(duration: Long, visible: Boolean) {
        animator?.animateVisibility(this, visible, duration)
    }

    override val notifyChildrenVisibilityChange = true
}
