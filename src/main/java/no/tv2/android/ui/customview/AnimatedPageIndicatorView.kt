/*
 * Draws a row of page dots with one highlighted indicator that jumps or slides between them. A
 * horizontal LinearLayout holds one unselected ImageView per page, and the selected ImageView is
 * added straight onto this FrameLayout, over the row. It is positioned only through its
 * marginStart and width, which are taken from the x of the dots. Every setter rebuilds all
 * indicator views. selectIndex places the highlight after the next layout pass, while
 * animateToIndex drives a 300 ms ValueAnimator whose updates go to PageIndicatorAnimator.
 */
package no.tv2.android.ui.customview

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.res.ResourcesCompat

import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import java.util.ArrayList

import no.amedia.direktesport.R

import app.drawable.PageIndicatorAnimator

class AnimatedPageIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private var count: Int = 0
    private var currentIndex: Int = 0

    private var unselectedDrawable: GradientDrawable? = null
    private var selectedDrawable: GradientDrawable? = null

    private var indicatorLayout: LinearLayout? = null
    private var selectedIndicator: ImageView? = null

    private var animator: ValueAnimator? = null
    private var gap: Float = resources.getDimension(R.dimen.page_indicator_default_gap)
    private var radius: Float = resources.getDimension(R.dimen.page_indicator_default_gap)
    private var colorUnselected = ResourcesCompat.getColor(resources, R.color.page_indicator_default_color_not_selected, null)
    private var colorSelected = ResourcesCompat.getColor(resources, R.color.page_indicator_default_color_selected, null)

    /**
     * Half the gap goes on each side of a dot, so a gap of 8 px gives 4 px per side and 8 px
     * between neighbours.
     */
    private val margin get() = (gap / 2f).toInt()
    /**
     * A radius of 6 px gives 12 px square indicator views.
     */
    private val size get() = (radius * 2f).toInt()

    private val indicatorViews = ArrayList<ImageView>()
    private val animationInterpolator = FastOutSlowInInterpolator()

    init {
        createLayout(context)
    }

    /**
     * The field is cleared before cancel(), so the end callback that cancel() fires, which routes
     * back here, finds nothing left to cancel. The highlight then snaps to currentIndex, which
     * animateToIndex has already set to the target.
     */
    fun cancelAnimation() {
        animator?.let {
            animator = null
            if (it.isRunning) {
                it.cancel()
                selectIndex(currentIndex)
            }
        }
    }

    /**
     * Throws IndexOutOfBoundsException when i is outside the built dots.
     */
    fun getIndicatorX(i: Int): Float = indicatorViews[i].x

    fun createLayout(context: Context) {
        indicatorLayout = LinearLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            this@AnimatedPageIndicatorView.addView(this)
        }
        rebuildIndicators()
    }

    fun rebuildIndicators() {
        // mutate() keeps the radius and colour changes off other users of the same resource. If
        // the resource is not a GradientDrawable, the cast gives null and the dots show no image.
        unselectedDrawable = (ResourcesCompat.getDrawable(resources, R.drawable.ic_page_indicator, null)?.mutate() as? GradientDrawable)?.apply {
            cornerRadius = radius
            setColor(ColorStateList.valueOf(colorUnselected))
        }
        selectedDrawable = (ResourcesCompat.getDrawable(resources, R.drawable.ic_page_indicator, null)?.mutate() as? GradientDrawable)?.apply {
            cornerRadius = radius
            setColor(ColorStateList.valueOf(colorSelected))
        }

        // removeAllViews on the row does not reach the selected indicator, because it sits on the
        // frame, so it is removed separately.
        selectedIndicator?.let { removeView(it) }
        indicatorLayout?.let { layout ->
            layout.removeAllViews()
            indicatorViews.clear()
            for (i in 0 until count) {
                getUnselectedIndicator().also {
                    indicatorViews.add(it)
                    layout.addView(it)
                }
            }
            // With a count of 0, no selected indicator is added back.
            if (count != 0) {
                selectedIndicator = getSelectedIndicator().apply { addView(this) }
                // If currentIndex is not below the new count, selectIndex returns and the
                // highlight stays at its new view's initial margin.
                selectIndex(currentIndex)
            }
        }
    }

    private fun getUnselectedIndicator(): ImageView {
        return ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(size, size).apply {
                marginStart = margin
                marginEnd = margin
            }
            setImageDrawable(unselectedDrawable)
        }
    }

    private fun getSelectedIndicator(): ImageView {
        return ImageView(context).apply {
            // This marginStart is only a start value, since setSelectedBounds overwrites it with
            // the absolute x of a dot.
            layoutParams = FrameLayout.LayoutParams(size, size).apply {
                marginStart = margin
            }
            setImageDrawable(selectedDrawable)
        }
    }

    fun getAnimationInterpolator(): Interpolator = animationInterpolator

    fun getColorSelected(): Int = colorSelected

    fun getColorUnselected(): Int = colorUnselected

    fun getCount(): Int = count

    fun getGap(): Float = gap

    fun getRadius(): Float = radius

    fun selectIndex(value: Int) {
        // This does nothing while the dot views do not match count, or when the index is beyond
        // the last dot.
        if (indicatorViews.size != count) return
        if (value >= count) return
        cancelAnimation()
        currentIndex = value
        // Reading x is deferred with post because new dots report x as 0 until they have been laid
        // out.
        post {
            val x = getIndicatorX(currentIndex)
            setSelectedBounds(x, x)
        }
    }

    // Stretches the selected indicator so it spans from the lower to the higher x position.
    fun setSelectedBounds(x1: Float, x2: Float) {
        // For example, x1 = 40, x2 = 10 and size = 12 give start 10, end 40, width 42 and
        // marginStart 10.
        var start = x1
        var end = x2
        if (start > end) {
            val t = end
            end = start
            start = t
        }
        val params = selectedIndicator?.layoutParams as? FrameLayout.LayoutParams
        params?.apply {
            width = (end - start + size).toInt()
            marginStart = start.toInt()
        }
        // Reassigning layoutParams requests a new layout, so the changed width and margin take
        // effect.
        selectedIndicator?.layoutParams = params
    }

    fun animateToIndex(newIndex: Int) {
        if (newIndex == currentIndex) return
        // If the current index is out of range, for instance after count shrank, this falls back
        // to an instant selection.
        if (currentIndex >= count) {
            selectIndex(newIndex)
            return
        }
        if (indicatorViews.size != count) return
        if (newIndex >= count) return
        cancelAnimation()

        val from = getIndicatorX(currentIndex)
        val to = getIndicatorX(newIndex)

        // The target becomes current before the animation runs, so a cancellation snaps straight
        // to it.
        currentIndex = newIndex

        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300
            addUpdateListener(PageIndicatorAnimator(this, to - from, from, to, this@AnimatedPageIndicatorView))
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(p0: Animator) {}
                // A natural end only clears the animator reference through cancelAnimation.
                override fun onAnimationEnd(p0: Animator) = cancelAnimation()
                override fun onAnimationCancel(p0: Animator) {}
                override fun onAnimationStart(p0: Animator) {}
            })
            start()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // This re-places the highlight at the current dot right away, using the dots' last known x
        // positions.
        if (selectedIndicator != null && currentIndex < indicatorViews.size) {
            getIndicatorX(currentIndex).also {
                setSelectedBounds(it, it)
            }
        }
    }

    /**
     * Each of these setters rebuilds every indicator view and then reselects currentIndex.
     */
    fun setColorSelected(value: Int) {
        colorSelected = value
        rebuildIndicators()
    }

    fun setColorUnselected(value: Int) {
        colorUnselected = value
        rebuildIndicators()
    }

    fun setCount(value: Int) {
        count = value
        rebuildIndicators()
    }

    fun setGap(value: Float) {
        gap = value
        rebuildIndicators()
    }

    fun setRadius(value: Float) {
        radius = value
        rebuildIndicators()
    }
}
