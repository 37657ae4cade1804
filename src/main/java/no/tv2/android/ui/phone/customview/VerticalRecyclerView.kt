/*
 * RecyclerView that makes its own decision about intercepting a drag. It records the active
 * pointer's rounded position on down events. On a move before dragging has started, it lets
 * RecyclerView intercept only once the movement passes the touch slop along an axis the layout
 * manager can scroll. When the active pointer lifts, tracking passes to another pointer.
 * scrollEnabled only gates onTouchEvent and does not affect interception.
 */
package no.tv2.android.ui.phone.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class VerticalRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(context, attrs, defStyle) {
    private var lastTouchX: Int = 0
    private var lastTouchY: Int = 0
    private var activePointerId: Int = 0
    private var touchSlop: Int = 0
    var scrollEnabled = true

    init {
        activePointerId = -1
        touchSlop = ViewConfiguration.get(getContext()).scaledTouchSlop
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val action = e.actionMasked
        val actionIndex = e.actionIndex

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = e.getPointerId(0)
                lastTouchX = (e.x + 0.5f).toInt()
                lastTouchY = (e.y + 0.5f).toInt()
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                activePointerId = e.getPointerId(actionIndex)
                lastTouchX = (e.getX(actionIndex) + 0.5f).toInt()
                lastTouchY = (e.getY(actionIndex) + 0.5f).toInt()
            }

            MotionEvent.ACTION_MOVE -> {
                val index = e.findPointerIndex(activePointerId)

                // The active pointer is not present in this event, so do not intercept.
                if (index < 0) {
                    return false
                }

                val x = (e.getX(index) + 0.5f).toInt()
                val y = (e.getY(index) + 0.5f).toInt()

                // Once RecyclerView is already dragging, this falls through to its own handling.
                if (getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
                    val dx = x - lastTouchX
                    val dy = y - lastTouchY
                    val canScrollHorizontal = getLayoutManager()!!.canScrollHorizontally()
                    val canScrollVertical = getLayoutManager()!!.canScrollVertically()

                    // Horizontal movement starts a scroll when it passes the slop and either
                    // dominates or the list can also scroll vertically, and the same holds for
                    // vertical movement. For example, a vertical-only list with dx = 40, dy = 10
                    // and a slop of 16 does not intercept.
                    val startScroll = canScrollHorizontal && abs(dx) > touchSlop && (Math.abs(dx) >= Math.abs(dy) || canScrollVertical) ||
                        canScrollVertical && abs(dy) > touchSlop && (abs(dy) >= abs(dx) || canScrollHorizontal)

                    return startScroll && super.onInterceptTouchEvent(e)
                }
            }

            MotionEvent.ACTION_POINTER_UP -> {
                if (e.getPointerId(actionIndex) == activePointerId) {
                    // The other of the first two pointers becomes the active one, and its position
                    // becomes the new reference.
                    val newIndex = if (actionIndex == 0) 1 else 0
                    activePointerId = e.getPointerId(newIndex)
                    lastTouchX = (e.getX(newIndex) + 0.5f).toInt()
                    lastTouchY = (e.getY(newIndex) + 0.5f).toInt()
                }
            }
        }

        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return scrollEnabled && super.onTouchEvent(event)
    }

    /**
     * This keeps the local slop in step with the one RecyclerView uses. Other constants leave it
     * unchanged.
     */
    override fun setScrollingTouchSlop(slopConstant: Int) {
        super.setScrollingTouchSlop(slopConstant)

        val vc = ViewConfiguration.get(getContext())

        when (slopConstant) {
            RecyclerView.TOUCH_SLOP_DEFAULT -> touchSlop = vc.scaledTouchSlop
            RecyclerView.TOUCH_SLOP_PAGING -> touchSlop = vc.scaledPagingTouchSlop
        }
    }
}
