package app.animation

import app.animation2.DefaultAnimationSpec

internal object AnimationDefaults {
    /**
     * Single shared spec, created on first access to this object.
     */
    val spec = DefaultAnimationSpec()
}
