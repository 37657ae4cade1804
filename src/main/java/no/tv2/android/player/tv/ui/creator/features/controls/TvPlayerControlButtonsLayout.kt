/*
 * Keeps D-pad focus inside a horizontal row of player control buttons and brings it back to the
 * child that last held it. requestChildFocus records that child's index in lastFocusIndex, and
 * clearFocus resets it to -1. The requestFocus and onRequestFocusInDescendants overrides use the
 * recorded index, or the middle child when the index is out of range. Becoming visible or being
 * attached to the window pulls focus into the row. Pressing up while the row has focus is consumed
 * and asks the event manager to hide the player UI.
 */
package no.tv2.android.player.tv.ui.creator.features.controls

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import no.amedia.direktesport.R
import no.tv2.android.player.base.ui.creator.features.controls.PlayerControlButtonsSegmentCreator
import app.services.PlayerUiEvent
import app.services.PlayerUiEventManager
import app.player2.wrapViewGroup

/**
 * Horizontal layout that remembers the index of its last focused child view and gives the focus back to it.
 * If no child view was focused yet, the focus is redirected to the middle child view.
 * If the index is not below the number of child views or is a negative value then it is ignored.
 */
@SuppressLint("ViewConstructor")
class TvPlayerControlButtonsLayout(
    context: Context,
    uiEventManager: PlayerUiEventManager,
) : PlayerControlButtonsSegmentCreator.PlayerControlButtonsLayout(uiEventManager, context) {
    private val eventManager = uiEventManager
    /**
     * Index of the child that last took focus, or -1 when none is remembered; it is used only
     * while it lies within 0 until childCount.
     */
    var lastFocusIndex = -1

    init {
        id = R.id.player_controls_button_layout
        orientation = HORIZONTAL
        nextFocusDownId = R.id.player_seekbar
    }

    /**
     * Gives the middle child, rounding up for even counts: 5 children give index 2, and 4 children
     * also give 2.
     */
    private fun getDefaultFocusIndex(): Int = childCount / 2

    /**
     * Focus is requested before the base call, so the row already holds focus while it animates
     * in; showing it again with a focused child keeps that child.
     */
    override fun propagateVisibility(duration: Long, visible: Boolean) {
        if (visible && focusedChild == null) {
            requestFocus()
        }
        super.propagateVisibility(duration, visible)
    }

    override fun clearFocus() {
        super.clearFocus()
        // Resetting the index sends the next focus request to the middle child.
        lastFocusIndex = -1
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (hasFocus() && event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // Every DPAD_UP down event is consumed while the row has focus, so focus never moves
            // up out of it; only the first press, not auto-repeats, fires the hide event.
            if (event.repeatCount == 0) eventManager.dispatchEvent(PlayerUiEvent.VisibilityChanged(visible = false))
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        if (focused != null) {
            // Moving left from the first visible child keeps the focus where it is
            val leftVisibleNeighbour = this.wrapViewGroup().first { it.visibility == VISIBLE }
            // The row returns focus itself here, so a left press at the edge never reaches the
            // parent's search.
            if (focused == leftVisibleNeighbour && direction == FOCUS_LEFT) return focused
        }

        return super.focusSearch(focused, direction)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (visibility == VISIBLE && focusedChild == null) requestFocus()
    }

    /**
     * When the chosen child refuses focus, the base search over all children runs instead.
     */
    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        if (childCount > 0) {
            val numChildren = childCount
            val index = if ((lastFocusIndex in 0 until numChildren)) lastFocusIndex else getDefaultFocusIndex()
            val child = getChildAt(index)
            if (child.requestFocus(direction, previouslyFocusedRect)) return true
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect)
    }

    override fun requestChildFocus(child: View?, focused: View?) {
        super.requestChildFocus(child, focused)
        // Each time focus enters a child, its position is saved for the next entry into the row.
        lastFocusIndex = indexOfChild(child)
    }

    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        return when (direction) {
            // Entering vertically, for example up from the seekbar, goes straight to the
            // remembered child or the middle one. The base request is used only when that child
            // refuses focus or there are no children.
            FOCUS_UP, FOCUS_DOWN -> {
                val numChildren = childCount
                when {
                    (lastFocusIndex in 0 until numChildren) -> getChildAt(lastFocusIndex).requestFocus() ||
                        super.requestFocus(direction, previouslyFocusedRect)
                    childCount > 0 -> getChildAt(getDefaultFocusIndex()).requestFocus() ||
                        super.requestFocus(direction, previouslyFocusedRect)
                    else -> super.requestFocus(direction, previouslyFocusedRect)
                }
            }

            else -> super.requestFocus(direction, previouslyFocusedRect)
        }
    }
}
