/*
 * Forwards image-load results to the stored drawable callback. A failed load dispatches null, and
 * a loaded object is cast to Drawable, throwing ClassCastException if it is not one.
 */
package app.di10

import android.graphics.drawable.Drawable
import app.dependency2.DrawableCallback
import app.glide2.SumoImageLoader as ImageLoader
import app.timeline.ImageTarget

internal class ImageLoadCallback(
    callback: ImageTarget
) : ImageLoader.ImageLoadListener<Any> {

    private val callback: DrawableCallback.WeakTargetCallback<*> = callback

    override fun onLoadFailed() {
        callback.dispatchDrawable(null)
    }

    override fun imageLoaded(obj: Any) {
        val drawable = obj as Drawable
        callback.dispatchDrawable(drawable)
    }

}
