/*
 * Loops an animation: when a drawable this callback is registered on finishes, it is started again
 * if it is an AnimatedVectorDrawable; any other drawable is ignored.
 */
package app.player.controls

import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

internal class AnimatedVectorStarter : Animatable2Compat.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable?) {
        (drawable as? AnimatedVectorDrawable)?.start()
    }
}
