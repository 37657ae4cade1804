/*
 * Copies each animation frame's Float value into both scale axes of the profile view, so it scales
 * uniformly; animators with non-Float values fail the cast.
 */
package app.profile.animation

import android.animation.ValueAnimator
import no.tv2.lib.auth.profiles.ui.layout.ProfileView

internal class ProfileViewScaleListener(private val view: ProfileView) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val scale: Float = animation.animatedValue as Float
        view.apply {
            scaleX = scale
            scaleY = scale
        }
    }
}
