/*
 * A Glide custom target that requests a Bitmap at the given width and height. It reports the
 * loaded bitmap or a failure to an ImageLoadListener.
 */
package app.glide2

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class SizedBitmapTarget(
    width: Int,
    height: Int,
    private val callback: SumoImageLoader.ImageLoadListener<in Bitmap>
): CustomTarget<Bitmap>(width, height) {
    /**
     * No reference to the bitmap is kept, so there is nothing to release when Glide clears the
     * load.
     */
    override fun onLoadCleared(drawable: Drawable?) {

    }

    override fun onLoadFailed(drawable: Drawable?) {
        callback.onLoadFailed()
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        callback.imageLoaded(resource)
    }

}
