package no.tv2.android.ai.ui.phone.customview

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Outline
import android.transition.Transition
import android.transition.TransitionValues
import android.util.AttributeSet
import android.view.ViewGroup
import no.amedia.direktesport.R
import ui.snackbar.OutlineRadiusProperty

/**
 * Transition used for animating the change of the outline radius of a view.
 *
 * The start and end radii are taken from the outline radius and the empty outline radius attributes,
 * depending on whether the view outline is empty.
 *
 * @see Outline
 *
 * @see R.styleable.ChangeOutlineRadius
 */
@TargetApi(21)
class ChangeOutlineRadius(context: Context, attrs: AttributeSet) : Transition(context, attrs) {
    private val outlineRadius: Int
    private val emptyOutlineRadius: Int

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ChangeOutlineRadius)
        // Indices 1 and 0 are positions within R.styleable.ChangeOutlineRadius. An unset attribute
        // yields 0 px.
        outlineRadius = a.getDimensionPixelSize(1, 0)
        emptyOutlineRadius =
            a.getDimensionPixelSize(0, 0)
        // The TypedArray is released once both values are read; it must not be used afterwards.
        a.recycle()
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        val view = transitionValues.view
        val values = transitionValues.values
        val outline = Outline()
        view.getOutlineProvider().getOutline(view, outline)
        // An empty outline at the end maps to emptyOutlineRadius, otherwise to outlineRadius.
        values[PROP_RADIUS] = if (outline.isEmpty) emptyOutlineRadius else outlineRadius
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        val view = transitionValues.view
        val values = transitionValues.values
        val outline = Outline()
        view.getOutlineProvider().getOutline(view, outline)
        // The start mapping matches captureEndValues. With outlineRadius 16 and
        // emptyOutlineRadius 0, a view whose outline is non-empty at both captures stays at 16.
        values[PROP_RADIUS] = if (outline.isEmpty) emptyOutlineRadius else outlineRadius
    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues,
        endValues: TransitionValues,
    ): Animator {
        val view = endValues.view
        // Clipping to the outline is what makes the animated radius visible on the content.
        view.clipToOutline = true
        // Both values are Ints stored under PROP_RADIUS by the capture methods above.
        val startRadius = startValues.values.get(PROP_RADIUS) as Int
        val endRadius = endValues.values.get(PROP_RADIUS) as Int

        return ObjectAnimator.ofInt(
            view,
            OutlineRadiusProperty,
            startRadius,
            endRadius
        )
    }

    /**
     * Lists the one property this transition captures and compares.
     */
    override fun getTransitionProperties(): Array<String> {
        return RADIUS_PROPERTIES
    }

    companion object {
        private const val PROP_RADIUS = "ChangeOutlineRadius:radius"

        private val RADIUS_PROPERTIES = arrayOf<String>(PROP_RADIUS)
    }
}
