/*
 * Adapts a Glide CustomTarget<Bitmap> to an ImageLoadListener. A decoded bitmap goes to
 * imageLoaded and any failure goes to onLoadFailed. The error drawable is dropped, and clearing
 * does nothing.
 */
package app.glide2

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class BitmapTarget(private val bitmapListener: SumoImageLoader.ImageLoadListener<in Bitmap>) : CustomTarget<Bitmap>() {

    override fun onLoadFailed(errorDrawable: Drawable?) {
        bitmapListener.onLoadFailed()
    }

    override fun onLoadCleared(placeholder: Drawable?) {

    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        bitmapListener.imageLoaded(resource);
    }
}
