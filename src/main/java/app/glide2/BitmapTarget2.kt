package app.glide2

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/**
 * Forwards load results from this target to the listener; the size goes to the superclass.
 */
class BitmapTarget2(
    width: Int,
    height: Int,
    private val callback: SumoImageLoader.ImageLoadListener<in Bitmap>
): y4.c_2<Bitmap>(width, height) {
    override fun f(drawable: Drawable?) {

    }

    override fun g(drawable: Drawable?) {
        // Reports the failure to the listener without a cause.
        callback.onLoadFailed()
    }

    override fun onResourceReady(resource: Bitmap, transition: z4.b_2<in Bitmap>?) {
        callback.imageLoaded(resource)
    }

}
