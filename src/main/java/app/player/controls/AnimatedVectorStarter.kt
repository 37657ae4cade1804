package app.player.controls

import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import j2.b_2

internal class AnimatedVectorStarter : b_2() {
    /**
     * Null and non-animated drawables are ignored rather than rejected.
     */
    override fun b(drawable: Drawable?) {
        (drawable as? AnimatedVectorDrawable)?.start()
    }
}
