package app.tv.focus

import android.util.AttributeSet
import android.view.View

/**
 * Extends CustomFocusHost so that dispatchFocusChange has a listener to forward to. That listener
 * is separate from the one that drives scaling and corners.
 */
interface RoundedCornerFocusHelper : CustomFocusHost {
    /**
     * Attach this helper to a [wrappedView] and read attributes from the [attrs] set.
     */
    fun attach(wrappedView: View, attrs: AttributeSet?)

    /**
     * Pass a focus change of the wrapped view to the custom focus change listener only.
     */
    fun dispatchFocusChange(hasFocus: Boolean)

    /**
     * Reset the rounded corner drawables to reflect the current focus state
     */
    fun refreshFocus()

    /**
     * Get the current anchor points for the expand/collapse animation
     */
    fun getAnimationAnchorGravity(): Int

    /**
     * Set the anchor points for the expand/collapse animation
     */
    fun setAnimationAnchorGravity(gravity: Int)

    /**
     * Get the current corner size
     */
    fun getCurrentRoundedCornerSize(): Float

    /**
     * Set the corner size to [size]
     */
    fun setCurrentRoundedCornerSize(size: Float)

    /**
     * Get the current default corner size (not selected)
     */
    fun getDefaultRoundedCornerSize(): Float

    /**
     * Set the default corner size
     */
    fun setDefaultRoundedCornerSize(size: Float)

    /**
     * Get the current focus holder
     */
    fun getFocusHolder(): View?

    /**
     * Set the focus holder that should trigger the expand/collapse animation
     */
    fun setFocusHolder(focusHolder: View?)


    /**
     * Animate the corners to match the current focus state of the wrapped view
     */
    fun updateCorners()
}
