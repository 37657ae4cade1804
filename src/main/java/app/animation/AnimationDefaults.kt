/*
 * Shares one FastOutSlowInInterpolator instance across the animation package.
 */
package app.animation

import androidx.interpolator.view.animation.FastOutSlowInInterpolator

internal object AnimationDefaults {
    val spec = FastOutSlowInInterpolator()
}
