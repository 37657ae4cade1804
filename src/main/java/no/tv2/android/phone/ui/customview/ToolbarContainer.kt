/*
 * Manages the toolbar container's background colour and alpha, keeping the current alpha when the
 * colour changes. Alpha changes either apply at once or animate through a ValueAnimator that
 * drives ToolbarBackgroundFader. AlphaAnimationState keeps the last animator and its target, so a
 * repeated request for the same target does not restart a fade in progress. currentColor caches
 * the last colour applied, so setting the same colour again does nothing.
 */
package no.tv2.android.phone.ui.customview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.widget.LinearLayout
import app.toolbar.ToolbarBackgroundFader
import no.amedia.direktesport.R

/**
 * A view container for the common toolbar.
 */
class ToolbarContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var defaultColor = context.getColor(R.color.background)
    private val alphaAnimation = AlphaAnimationState()
    private var currentColor = 0

    override fun onFinishInflate() {
        super.onFinishInflate()
        setToolbarDefaultColor()
    }

    /** Sets the background alpha. */
    fun setToolbarBackgroundAlpha(alpha: Float, animate: Boolean) {
        // Maps 0..1 onto 0..255. For example, 0.5 gives 127, because toInt truncates 127.5.
        val alphaInt = (255 * alpha).toInt()

        // Requests for the current alpha are dropped unless an animation is started or running.
        if (alphaAnimation.animator?.let { it.isStarted || it.isRunning } != true && background.alpha == alphaInt) return

        if (animate) {
            // A new animation starts only when none has started or the target changed; a repeated
            // call with the same target during a fade is ignored.
            if (alphaAnimation.animator?.isStarted != true || alphaInt != alphaAnimation.targetAlpha) {
                alphaAnimation.targetAlpha = alphaInt
                // Cancelled before being replaced, so two animators never write the background
                // alpha at once.
                alphaAnimation.animator?.takeIf { it.isStarted }?.cancel()

                // Starts from the current background alpha, so an interrupted fade carries on from
                // where it stopped.
                alphaAnimation.animator = ValueAnimator.ofInt(background.alpha, alphaInt).apply {
                    // Fading out to 0 waits 150 ms and lasts 400 ms; any other target runs for 200
                    // ms with no delay.
                    if (alphaInt == 0) startDelay = 150L
                    addUpdateListener(ToolbarBackgroundFader(this@ToolbarContainer))
                    duration = if (alphaInt == 0) 400L else 200L
                    start()
                }
            }
        } else {
            // Cancelling first stops a running fade from overwriting the alpha set here.
            alphaAnimation.animator?.cancel()
            background.alpha = alphaInt
        }
    }

    /** Sets the background color. */
    fun setToolbarBackgroundColor(color: Int) {
        if (currentColor == color) return

        // The alpha is read before the colour changes and applied again afterwards; with no
        // background it defaults to fully opaque, 255.
        val alpha = background?.alpha ?: 255
        setBackgroundColor(color)
        background.alpha = alpha
        currentColor = color
    }

    /** Sets the background color to the default background color. */
    fun setToolbarDefaultColor() {
        // A colour that is already applied returns early, so no new drawable is created.
        if (currentColor == defaultColor) return

        val alpha = background.alpha
        setBackground(ColorDrawable(defaultColor))
        background.alpha = alpha
        currentColor = defaultColor
    }

    companion object

    private inner class AlphaAnimationState {
        /**
         * The last animator started, which may already have finished, so callers check isStarted
         * or isRunning.
         */
        var animator: ValueAnimator? = null
        var targetAlpha: Int = 0
    }
}
