/*
 * Frames a 16:9 trailer player with a gradient view and a solid overlay, both painted from one
 * background color. setBackgroundColor derives the gradient's transparent and opaque ends from
 * that color, and onFinishInflate looks up the child views and reapplies any color set earlier.
 * startHideGradientAnimation slides the gradient down after a delay. setCurrentScrollyY makes the
 * gradient follow scrolling, sizes the overlay to the scroll and cancels that animation. Both
 * methods dereference the child views with !!, so they must only run after inflation has finished.
 */
package no.tv2.android.tv.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import app.drawable.GradientFillDrawable
import no.amedia.direktesport.R
import no.tv2.lib.auth.profiles.ui.layout.RatioFrameLayout
import no.tv2.android.ui.customview.VideoFrameLayout

class BackgroundPlayerView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RatioFrameLayout(context, attrs, defStyleAttr) {

    // Holds the last color so that onFinishInflate can apply a color that was set before the child
    // views were found.
    private var backgroundColor: Int = 0

    var gradientAnimator: ViewPropertyAnimator? = null
    private val gradientTranslationY: Float = context.resources.getDimension(R.dimen.tv_details_gradient_video_translation_y)

    var playerContainer: VideoFrameLayout? = null
    var gradientView: View? = null
    private var backgroundOverlay: View? = null

    private var gradientStartColor: Int = 0
    private var gradientEndColor: Int = 0

    override fun onFinishInflate() {
        super.onFinishInflate()

        playerContainer = findViewById(R.id.trailer_player_container)
        playerContainer!!.setAspectRatio(ResourcesCompat.getFloat(resources, R.dimen.aspect_ratio_16_9))

        gradientView = findViewById(R.id.trailer_gradient)
        backgroundOverlay = findViewById(R.id.trailer_background_overlay)

        setBackgroundColor(backgroundColor)
    }

    override fun setBackgroundColor(color: Int) {
        backgroundColor = color
        gradientStartColor = ColorUtils.setAlphaComponent(color, 0)
        gradientEndColor = ColorUtils.setAlphaComponent(color, MAX_INT)
        // The four colors line up with GRADIENT_STOPS: the two transparent colors pair with 0 and
        // .35, and the two opaque colors pair with .65 and 1.
        gradientView?.background = GradientFillDrawable(GRADIENT_STOPS, intArrayOf(gradientStartColor, gradientStartColor, gradientEndColor, gradientEndColor))
        backgroundOverlay?.setBackgroundColor(color)
    }

    fun startHideGradientAnimation(startDelay: Long = 5000L) {
        // The null check keeps repeated calls from stacking animations; only setCurrentScrollyY
        // clears the field, which lets the animation run again.
        if (gradientAnimator == null) {
            gradientAnimator = gradientView!!.animate()
                .translationY(gradientView!!.translationY + gradientTranslationY)
                .setDuration(1000)
                .setStartDelay(startDelay)
                .apply { start() }
                .withEndAction { alpha = 0f }
        }
    }

    fun setCurrentScrollyY(currentScrollY: Float, maxScrollY: Int, bypassReset: Boolean) {
        gradientView!!.translationY = -currentScrollY
        val overlayParams = backgroundOverlay!!.layoutParams!!
        val scrollY = currentScrollY.toInt()
        // Caps the overlay height at maxScrollY; for example, a scroll of 300 with a maximum of
        // 200 gives a height of 200.
        val overlayHeight = if (scrollY <= maxScrollY) scrollY else maxScrollY
        backgroundOverlay!!.layoutParams = backgroundOverlay!!.layoutParams
        overlayParams.height = overlayHeight

        // only do reset if necessary
        if (bypassReset.not() || currentScrollY != 0f) {
            gradientAnimator?.cancel()
            gradientAnimator = null
        }
    }

    companion object {
        const val MAX_INT = 255
        val GRADIENT_STOPS = floatArrayOf(0F, .35F, .65F, 1F)
    }
}
