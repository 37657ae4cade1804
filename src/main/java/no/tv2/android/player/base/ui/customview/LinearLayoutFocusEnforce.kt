/*
 * Steers D-pad and keyboard focus along this layout's own axis so moves behave predictably across
 * nested groups. For backward moves (up when vertical, left when horizontal) and forward moves
 * (down or right), focusSearch first honours the focused view's explicit next-focus id. It then
 * climbs to the direct child of this layout that holds focus, asks FocusFinder inside that child,
 * then tries that child's own next-focus id, and finally the nearest visible focusable sibling in
 * the move's direction. Cross-axis moves, and any case none of these steps resolve, fall through
 * to LinearLayout's default search.
 */
package no.tv2.android.player.base.ui.customview

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

open class LinearLayoutFocusEnforce @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Scratch rect reused by each focusSearch call that needs the focused view's bounds, so no
     * Rect is allocated per key press.
     */
    private val focusedRect = Rect()

    /**
     * Forward target is nextFocusDownId in a vertical layout and nextFocusRightId in a horizontal
     * one; orientation is this layout's, while the ids and the findViewById lookup are the
     * receiver's. A target that is not VISIBLE or not focusable yields null, so the search moves
     * on to the next step.
     */
    private fun View.findNextFocusTarget(): View? {
        val id = if (orientation == VERTICAL) nextFocusDownId else nextFocusRightId
        if (id == NO_ID) return null
        return findViewById<View>(id)?.takeIf { it.visibility == View.VISIBLE && it.isFocusable }
    }

    /**
     * Mirror of findNextFocusTarget for backward moves, reading nextFocusUpId or nextFocusLeftId.
     */
    private fun View.findPreviousFocusTarget(): View? {
        val id = if (orientation == VERTICAL) nextFocusUpId else nextFocusLeftId
        if (id == NO_ID) return null
        return findViewById<View>(id)?.takeIf { it.visibility == View.VISIBLE && it.isFocusable }
    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        // Backward along the axis; the forward branch below has the same steps with the opposite
        // direction.
        if ((orientation == VERTICAL && direction == View.FOCUS_UP) || (orientation == HORIZONTAL && direction == View.FOCUS_LEFT)) {
            if (focused != null) {
                val focusTarget = focused.findPreviousFocusTarget()
                if (focusTarget != null) {
                    return focusTarget
                } else {
                    var newFocus: View? = null
                    // parentView ends as the direct child of this layout that contains the focused
                    // view, or as the focused view itself if it is a direct child.
                    var parentView: View = focused
                    var parent = parentView.parent

                    // traverse up until you reach the direct child of current view
                    while (parent != null && parent != this && parent is View) {
                        parentView = parent
                        parent = parentView.parent
                    }

                    // Only focus inside this layout is handled here; if the climb stopped at null
                    // or at a non-View parent, the default search at the end runs instead.
                    if (parent == this) {
                        // When focus sits directly on a child there is no nested group to search,
                        // so the sibling steps run at once.
                        if (parentView != focused && parentView is ViewGroup) {
                            // check if focus can be found from nested view group
                            newFocus = FocusFinder.getInstance().findNextFocus(parentView, focused, direction)
                        }

                        if (newFocus != null) {
                            return newFocus
                        } else {
                            // The containing child's own explicit up or left id comes before any
                            // scan of siblings.
                            val targetId = parentView.findPreviousFocusTarget()
                            if (targetId != null) {
                                return targetId
                            } else {
                                // check other direct child of current view
                                newFocus = findPreviousFocusableChild(this, indexOfChild(parentView) - 1)
                                // Example: children [A, B, C] with focus inside C; the scan starts
                                // at index 1, tries B, then A, skipping any that is gone,
                                // invisible or has nothing focusable.
                                if (newFocus is LinearLayoutFocusEnforce) {
                                    // special case for better handling of linear arrangement
                                    newFocus = findPreviousFocusableChild(newFocus, newFocus.childCount - 1)
                                } else if (newFocus is ViewGroup) {
                                    // Other groups are searched by FocusFinder starting from the
                                    // focused view's focused rect.
                                    focused.getFocusedRect(focusedRect)
                                    newFocus =
                                        FocusFinder.getInstance().findNextFocusFromRect(newFocus, focusedRect, direction)
                                } else if (newFocus != null) {
                                    newFocus.requestFocus()
                                }

                                // If no sibling yielded a view, LinearLayout's default search
                                // decides.
                                return newFocus ?: super.focusSearch(focused, direction)
                            }
                        }
                    }
                }
            }
        } else if ((orientation == VERTICAL && direction == View.FOCUS_DOWN) || (orientation == HORIZONTAL && direction == View.FOCUS_RIGHT)) {
            if (focused != null) {
                val focusTarget = focused.findNextFocusTarget()
                if (focusTarget != null) {
                    return focusTarget
                } else {
                    var newFocus: View? = null
                    var parentView: View = focused
                    var parent = parentView.parent

                    // traverse up until you reach the direct child of current view
                    while (parent != null && parent != this && parent is View) {
                        parentView = parent
                        parent = parentView.parent
                    }

                    if (parent == this) {
                        if (parentView != focused && parentView is ViewGroup) {
                            // check if focus can be found from nested view group
                            newFocus = FocusFinder.getInstance().findNextFocus(parentView, focused, direction)
                        }

                        if (newFocus != null) {
                            return newFocus
                        } else {
                            val targetId = parentView.findNextFocusTarget()
                            if (targetId != null) {
                                return targetId
                            } else {
                                // check other direct child of current view
                                newFocus = findNextFocusableChild(this, indexOfChild(parentView) + 1)
                                if (newFocus is LinearLayoutFocusEnforce) {
                                    // special case for better handling of linear arrangement
                                    newFocus = findNextFocusableChild(newFocus, 0)
                                } else if (newFocus is ViewGroup) {
                                    focused.getFocusedRect(focusedRect)
                                    newFocus =
                                        FocusFinder.getInstance().findNextFocusFromRect(newFocus, focusedRect, direction)
                                } else if (newFocus != null) {
                                    newFocus.requestFocus()
                                }

                                return newFocus ?: super.focusSearch(focused, direction)
                            }
                        }
                    }
                }
            }
        }

        // Reached for cross-axis moves, a null focused view, or focus outside this layout.
        return super.focusSearch(focused, direction)
    }

    companion object {
        /**
         * Returns the first child from startIndex onward that is VISIBLE and either focusable
         * itself or containing a focusable view, or null if none; view must be non-null, as the !!
         * throws otherwise.
         */
        private fun findNextFocusableChild(view: ViewGroup?, startIndex: Int): View? {
            var newIndex = startIndex

            if (newIndex >= view!!.childCount) {
                return null
            } else {
                for (i in newIndex until view.childCount) {
                    val child = view.getChildAt(i)
                    if (child.visibility == View.VISIBLE && (child.isFocusable || child.hasFocusable())) {
                        return child
                    }
                }

                return null
            }
        }

        /**
         * Mirror scan toward index 0; a negative start, as when the child holding focus is at
         * index 0, returns null at once.
         */
        private fun findPreviousFocusableChild(view: ViewGroup, startIndex: Int): View? {
            var newIndex = startIndex

            if (newIndex < 0) {
                return null
            } else {
                while (newIndex >= 0) {
                    val child = view.getChildAt(newIndex)
                    if (child.visibility == View.VISIBLE && (child.isFocusable || child.hasFocusable())) {
                        return child
                    }

                    --newIndex
                }

                return null
            }
        }
    }
}
