/*
 * Scales a view up while its focus holder has focus and back to 1 when focus leaves. It also
 * animates the corner radius of GradientDrawable or BorderDrawable backgrounds, including those
 * nested in state lists, layers or clips, between a default and a selected value. The constructor
 * registers the helper as the view's focus listener and layout listener. Each layout recomputes
 * the scale pivot from the anchor gravity and posts a step that clears animationsSuppressed, so
 * focus changes before the first layout neither scale nor reshape the view. Corner animation
 * frames go through CornerAnimatorUpdater, which writes currentCornerRadius and calls
 * applyCornerRadiusToBackground.
 */
package app.tv.focus

import android.animation.ValueAnimator
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewPropertyAnimator
import app.drawable.BorderDrawable
import no.amedia.direktesport.R

class ButtonFocusHelper(
    private val view: View
) : View.OnLayoutChangeListener, View.OnFocusChangeListener {
    /**
     * Scaling follows this view's focus, not the hasFocus argument of the event, so another view
     * can drive the effect; it defaults to the view itself.
     */
    var focusHolder: View = view
    /**
     * Only one corner animation runs at a time, because animateCorners cancels this one before
     * starting the next.
     */
    private var cornerAnimator: ValueAnimator? = null
    var defaultCornerRadius = 0f
    private var selectedCornerRadius = 0f
    /**
     * CornerAnimatorUpdater writes this on every frame, and the next animation starts from it, so
     * an interrupted animation resumes from its midpoint.
     */
    var currentCornerRadius = 0f
    var focusedScale = 0f
    var animationAnchorGravity = ANCHOR_GRAVITY_DEFAULT

    // While set, focus changes neither scale the view nor update its corners
    var animationsSuppressed = true
    /**
     * Called first on every focus change, even while animations are suppressed.
     */
    var customFocusListener: View.OnFocusChangeListener? = null

    init {
        // A CustomFocusHost takes the listener through its property; any other view gets it
        // through setOnFocusChangeListener, which replaces whatever listener was set before.
        if (view is CustomFocusHost) {
            (view as CustomFocusHost).customFocusChangeListener = this
        } else {
            view.setOnFocusChangeListener(this)
        }
        view.addOnLayoutChangeListener(this)
        val context = view.context
        val resources = context.resources
        defaultCornerRadius = resources.getDimension(R.dimen.sumotv_widget_button_rounded_corner_default)
        selectedCornerRadius = resources.getDimension(R.dimen.sumotv_widget_button_rounded_corner_selected)
        currentCornerRadius = defaultCornerRadius
        val value = TypedValue()
        // getValue plus value.float reads the scale as a unitless float instead of a dimension.
        view.resources.getValue(R.dimen.sumotv_widget_button_default_focused_scale, value, true)
        focusedScale = value.float
    }

    fun animateCorners(hasFocus: Boolean) {
        // Cancelling stops the old animator from writing currentCornerRadius alongside the new
        // one.
        cornerAnimator?.cancel()

        val targetRadius = if (hasFocus) selectedCornerRadius else defaultCornerRadius
        // If a 4→12 animation was cancelled at 8, the next one runs from 8 to the new target.
        val startRadius = currentCornerRadius

        cornerAnimator = ValueAnimator.ofFloat(startRadius, targetRadius).apply {
            addUpdateListener(CornerAnimatorUpdater(this@ButtonFocusHelper))

            duration = 400
            start()
        }
    }

    fun applyAnimationAnchorGravity(gravity: Int) {
        // The same gravity returns at once and leaves the pivots untouched.
        if (animationAnchorGravity != gravity) {
            animationAnchorGravity = gravity
            val safeCheckCallback = {
                if (view.width != 0 && view.height != 0) {
                    val localWidth = view.width
                    val localHeight = view.height
                    // 1 anchors the pivot at the left edge, 2 at the right edge
                    val newPivotX = when (animationAnchorGravity) {
                        1 -> 0f
                        2 -> localWidth.toFloat()
                        else -> localWidth / 2.toFloat()
                    }
                    val newPivotY = localHeight / 2.toFloat()
                    view.pivotX = newPivotX
                    view.pivotY = newPivotY
                }
            }
            safeCheckCallback()
        }
    }

    fun updateCornersForFocus(hasFocus: Boolean) {
        view.clearAnimation()
        view.background?.let { background ->
            val isCornerDrawable = when (background) {
                is StateListDrawable -> {
                    // A state list counts only if its constant state is a DrawableContainerState
                    // with a GradientDrawable or BorderDrawable child; any other state gives
                    // false.
                    background.constantState?.let { constantState ->
                        (constantState as? DrawableContainer.DrawableContainerState)?.children?.any { drawable ->
                            drawable is GradientDrawable || drawable is BorderDrawable
                        }
                    } ?: false
                }
                is LayerDrawable -> {
                    (0 until background.numberOfLayers).any { index ->
                        val drawable = background.getDrawable(index)
                        // A layer counts if it is a corner drawable itself or a ClipDrawable
                        // wrapping one.
                        isCornerDrawable(drawable) ||
                                (drawable as? ClipDrawable)?.drawable?.let { isCornerDrawable(it) } ?: false
                    }
                }
                is ClipDrawable -> {
                    background.drawable?.let { isCornerDrawable(it) } ?: false
                }
                else -> {
                    isCornerDrawable(background)
                }
            }

            if (isCornerDrawable) {
                // A hidden or fully transparent view has no frames to show, so the radius jumps
                // straight to its target.
                if (view.isShown && view.alpha > 0) {
                    animateCorners(hasFocus)
                } else {
                    cornerAnimator?.cancel()
                    currentCornerRadius = if (hasFocus) selectedCornerRadius else defaultCornerRadius
                    applyCornerRadiusToBackground()
                }
            }
        }
    }

    private fun isCornerDrawable(drawable: Drawable): Boolean =
        drawable is GradientDrawable || drawable is BorderDrawable

    /**
     * Uses the same nesting rules as updateCornersForFocus, so the drawables that are detected are
     * the ones that get updated.
     */
    fun applyCornerRadiusToBackground() {
        val background = view.background
        when (background) {
            is StateListDrawable -> {
                background.constantState?.let { constantState ->
                    (constantState as? DrawableContainer.DrawableContainerState)?.children?.forEach { drawable ->
                        if (drawable != null) {
                            applyCornerRadius(drawable)
                        }
                    }
                }
            }
            is LayerDrawable -> {
                for (i in 0 until background.numberOfLayers) {
                    val drawable = background.getDrawable(i)
                    when {
                        isCornerDrawable(drawable) -> applyCornerRadius(drawable)
                        drawable is ClipDrawable -> drawable.drawable?.let { applyCornerRadius(it) }
                    }
                }
            }
            is ClipDrawable -> background.drawable?.let { applyCornerRadius(it) }
            else -> {
                applyCornerRadius(background)
            }
        }
    }

    /**
     * Drawable types other than these two are left unchanged.
     */
    private fun applyCornerRadius(drawable: Drawable) {
        when (drawable) {
            is GradientDrawable -> {
                drawable.cornerRadius = currentCornerRadius
            }
            is BorderDrawable -> {
                drawable.borderState.apply {
                    // A negative radius is clamped to 0 for BorderDrawable, while GradientDrawable
                    // gets the value as it is.
                    radius = if (currentCornerRadius < 0f) 0f else currentCornerRadius
                    radii = null
                }
                drawable.mutated = true
                // Requests a redraw so the changed border state shows.
                drawable.invalidateSelf()
            }
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        customFocusListener?.onFocusChange(v, hasFocus)
        if (!animationsSuppressed) {
            val tag = view.getTag(R.id.tag_button_animation)
            if (tag is ViewPropertyAnimator) {
                tag.cancel()
            }
            // No animation starts when the scale already matches its target. The focused scale is
            // applied only while the holder has focus; otherwise the view returns to 1.
            if (focusHolder.hasFocus() && (view.scaleX != focusedScale || view.scaleY != focusedScale)) {
                view.animate().setDuration(300).scaleX(focusedScale).scaleY(focusedScale).start()
                view.setTag(R.id.tag_button_animation, Unit)
            } else if (!focusHolder.hasFocus() && (view.scaleX != 1f || view.scaleY != 1f)) {
                view.animate().setDuration(300).scaleX(1f).scaleY(1f).start()
                view.setTag(R.id.tag_button_animation, Unit)
            }
            // Corners follow the event's hasFocus, while scaling follows focusHolder.
            updateCornersForFocus(hasFocus)
        }
    }

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Measured sizes are used: with gravity 0, width 300 and height 60, the pivot is (150,
        // 30).
        val localWidth = view.measuredWidth
        val localHeight = view.measuredHeight
        // 1 anchors the pivot at the left edge, 2 at the right edge
        val newPivotX = when (animationAnchorGravity) {
            1 -> 0f
            2 -> localWidth.toFloat()
            else -> localWidth / 2.toFloat()
        }
        val newPivotY = localHeight / 2.toFloat()
        view.pivotX = newPivotX
        view.pivotY = newPivotY
        if (!animationsSuppressed) {
            updateCornersForFocus(focusHolder.hasFocus())
        }
        // Posting lifts suppression only after the current layout pass, so corners are not updated
        // during the first layout.
        view.post { animationsSuppressed = false }
    }

    companion object {
        /**
         * Any gravity other than 1 or 2, including this 0, centers the pivot horizontally.
         */
        private const val ANCHOR_GRAVITY_DEFAULT = 0
    }
}
