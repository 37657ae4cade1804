/*
 * Frame layout that reshapes its own measured size to a set width-to-height ratio, according to a
 * resize mode. Changing either property triggers a new layout pass, but only when the value
 * actually differs. onMeasure measures once normally, then measures again with exact sizes if the
 * ratio is off by more than 1%.
 */
package no.tv2.android.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class VideoFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * The JVM name stops this generated setter from clashing with the explicit
     * setAspectRatio(Float) below, which routes through it. A value of zero or below disables
     * reshaping.
     */
    @set:JvmName("applyAspectRatio")
    var aspectRatio: Float = 0f
        set(aspectRatio) {
            if (field != aspectRatio) {
                field = aspectRatio
                requestLayout()
            }
        }

    fun setAspectRatio(aspectRatio: Float) {
        this.aspectRatio = aspectRatio
    }

    var resizeMode: Int = 0
        set(resizeMode) {
            if (field != resizeMode) {
                field = resizeMode
                requestLayout()
            }
        }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (resizeMode == RESIZE_MODE_FILL) {
            return
        }

        if (aspectRatio <= 0) {
            return
        }

        var width = measuredWidth
        var height = measuredHeight
        // This is the relative mismatch between the wanted ratio and the measured ratio. For 16/9
        // in a 1000x1000 measure it is 1.778 / 1 - 1 = 0.778. A positive value means the view is
        // narrower than the ratio wants.
        val aspectDeformation = aspectRatio / (width.toFloat() / height.toFloat()) - 1
        if (Math.abs(aspectDeformation) <= MAX_ASPECT_RATIO_DEFORMATION_FRACTION) {
            return
        }

        // Mode 0 and unknown values take the fit branch, which shrinks one side, so the 1000x1000
        // example becomes 1000x562. Zoom grows one side instead and gives 1777x1000.
        when (resizeMode) {
            RESIZE_MODE_FIT_HEIGHT -> {
                width = (height * aspectRatio).toInt()
            }
            RESIZE_MODE_FIT_WIDTH -> {
                height = (width / aspectRatio).toInt()
            }
            RESIZE_MODE_ZOOM -> {
                if (aspectDeformation > 0) {
                    width = (height * aspectRatio).toInt()
                } else {
                    height = (width / aspectRatio).toInt()
                }
            }
            else -> {
                // Fit inside the measured bounds
                if (aspectDeformation > 0) {
                    height = (width / aspectRatio).toInt()
                } else {
                    width = (height * aspectRatio).toInt()
                }
            }
        }
        // The second pass measures the children again and fixes the final size at the corrected
        // dimensions.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    }

    companion object {
        private val MAX_ASPECT_RATIO_DEFORMATION_FRACTION = 0.01f

        private const val RESIZE_MODE_FIT_WIDTH = 1
        private const val RESIZE_MODE_FIT_HEIGHT = 2
        private const val RESIZE_MODE_FILL = 3
        private const val RESIZE_MODE_ZOOM = 4
    }
}
