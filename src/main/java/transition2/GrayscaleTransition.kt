/*
 * A Glide transition that fades an image in from transparent grayscale to full colour. A single
 * AdjustableColorMatrix is installed as the drawable's colour filter. Three animators then change
 * its saturation, alpha and darken properties together, running for 1500, 750 and 1125 ms
 * respectively. Because all three share the same matrix, each frame combines whatever values they
 * currently hold.
 */
package transition2

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import app.animation.AnimationDefaults
import app.animation.ColorMatrixUpdateListener
import app.animation.DrawableAnimatorListener
import kotlin.math.roundToLong
import unnamed.AdjustableColorMatrix
import com.bumptech.glide.request.transition.Transition

class GrayscaleTransition : Transition<Drawable> {

    override fun transition(current: Drawable, adapter: Transition.ViewAdapter): Boolean {
        val drawable = current as Drawable
        val animDuration = 1500L

        val interpolator = AnimationDefaults.spec

        val transform = AdjustableColorMatrix() // start with identity
        // cache identity as Matrix
        System.arraycopy(transform.array, 0, transform.tempArray, 0, 20)
        val tmp = transform.tempArray
        tmp[18] = 0F
        transform.set(tmp)

        // set to initial grayscale
        transform.applySaturation(0f)
        transform.applyDarken(0f)
        // The filter is attached before the animators start, so the first frame already shows the
        // initial state instead of the unfiltered image.
        drawable.colorFilter = ColorMatrixColorFilter(transform)

        // animate saturation
        val saturation = ObjectAnimator
                .ofFloat(transform, AdjustableColorMatrix.SATURATION_PROPERTY, 0f, 1f)
        saturation.duration = animDuration
        saturation.interpolator = interpolator
        // Only this animator gets the update listener tied to the drawable, and it is the longest
        // at 1500 ms. Alpha and darken change the shared matrix while it runs.
        saturation.addUpdateListener(ColorMatrixUpdateListener(drawable, transform))

        val alpha = ObjectAnimator
                .ofFloat(transform, AdjustableColorMatrix.ALPHA_PROPERTY, 0f, 1f)
        alpha.duration = animDuration / 2
        alpha.interpolator = interpolator

        val darken = ObjectAnimator
                .ofFloat(transform, AdjustableColorMatrix.DARKEN_PROPERTY, 0f, 1f)

        // 75% of the entire duration
        darken.duration = (animDuration * 0.75f).roundToLong()
        darken.interpolator = interpolator

        val animation = AnimatorSet()
        animation.playTogether(saturation, alpha, darken)
        animation.addListener(DrawableAnimatorListener(drawable))
        animation.start()

        // Returning false tells Glide the transition did not set the drawable on the view. Glide
        // then sets it itself while the animators keep changing its filter.
        return false
    }
}
