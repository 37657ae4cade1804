/*
 * Passes image loader results on to a target's drawable callback: a failure dispatches null, and a
 * success casts the image to Drawable, which throws ClassCastException for any other type.
 */
package no.tv2.android.phone.ui.live

import android.graphics.drawable.Drawable
import app.dependency2.DrawableCallback
import app.glide2.SumoImageLoader as AppImageLoader
import app.timeline.ImageTarget

internal class ImageLoadCallback(
    target: ImageTarget
) : AppImageLoader.ImageLoadListener<Any> {

    private val callback: DrawableCallback.WeakTargetCallback<*> = target

    override fun onLoadFailed() {
        callback.dispatchDrawable(null)
    }

    override fun imageLoaded(image: Any) {
        callback.dispatchDrawable(image as Drawable)
    }
}
