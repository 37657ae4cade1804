/*
 * An image button that follows visibility transitions: each propagated change switches its
 * clickability and hands the animation to the optional animator.
 */
package no.tv2.android.player.tv.ui.creator.views

import android.content.Context
import android.util.AttributeSet
import no.tv2.android.ui.tv.customview.TvImageButton
import transition.VisibilityAnimator
import app.transition.TransitionContainer

/**
 * Custom implementation of ImageButton with support for visibility animations.
 */
class TvPlayerButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val listener: VisibilityAnimator? = null
) : TvImageButton(context, attrs, defStyleAttr), TransitionContainer {

    override val notifyChildrenVisibilityChange = true

    override fun propagateVisibility(transition: Long, visibility: Boolean) {
        // Hidden buttons stop taking clicks at once, even while the animator is still fading them
        // out.
        isClickable = visibility
        // With no animator, only clickability changes.
        listener?.animateVisibility(this, visibility, transition)
    }
}
