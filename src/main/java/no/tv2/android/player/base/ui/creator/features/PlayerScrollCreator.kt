/*
 * Creates the player's vertical scroll container. Children added to it are placed in an inner
 * LinearLayout that draws them in reverse order. Children that implement HeightListener or
 * ScrollListener are registered when added and dropped when removed. On each scroll the gradient
 * background's progress is recomputed from the first child's height. Scroll listeners are then
 * called, and every descendant implementing OnHostEventListener is told the offset. Visibility
 * changes fade the inner layout, block descendant focus while hidden and reset the scroll to the
 * top on show.
 */
package no.tv2.android.player.base.ui.creator.features

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.transition.Fade
import app.ui.extensions.getPixelSize
import app.ui.views.FadingGradientDrawable
import app.accessibility.OnHostEventListener
import no.amedia.direktesport.R
import no.tv2.android.player.base.ui.customview.LinearLayoutFocusEnforce
import app.player.view.PlayerViewCreator
import transition.VisibilityStrategy
import app.ui.layout.ViewGroupComponent
import extensions.childViews
import app.transition.TransitionContainer

class PlayerScrollCreator(
    private val viewFactory: (Context) -> PlayerScrollView
) : ViewGroupComponent() {
    override val defaultSettings: PlayerViewCreator.NamedItem = PlayerScrollKey()

    override fun createView(context: Context): ViewGroup = viewFactory(context)

    abstract class PlayerScrollView(
        context: Context,
    ) : NestedScrollView(context),
        TransitionContainer {
        companion object {
            /**
             * Walks depth-first through all descendants. A view that is both a listener and a
             * ViewGroup is notified first, then its children are.
             */
            fun dispatchScrollToChildren(
                parent: ViewGroup,
                scrollY: Int
            ) {
                for (child in parent.childViews()) {
                    if (child is OnHostEventListener) {
                        child.onHostEvent(scrollY, parent)
                    }

                    if (child is ViewGroup) {
                        dispatchScrollToChildren(child, scrollY)
                    }
                }
            }
        }

        private val transition = VisibilityStrategy.Animate(Fade())

        // Filled both by the hierarchy listener and by addMainScrollListener; entries added
        // through addMainScrollListener are not removed when children leave.
        internal var scrollListeners = arrayListOf<ScrollListener>()
        internal var heightListeners = arrayListOf<HeightListener>()

        internal fun addMainScrollListener(listener: ScrollListener) {
            scrollListeners.add(listener)
        }
        // The only direct child of the scroll view; the addView override sends later children into
        // it.
        var linearLayout = InternalLinearLayout(context)
        private val headerHeight = context.getPixelSize(R.dimen.player_header_height)

        init {
            id = R.id.player_scroll
            isNestedScrollingEnabled = false
            isFocusable = false
            descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS

            // Calls super because this class's own addView(child, params) forwards to
            // linearLayout, which would try to add the layout into itself.
            super.addView(
                linearLayout,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            )
            linearLayout.setOnHierarchyChangeListener(
                object : ViewGroup.OnHierarchyChangeListener {
                    override fun onChildViewAdded(
                        parent: View,
                        child: View,
                    ) {
                        (child as? HeightListener)?.let {
                            heightListeners.add(it)
                        }

                        (child as? ScrollListener)?.let {
                            scrollListeners.add(it)
                        }
                    }

                    override fun onChildViewRemoved(
                        parent: View,
                        child: View,
                    ) {
                        (child as? HeightListener)?.let {
                            heightListeners.remove(it)
                        }

                        (child as? ScrollListener)?.let {
                            scrollListeners.remove(it)
                        }
                    }
                }
            )
        }

        // Its progress, from 0 to 1, is updated from the scroll position in onScrollChanged.
        private var backgroundDrawable =
            FadingGradientDrawable(
                ContextCompat.getColor(context, R.color.branding_black),
                angle = 156,
                threshold = 0.9f
            )

        init {
            background = backgroundDrawable
        }

        override fun applyTransitionVisibility(
            parent: ViewGroup,
            visible: Boolean,
            duration: Long,
        ) {
            // Passes the inner layout as the parent instead of this view, so the transition
            // targets the content.
            super.applyTransitionVisibility(linearLayout, visible, duration)
        }

        internal fun interface HeightListener {
            fun onHeightChanged(height: Int)
        }

        internal fun interface ScrollListener {
            fun onScrolled(scroll: Int)
        }

        override fun propagateVisibility(
            duration: Long,
            visible: Boolean,
        ) {
            // Blocking descendant focus while hidden stops invisible children from taking focus.
            setDescendantFocusability(
                if (visible) ViewGroup.FOCUS_AFTER_DESCENDANTS else ViewGroup.FOCUS_BLOCK_DESCENDANTS
            )

            applyVisibilityTransition(
                this,
                transition,
                visible,
                duration
            )

            if (visible) {
                // Posted so the reset to the top runs after the pending layout instead of before
                // it.
                post { scrollTo(0, 0) }
            }
        }

        override fun addView(
            child: View,
            params: ViewGroup.LayoutParams,
        ) {
            // Children added through this overload go into linearLayout, where the hierarchy
            // listener registers them as height or scroll listeners.
            linearLayout.addView(child, params)
        }

        override val notifyChildrenVisibilityChange = true

        override fun onMeasure(
            widthMeasureSpec: Int,
            heightMeasureSpec: Int,
        ) {
            // Listeners receive the size from the spec before measuring, on every measure pass,
            // even when the height has not changed.
            val height = View.MeasureSpec.getSize(heightMeasureSpec)
            heightListeners.forEach {
                it.onHeightChanged(height)
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }

        class InternalLinearLayout(context: Context) : LinearLayoutFocusEnforce(context) {
            init {
                isChildrenDrawingOrderEnabled = true
                clipChildren = false
                clipToPadding = false
                orientation = VERTICAL
            }

            override fun getChildDrawingOrder(
                childCount: Int,
                drawingPosition: Int,
            ): Int = childCount - drawingPosition - 1
        }

        private fun getScrollOffsetForBackground(): Float {
            // For example, a first child 900px tall with a 200px header gives 700, and scrollY 350
            // gives 0.5. With no child, or a child no taller than the header, the result is 0.
            val lowestViewHeight: Int = linearLayout.getChildAt(0)?.run { height - headerHeight } ?: 0

            if (lowestViewHeight <= 0) return 0f

            return (scrollY.toFloat() / lowestViewHeight)
        }

        override fun onScrollChanged(
            l: Int,
            t: Int,
            oldl: Int,
            oldt: Int,
        ) {
            super.onScrollChanged(l, t, oldl, oldt)
            // Clamped so scrolling past the first child's range stops at 1; for example 1400 / 700
            // = 2.0 becomes 1.
            val progress = getScrollOffsetForBackground().coerceIn(0f, 1f)
            // Redraw the background only when its progress changes
            if (progress != backgroundDrawable.progress) {
                backgroundDrawable.progress = progress
                backgroundDrawable.updateShader()
                backgroundDrawable.invalidateSelf()
            }
            scrollListeners.forEach {
                // t is the new vertical scroll offset, the same value passed to every descendant
                // below.
                it.onScrolled(t)
            }

            dispatchScrollToChildren(this, t)
        }
    }
}
