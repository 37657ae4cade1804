/*
 * Forwards image load results to a DrawableCallback.WeakTargetCallback, and sends null when
 * loading fails.
 */
package app.player.epg2

import android.graphics.drawable.Drawable
import app.dependency2.DrawableCallback
import app.glide2.SumoImageLoader

class EpgImageCallback(private val callback: DrawableCallback.WeakTargetCallback<*>) : SumoImageLoader.ImageLoadListener<Any?> {
    override fun imageLoaded(drawable: Any?) {
        // The unchecked cast throws if the result is null or not a Drawable.
        callback.dispatchDrawable(drawable as Drawable)
    }

    override fun onLoadFailed() {
        callback.dispatchDrawable(null)
    }
}
